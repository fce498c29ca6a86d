/*
 * Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt here). Login starts the
 * login screen for result. Its result: RESULT_OK with the extras "user_id" and "access_token" sets
 * the current token (and the profile when "name" is given), then onSuccess; RESULT_OK with "error"
 * gives onError; anything else gives onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;
    private static final long TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(60);
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                boolean ok = resultCode == Activity.RESULT_OK && data != null;
                if (ok && data.hasExtra("user_id") && data.hasExtra("access_token")) {
                    String userId = data.getStringExtra("user_id");
                    AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token"), userId,
                            new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS)));
                    if (data.hasExtra("name")) {
                        Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("name")));
                    }
                    callback.onSuccess(new LoginResult());
                } else if (ok && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
