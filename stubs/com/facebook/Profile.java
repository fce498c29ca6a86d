/*
 * Stand-in for the Facebook SDK's user profile (a sign-in service, not rebuilt here). Setting the
 * current profile tells every ProfileTracker still tracking.
 */
package com.facebook;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Objects;

public class Profile {

    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        // Compares by reference, so an equal new profile still notifies trackers; the real SDK
        // skips equal profiles and also caches the profile on disk.
        if (old != profile) {
            for (ProfileTracker tracker : new ArrayList<>(ProfileTracker.TRACKING)) {
                tracker.onCurrentProfileChanged(old, profile);
            }
        }
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Profile && Objects.equals(id, ((Profile) o).id) && Objects.equals(name, ((Profile) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
