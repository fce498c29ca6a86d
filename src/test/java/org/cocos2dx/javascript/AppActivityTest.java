/*
 * Checks that the activity Script.start launches becomes AppActivity's static instance, and that a
 * line passed to callAppFun comes back unchanged among the lines Script.received reads once the
 * main looper has run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startedActivityIsTheInstanceAndItsScriptReachesTheEngine() {
        AppActivity activity = Script.start();
        assertSame(activity, AppActivity.getInstance());

        AppActivity.callAppFun("cm.NativeHelper.ping('x')");

        assertEquals(List.of("cm.NativeHelper.ping('x')"), Script.received());
    }
}
