/*
 * Stand-in for the Facebook SDK's photo content (a sign-in service, not rebuilt here).
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

/**
 * addPhotos with a null list throws here, while the Facebook SDK's builder skips it.
 */
public class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhotos(List<SharePhoto> photos) {
            this.photos.addAll(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
