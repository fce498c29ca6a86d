/*
 * Drives Facebook login as the script does and checks what the handler sends back through
 * callAppFun. The login screen is started for result, its answer is fed back through the
 * activity's result path, and each outcome becomes a call to a
 * cm.NativeHelper.FacebookLoginHandler function with quoted, escaped arguments. Also covered are
 * the shortcut when a valid token and profile already exist, an uninitialised SDK, the token and
 * profile trackers that stop at onDestroy, and the SDK settings. Each test starts a fresh activity
 * and logs out first, so no token or profile from an earlier test carries over.
 */
package org.cocos2dx.javascript.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

import java.util.Date;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginHandlerTest {

    /**
     * Prefix of every script call this handler makes; each expected line is this plus a function
     * name and its arguments.
     */
    private static final String HANDLER = "cm.NativeHelper.FacebookLoginHandler.";
    /**
     * Profile picture address the handler builds for user u1 at 100 by 100.
     */
    private static final String PICTURE = "https://graph.facebook.com/u1/picture?width=100&height=100";

    private AppActivity activity;

    @Before
    public void start() {
        activity = Script.start();
        FacebookLoginHandler.logOut();
    }

    /**
     * Takes the login screen the handler started, checks that it used LoginManager's request code,
     * and delivers the result through the activity, which is the path by which the handler's
     * callbacks fire.
     */
    private void answerLogin(int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    /**
     * Result extras for user u1 with token t1; a null name leaves the name extra out, which the
     * test below expects to give onFacebookLoginProfileNull.
     */
    private static Intent loggedIn(String name) {
        Intent data = new Intent().putExtra("user_id", "u1").putExtra("access_token", "t1");
        return name == null ? data : data.putExtra("name", name);
    }

    @Test
    public void loginScreenResultReachesTheScript() {
        // The comma-separated permission string arrives on the started intent as a list.
        FacebookLoginHandler.login("public_profile,email");
        assertEquals(List.of("public_profile", "email"),
                shadowOf(activity).peekNextStartedActivityForResult().intent.getStringArrayListExtra("permissions"));
        answerLogin(Activity.RESULT_OK, loggedIn("Ann \"Q\" \\"));

        // Each argument is double-quoted, with a backslash added before each quote and backslash,
        // so the name's quote becomes \" and its trailing backslash \\.
        String args = "(\"u1\", \"t1\", \"Ann \\\"Q\\\" \\\\\", \"" + PICTURE + "\")";
        // A fresh login first reports the profile update from the tracker, then the finish, both
        // with user id, token, name and picture address.
        assertEquals(List.of(HANDLER + "onFacebookLoginProfileUpdate" + args, HANDLER + "onFacebookLoginFinish" + args),
                Script.received());
        assertTrue(FacebookLoginHandler.isLogin());
        FacebookLoginHandler.logOut();
        assertFalse(FacebookLoginHandler.isLogin());
    }

    @Test
    public void loginAnswersAtOnceOnlyWithAnUnexpiredTokenAndAProfile() {
        // A token expiring at Long.MAX_VALUE milliseconds counts as valid, so with a profile
        // present login answers at once and starts no login screen.
        AccessToken.setCurrentAccessToken(new AccessToken("t1", "u1", new Date(Long.MAX_VALUE)));
        Profile.setCurrentProfile(new Profile("u1", "Ann"));
        FacebookLoginHandler.login("public_profile");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Only the last line is checked, because setting the profile above also reaches the script
        // through the profile tracker.
        assertEquals(HANDLER + "onFacebookLoginFinish(\"u1\", \"t1\", \"Ann\", \"" + PICTURE + "\")",
                Script.received().get(Script.received().size() - 1));

        // A token that expired at time 0 makes isLogin false, and login then starts the login
        // screen again, which answerLogin asserts.
        AccessToken.setCurrentAccessToken(new AccessToken("t0", "u1", new Date(0)));
        assertFalse(FacebookLoginHandler.isLogin());
        FacebookLoginHandler.login("public_profile");
        answerLogin(Activity.RESULT_CANCELED, null);
    }

    @Test
    public void loginResultsWithoutProfileOrWithCancelOrErrorTellTheScript() {
        FacebookLoginHandler.login("public_profile");
        answerLogin(Activity.RESULT_OK, loggedIn(null));
        FacebookLoginHandler.login("public_profile");
        answerLogin(Activity.RESULT_CANCELED, null);
        FacebookLoginHandler.login("public_profile");
        answerLogin(Activity.RESULT_OK, new Intent().putExtra("error", "net \"down\""));

        // A result without a name gives ProfileNull, a cancel gives Cancel, and an error extra
        // gives Error with its message escaped like names.
        assertEquals(List.of(HANDLER + "onFacebookLoginProfileNull()", HANDLER + "onFacebookLoginCancel()",
                HANDLER + "onFacebookLoginError(\"net \\\"down\\\"\")"), Script.received());
    }

    @Test
    public void loginBeforeTheSdkIsInitializedTellsTheScript() {
        // Clearing the SDK's static initialized flag makes doLogin report onFacebookLoginUnInit
        // and start no login screen.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "initialized", false);
        FacebookLoginHandler.doLogin("public_profile");

        assertEquals(List.of(HANDLER + "onFacebookLoginUnInit()"), Script.received());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void trackersReportChangesUntilDestroy() {
        // The first token gives no line; the profile then reports ProfileUpdate, an equal profile
        // set again reports nothing, and token t2 reports TokenUpdate with the current profile's
        // name; after onDestroy a changed profile no longer reaches the script.
        AccessToken.setCurrentAccessToken(new AccessToken("t1", "u1", new Date(Long.MAX_VALUE)));
        Profile.setCurrentProfile(new Profile("u1", "Ann"));
        Profile.setCurrentProfile(new Profile("u1", "Ann"));
        AccessToken.setCurrentAccessToken(new AccessToken("t2", "u1", new Date(Long.MAX_VALUE)));
        FacebookLoginHandler.onDestroy();
        Profile.setCurrentProfile(new Profile("u1", "Bea"));

        assertEquals(List.of(HANDLER + "onFacebookLoginProfileUpdate(\"u1\", \"t1\", \"Ann\", \"" + PICTURE + "\")",
                HANDLER + "onFacebookLoginTokenUpdate(\"u1\", \"t2\", \"Ann\", \"" + PICTURE + "\")"), Script.received());
    }

    @Test
    public void settingsReadBackWhatWasSet() {
        assertTrue(FacebookLoginHandler.isInitialized());
        // Before any setter runs, getAppId and getApplicationId return the same value.
        assertEquals(FacebookLoginHandler.getAppId(), FacebookLoginHandler.getApplicationId());
        FacebookLoginHandler.setIsDebugEnabled(true);
        FacebookLoginHandler.setFacebookDomain("beta.facebook.com");
        FacebookLoginHandler.setGraphApiVersion("v9.0");
        FacebookLoginHandler.setApplicationId("42");
        FacebookLoginHandler.setApplicationName("Girls");
        FacebookLoginHandler.setClientToken("ct");
        FacebookLoginHandler.setAutoLogAppEventsEnabled(false);
        FacebookLoginHandler.setCodelessDebugLogEnabled(true);
        FacebookLoginHandler.setAdvertiserIDCollectionEnabled(false);

        assertTrue(FacebookLoginHandler.isDebugEnabled());
        assertEquals("beta.facebook.com", FacebookLoginHandler.getFacebookDomain());
        assertEquals("v9.0", FacebookLoginHandler.getGraphApiVersion());
        assertEquals("42", FacebookLoginHandler.getApplicationId());
        assertEquals("Girls", FacebookLoginHandler.getApplicationName());
        assertEquals("ct", FacebookLoginHandler.getClientToken());
        assertFalse(FacebookLoginHandler.getAutoLogAppEventsEnabled());
        assertTrue(FacebookLoginHandler.getCodelessDebugLogEnabled());
        assertFalse(FacebookLoginHandler.getAdvertiserIDCollectionEnabled());
    }
}
