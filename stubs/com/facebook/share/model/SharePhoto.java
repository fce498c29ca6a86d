/*
 * Stand-in for the Facebook SDK's shared photo (a sign-in service, not rebuilt here). Building one
 * without a bitmap is refused.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

import com.facebook.FacebookException;

public class SharePhoto {

    private SharePhoto() {
    }

    public static class Builder {
        private Bitmap bitmap;

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            if (bitmap == null) {
                throw new FacebookException("Cannot share a photo without a bitmap");
            }
            return new SharePhoto();
        }
    }
}
