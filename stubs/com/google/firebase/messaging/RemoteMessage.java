/*
 * Stand-in for Firebase Cloud Messaging's message, read from the delivered intent's extras: "from",
 * the Bundle "data" and the Bundle "notification", whose keys are named like the getters.
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads plain keys from the nested Bundles "data" and "notification", unlike Firebase, whose
 * RemoteMessage reads flat, prefixed keys of the delivered extras.
 */
public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        Bundle bundle = extras.getBundle("data");
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        Bundle bundle = extras.getBundle("notification");
        return bundle == null ? null : new Notification(bundle);
    }

    public static class Notification {

        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getBody() {
            return bundle.getString("body");
        }

        public String getBodyLocalizationKey() {
            return bundle.getString("bodyLocalizationKey");
        }

        public String[] getBodyLocalizationArgs() {
            return bundle.getStringArray("bodyLocalizationArgs");
        }

        public String getTitle() {
            return bundle.getString("title");
        }

        public String getTitleLocalizationKey() {
            return bundle.getString("titleLocalizationKey");
        }

        public String[] getTitleLocalizationArgs() {
            return bundle.getStringArray("titleLocalizationArgs");
        }

        public String getTag() {
            return bundle.getString("tag");
        }

        public String getClickAction() {
            return bundle.getString("clickAction");
        }

        public String getColor() {
            return bundle.getString("color");
        }

        public String getIcon() {
            return bundle.getString("icon");
        }

        public Uri getLink() {
            String link = bundle.getString("link");
            return link == null ? null : Uri.parse(link);
        }

        public String getSound() {
            return bundle.getString("sound");
        }
    }
}
