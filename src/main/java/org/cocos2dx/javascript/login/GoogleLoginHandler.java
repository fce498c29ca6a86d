/*
 * Runs Google sign-in and exchanges the result for a Firebase ID token, which is passed to the
 * script layer through AppActivity.callAppFun. init must run before login: it stores the activity,
 * builds a sign-in client requesting an ID token for the client id from string resources, and gets
 * FirebaseAuth. login starts the sign-in activity, whose result must be forwarded to
 * onActivityResult. That chains firebaseAuthWithGoogle and handleSignInResult, ending in
 * onGoogleLoginSucc with the token or onGoogleLoginFail.
 */
package org.cocos2dx.javascript.login;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.kamo.girls.R;

import org.cocos2dx.javascript.AppActivity;

public class GoogleLoginHandler {

    private static String TAG = "GoogleLoginHandler";
    /**
     * Request code tagging the sign-in activity; onActivityResult ignores results carrying any
     * other code.
     */
    private static int RC_SIGN_IN = 9658;
    private static GoogleSignInClient mGoogleSignInClient;
    private static FirebaseAuth mFirebaseAuth;
    private static AppActivity app;

    public static void init() {
        app = AppActivity.getInstance();
        String google_client_id = app.getString(R.string.google_login_token);
        // Configure sign-in to request an ID token. ID and basic profile
        // are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(google_client_id)
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(app, gso);
        mFirebaseAuth = FirebaseAuth.getInstance();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // A failed sign-in surfaces as an ApiException from getResult, and its status code is
            // reported through handleSignInResult with a null user.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                handleSignInResult(null, e.getStatusCode());
            }
        }
    }

    public static void login() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        app.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * A null user reports statusCode as the failure value; it is an int, so it needs no escaping.
     * Otherwise getIdToken(true) forces a fresh token. Once the task completes, the script
     * receives either that token or the escaped exception text.
     */
    public static void handleSignInResult(FirebaseUser user, int statusCode) {
        if(user == null) {
            // 失败了
            AppActivity.callAppFun(String.format("cm.NativeHelper.GoogleLoginHandler.onGoogleLoginFail(\"%s\")", statusCode));
        } else {

            user.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        AppActivity.callAppFun(String.format("cm.NativeHelper.GoogleLoginHandler.onGoogleLoginSucc(\"%s\")", escapeJs(task.getResult().getToken())));
                    } else {
                        AppActivity.callAppFun(String.format("cm.NativeHelper.GoogleLoginHandler.onGoogleLoginFail(\"%s\")", escapeJs(task.getException())));
                    }
                }
            });
        }
    }

    private static void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Without an account or ID token, the script gets onGoogleLoginFail with 999. If init
        // never set FirebaseAuth, the method returns with no callback at all.
        if (acct == null || acct.getIdToken() == null) {
            AppActivity.callAppFun(String.format("cm.NativeHelper.GoogleLoginHandler.onGoogleLoginFail(\"%s\")", 999));
            return;
        }

        if (mFirebaseAuth == null) {
            return;
        }

        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mFirebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(app, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        // On success, the current Firebase user goes to handleSignInResult. The
                        // 999 passed alongside is read only if that user is null, in which case it
                        // is reported as the failure value.
                        if (task.isSuccessful()) {
                            // 登录成功
                            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                            handleSignInResult(user, 999);
                        } else {
                            // 失败了
                            AppActivity.callAppFun(String.format("cm.NativeHelper.GoogleLoginHandler.onGoogleLoginFail(\"%s\")", escapeJs(task.getException().toString())));
                        }
                    }
                });
    }

    /**
     * Checks only the last Google account cached on the device; the Firebase sign-in state is not
     * consulted.
     */
    public static boolean isLogin() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(AppActivity.getInstance());
        return account != null;
    }

    /**
     * The Google sign-out is asynchronous, and onGoogleLogOutSucc is sent when its task completes,
     * whether or not it succeeded. The Firebase sign-out happens immediately. With no client, as
     * before init, no script callback is sent.
     */
    public static void logOut() {
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(AppActivity.getInstance(), new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            AppActivity.callAppFun("cm.NativeHelper.GoogleLoginHandler.onGoogleLogOutSucc()");
                        }
                    });
        }

        if(mFirebaseAuth != null) {
            mFirebaseAuth.signOut();
        }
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
