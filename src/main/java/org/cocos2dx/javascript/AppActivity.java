package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import org.cocos2dx.javascript.firebaseCrashlytics.FirebaseCrashlyticsHandler;
import org.cocos2dx.javascript.logEventUtils.AppsFlyerLogEventUtil;
import org.cocos2dx.javascript.logEventUtils.FirebaseAnalyticsUtil;
import org.cocos2dx.javascript.login.FacebookLoginHandler;
import org.cocos2dx.javascript.login.GoogleLoginHandler;
import org.cocos2dx.javascript.share.FacebookShareHandler;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. It sets the helpers going, and the helpers answer the script through
 * callAppFun.
 */
public class AppActivity extends Cocos2dxActivity {

    private static AppActivity instance;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        FirebaseCrashlyticsHandler.init(this);
        FirebaseAnalyticsUtil.init();
        AppsFlyerLogEventUtil.init();
        FacebookLoginHandler.init();
        GoogleLoginHandler.init();
        FacebookShareHandler.init();
    }

    /**
     * Hands a line of script to the engine, which evaluates it on its GL thread.
     */
    public static void callAppFun(final String js) {
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook CallbackManager is shared, so this also serves the share dialog.
        FacebookLoginHandler.onActivityResult(requestCode, resultCode, data);
        GoogleLoginHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FacebookLoginHandler.onDestroy();
    }
}
