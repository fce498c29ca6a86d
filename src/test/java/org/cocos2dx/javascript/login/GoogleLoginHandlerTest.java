/*
 * Checks Google sign-in as the script sees it: login starts the sign-in screen for result, the
 * answer is fed back through the activity, and the handler calls onGoogleLoginSucc with the
 * signed-in Firebase user's ID token or onGoogleLoginFail with a code. Logout reports
 * onGoogleLogOutSucc and makes isLogin false.
 */
package org.cocos2dx.javascript.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.kamo.girls.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginHandlerTest {

    private static final String HANDLER = "cm.NativeHelper.GoogleLoginHandler.";

    private AppActivity activity;

    @Before
    public void start() {
        activity = Script.start();
    }

    /**
     * Starts a login and answers it; the sign-in intent must carry request code 9658 and the
     * google_login_token string as server client id, and the result returns through the activity's
     * result path.
     */
    private void answerSignIn(int resultCode, Intent data) {
        GoogleLoginHandler.login();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9658, started.requestCode);
        assertEquals(activity.getString(R.string.google_login_token), started.intent.getStringExtra("serverClientId"));
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void signInReachesTheScriptWithTheFirebaseToken() {
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra("account", "ann@example.com").putExtra("idToken", "g-id"));

        // The expected argument is the Firebase user's ID token, not the idToken extra, so the
        // Firebase sign-in has completed before the script is told.
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        assertEquals(List.of(HANDLER + "onGoogleLoginSucc(\"" + token + "\")"), Script.received());
        assertTrue(GoogleLoginHandler.isLogin());
        GoogleLoginHandler.logOut();
        // Logout's callback is the second line received.
        assertEquals(HANDLER + "onGoogleLogOutSucc()", Script.received().get(1));
        assertFalse(GoogleLoginHandler.isLogin());
    }

    @Test
    public void failedSignInsGiveTheirCodesAndOtherRequestsAreIgnored() {
        answerSignIn(Activity.RESULT_CANCELED, null);
        answerSignIn(Activity.RESULT_OK, new Intent());
        answerSignIn(Activity.RESULT_OK, new Intent().putExtra("account", "ann@example.com"));
        GoogleLoginHandler.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("account", "a").putExtra("idToken", "g"));

        // A cancel and a result with no extras both give 12501, an account without idToken gives
        // 999, and the result under request code 1 is ignored, so three lines arrive, not four.
        assertEquals(List.of(HANDLER + "onGoogleLoginFail(\"12501\")", HANDLER + "onGoogleLoginFail(\"12501\")",
                HANDLER + "onGoogleLoginFail(\"999\")"), Script.received());
    }
}
