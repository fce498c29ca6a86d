/*
 * Shares content to Facebook through a ShareDialog built from a JSON request. shareData parses the
 * request and turns an "images" list of file paths into photo content, or otherwise turns a
 * "content_url" into link content. It then shows the dialog and logs the outcome. The dialog's
 * callback is registered on the object from FacebookDataStorage.getCallback, and onActivityResult
 * forwards activity results to that same object, so the host activity must route its results here
 * for the share outcome to arrive.
 */
package org.cocos2dx.javascript.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.data.FacebookDataStorage;

public class FacebookShareHandler {
    public static void init() {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookDataStorage.getCallback().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Of the recognised keys only "images" and "content_url" are kept; "mode", "image_mode",
     * "hash_tag" and "quote" are read and discarded, and unknown keys are skipped. For
     * {"images":["/a.png"],"content_url":"x"} a photo share is built and the URL is ignored.
     */
    public static void shareData(String json) throws FileNotFoundException {
        // Expected keys: "mode", "image_mode", "content_url", "hash_tag", "quote", "images" (array of file paths)
        StringReader stringReader = new StringReader(json);

        List<String> images = null;
        String content_url = null;
        // Any parse error ends reading silently, keeping whatever images or URL were read before
        // it.
        try {
            JsonReader jr = new JsonReader(stringReader);
            jr.beginObject();
            while (jr.hasNext()) {
                String name = jr.nextName();

                if (name.equals("images")) {
                    images = new ArrayList<>();
                    jr.beginArray();
                    while (jr.hasNext()) {
                        String img = jr.nextString();
                        images.add(img);
                    }
                    jr.endArray();
                } else if (name.equals("mode")) {
                    jr.nextString();
                } else if (name.equals("image_mode")) {
                    jr.nextString();
                } else if (name.equals("content_url")) {
                    content_url = jr.nextString();
                } else if (name.equals("hash_tag")) {
                    jr.nextString();
                } else if (name.equals("quote")) {
                    jr.nextString();
                } else {
                    jr.skipValue();
                }
            }
            jr.endObject();
            jr.close();
        } catch (Exception e) {
        }

        ShareContent content;
        // The choice rests on whether the "images" key appeared at all, so an empty array still
        // yields photo content, with no photos.
        if (images != null) {
            List<SharePhoto> photos = new ArrayList<>();

            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);

                // A path that cannot be decoded is logged and left out, so the share may hold
                // fewer photos than paths were given.
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap == null) {
                        throw new FileNotFoundException(path);
                    }
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                    photos.add(photo);
                } catch (Exception e) {
                    Log.i("facebook ", e.getMessage());
                }
            }

            content = new SharePhotoContent.Builder().addPhotos(photos).build();
        }
        else {
            content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(content_url))
                    .build();
        }

        ShareDialog dialog = new ShareDialog(AppActivity.getInstance());
        dialog.registerCallback(FacebookDataStorage.getCallback(), new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i("Facebbok ", result.toString());
            }

            @Override
            public void onCancel() {
                Log.i("Facebbok ", "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.i("Facebbok ", e.getMessage());
            }
        });

        // AUTOMATIC lets the SDK pick how the dialog is presented.
        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }
}
