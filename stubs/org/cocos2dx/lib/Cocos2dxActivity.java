/*
 * Stand-in for the Cocos engine's activity (org.cocos2dx.lib.Cocos2dxActivity). There is no GL
 * surface here, so the GL thread is played by the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
