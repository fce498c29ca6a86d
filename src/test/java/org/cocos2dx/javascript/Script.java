package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper: starts the app as Android does, and reads what the game's script received through
 * the engine stand-in.
 */
public class Script {

    private static ActivityController<AppActivity> started;

    /**
     * Destroys the activity an earlier test started, as Android would, so that its Facebook
     * trackers stop; then starts a new one.
     */
    public static AppActivity start() {
        if (started != null) {
            started.destroy();
        }
        started = Robolectric.buildActivity(AppActivity.class).setup();
        return started.get();
    }

    /**
     * Lines handed to the engine so far, after the main looper has run what was posted to it.
     */
    public static List<String> received() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    public static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
