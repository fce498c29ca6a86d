/*
 * Stand-in for the Facebook SDK's access token (a sign-in service, not rebuilt here). Setting the
 * current token tells every AccessTokenTracker still tracking.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.Date;

public class AccessToken {

    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Compares by reference and keeps the token only in memory; the real SDK also caches it on
     * disk.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        if (old != accessToken) {
            for (AccessTokenTracker tracker : new ArrayList<>(AccessTokenTracker.TRACKING)) {
                tracker.onCurrentAccessTokenChanged(old, accessToken);
            }
        }
    }

    public boolean isExpired() {
        return !new Date().before(expires);
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
