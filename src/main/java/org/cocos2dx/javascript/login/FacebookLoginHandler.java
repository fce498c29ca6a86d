/*
 * Bridges Facebook login to the script layer. Login results, token changes and profile changes
 * become calls into cm.NativeHelper.FacebookLoginHandler passed to AppActivity.callAppFun, with
 * every embedded value run through escapeJs. init must run first: it registers the login callback
 * on FacebookDataStorage's shared CallbackManager and creates the trackers that onDestroy stops.
 * login answers at once from a valid cached token and profile, and otherwise starts an SDK login
 * whose result arrives through that callback. The remaining static methods pass straight through
 * to FacebookSdk.
 */
package org.cocos2dx.javascript.login;

import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.kamo.girls.R;

import java.util.Arrays;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.data.FacebookDataStorage;

public class FacebookLoginHandler {

    private static String TAG = "FacebookLoginHandler";
    /**
     * Both trackers are assigned only in init, which onDestroy relies on.
     */
    private static ProfileTracker profileTracker;
    private static AccessTokenTracker accessTokenTracker;

    /**
     * The callback goes on the same shared CallbackManager that onActivityResult forwards to, so
     * SDK login results reach it only through that forwarding.
     */
    public static void init() {
        //注册回调
        LoginManager.getInstance().registerCallback(FacebookDataStorage.getCallback(), new FacebookCallback<LoginResult>() {
            /**
             * 登陆成功后，把用户的token、userId、名字和头像回传给脚本层
             * @param loginResult
             */
            @Override
            public void onSuccess(LoginResult loginResult) {

                // Reads the SDK's current token rather than the one in loginResult; a missing or
                // expired token reports onFacebookLoginAccessTokenNull and stops.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null || accessToken.isExpired()) {
                    AppActivity.callAppFun("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginAccessTokenNull()");
                    return;
                }

                // With a profile, the script gets user id, token, name and a 100x100 picture URI,
                // in that order; without one, it gets onFacebookLoginProfileNull.
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    AppActivity.callAppFun(String.format("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginFinish(\"%s\", \"%s\", \"%s\", \"%s\")", escapeJs(accessToken.getUserId()), escapeJs(accessToken.getToken()), escapeJs(profile.getName()), escapeJs(profile.getProfilePictureUri(100, 100))));
                } else {
                    AppActivity.callAppFun("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginProfileNull()");
                }

            }

            /**
             * 取消登陆的回调
             */
            @Override
            public void onCancel() {
                AppActivity.callAppFun("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginCancel()");
            }

            /**
             * 发生异常的回调
             * @param error
             */
            @Override
            public void onError(FacebookException error) {
                // The error message may be null, which escapeJs turns into the text null.
                AppActivity.callAppFun(String.format("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginError(\"%s\")", escapeJs(error.getMessage())));
            }
        });

        //监听token变化
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                // Only a non-null new token together with a current profile produces
                // onFacebookLoginTokenUpdate; otherwise nothing is sent.
                if (currentAccessToken == null) {
                    return;
                }

                Profile profile = Profile.getCurrentProfile();
                if (profile == null) {
                    return;
                }

                AppActivity.callAppFun(String.format("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginTokenUpdate(\"%s\", \"%s\", \"%s\", \"%s\")", escapeJs(currentAccessToken.getUserId()), escapeJs(currentAccessToken.getToken()), escapeJs(profile.getName()), escapeJs(profile.getProfilePictureUri(100, 100))));
            }
        };

        //监听ProFile变化
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // Skips a null profile and one whose hashCode equals the old profile's, so only a
                // changed profile is reported, and only while a valid token exists.
                if (currentProfile == null || (oldProfile != null && currentProfile.hashCode() == oldProfile.hashCode())) {
                    return;
                }

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null || accessToken.isExpired()) {
                    return;
                }

                AppActivity.callAppFun(String.format("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginProfileUpdate(\"%s\", \"%s\", \"%s\", \"%s\")", escapeJs(accessToken.getUserId()), escapeJs(accessToken.getToken()), escapeJs(currentProfile.getName()), escapeJs(currentProfile.getProfilePictureUri(100, 100))));
            }
        };
    }

    /**
     * 已登录且有资料时直接回调，否则发起登陆
     */
    public static void login(String readPermissions) {
        // A missing or expired token, or a valid token with no cached profile, starts a fresh SDK
        // login whose outcome arrives later through the registered callback. Only a valid token
        // with a profile answers at once with onFacebookLoginFinish.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired()) {
            //如果token过期了,去请求登陆完成直接的回调就行了
            doLogin(readPermissions);
            return;
        }

        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            AppActivity.callAppFun(String.format("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginFinish(\"%s\", \"%s\", \"%s\", \"%s\")", escapeJs(accessToken.getUserId()), escapeJs(accessToken.getToken()), escapeJs(profile.getName()), escapeJs(profile.getProfilePictureUri(100, 100))));
        } else {
            doLogin(readPermissions);
        }
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    public static void doLogin(String readPermissions) {
        if (FacebookSdk.isInitialized()) {
            // Permissions are comma-separated, e.g. "public_profile,email" requests two read
            // permissions; a null string throws here.
            String[] permissions = readPermissions.split(",");
            LoginManager.getInstance().logInWithReadPermissions(AppActivity.getInstance(), Arrays.asList(permissions));
        } else {
            // Without an initialized SDK, the script gets onFacebookLoginUnInit and no login
            // starts.
            AppActivity.callAppFun("cm.NativeHelper.FacebookLoginHandler.onFacebookLoginUnInit()");
        }
    }

    public static boolean isInitialized() {
        return FacebookSdk.isInitialized();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        FacebookDataStorage.getCallback().onActivityResult(requestCode, resultCode, data);
    }

    public static boolean isDebugEnabled() {
        return FacebookSdk.isDebugEnabled();
    }

    /**
     * init must have run first, since both tracker fields are assigned only there.
     */
    public static void onDestroy() {
        profileTracker.stopTracking();
        accessTokenTracker.stopTracking();
    }

    public static void setIsDebugEnabled(boolean debug) {
        FacebookSdk.setIsDebugEnabled(debug);
    }

    public static boolean isLegacyTokenUpgradeSupported() {
        return FacebookSdk.isLegacyTokenUpgradeSupported();
    }

    public static void setFacebookDomain(String facebookDomain) {
        FacebookSdk.setFacebookDomain(facebookDomain);
    }

    public static String getFacebookDomain() {
        return FacebookSdk.getFacebookDomain();
    }

    public static String getGraphApiVersion() {
        return FacebookSdk.getGraphApiVersion();
    }

    public static void setGraphApiVersion(String version) {
        FacebookSdk.setGraphApiVersion(version);
    }

    public static String getApplicationId() {
        return FacebookSdk.getApplicationId();
    }

    public static void setApplicationId(String applicationId) {
        FacebookSdk.setApplicationId(applicationId);
    }

    public static String getClientToken() {
        return FacebookSdk.getClientToken();
    }

    public static String getApplicationName() {
        return FacebookSdk.getApplicationName();
    }

    public static void setApplicationName(String applicationName) {
        FacebookSdk.setApplicationName(applicationName);
    }

    public static void setClientToken(String clientToken) {
        FacebookSdk.setClientToken(clientToken);
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled);
    }

    public static boolean getCodelessSetupEnabled() {
        return FacebookSdk.getCodelessSetupEnabled();
    }

    public static boolean getCodelessDebugLogEnabled() {
        return FacebookSdk.getCodelessDebugLogEnabled();
    }

    public static boolean getAdvertiserIDCollectionEnabled() {
        return FacebookSdk.getAdvertiserIDCollectionEnabled();
    }

    public static void setAdvertiserIDCollectionEnabled(boolean advertiserIDCollectionEnabled) {
        FacebookSdk.setAdvertiserIDCollectionEnabled(advertiserIDCollectionEnabled);
    }

    public static void setCodelessDebugLogEnabled(boolean enabled) {
        FacebookSdk.setCodelessDebugLogEnabled(enabled);
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return FacebookSdk.getAutoLogAppEventsEnabled();
    }

    /**
     * Logged in means a current token that has not expired; the profile is not checked.
     */
    public static boolean isLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    public static String getAppId() {
        // Reads the app id from string resources, not from FacebookSdk as getApplicationId does.
        return AppActivity.getInstance().getString(R.string.facebook_app_id);
    }

    private static String escapeJs(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
