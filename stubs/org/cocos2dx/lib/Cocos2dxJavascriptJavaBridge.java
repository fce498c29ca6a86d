/*
 * Stand-in for the Cocos engine's script bridge. There is no script engine here: each script line
 * handed to it is logged under the tag "Cocos2dxJavascriptJavaBridge", which is what the game's
 * script would receive.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
