/*
 * Checks the crash-reporting handler by reading what Crashlytics and Analytics log under their
 * tags. Script errors are recorded only while the server switch is on and once per error class and
 * message. Crash context calls reach Crashlytics while setLog goes only to the handler's own tag,
 * and events parsed from JSON are logged while JSON that doesn't parse is recorded as an
 * exception.
 */
package org.cocos2dx.javascript.firebaseCrashlytics;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseCrashlyticsHandlerTest {

    @Before
    public void start() {
        Script.start();
    }

    @Test
    public void scriptErrorsAreRecordedOncePerClassAndMessageWhileTheSwitchIsOn() {
        // With the switch off, neither this script error nor the Java exception below appears in
        // the expected log.
        FirebaseCrashlyticsHandler.serverOpen(false);
        FirebaseCrashlyticsHandler.postException(3, "js", "TypeError", "a is undefined", true);
        FirebaseCrashlyticsHandler.postException(new IllegalStateException("closed"));
        FirebaseCrashlyticsHandler.serverOpen(true);
        FirebaseCrashlyticsHandler.postException(3, "js", "TypeError", "a is undefined", true);
        // The same class and message again, here with the last flag false, adds no second entry.
        FirebaseCrashlyticsHandler.postException(3, "js", "TypeError", "a is undefined", false);
        FirebaseCrashlyticsHandler.postException(3, "js", "TypeError", "b is undefined", true);
        // An empty error class and, below, a null message each leave no entry.
        FirebaseCrashlyticsHandler.postException(3, "js", "", "c is undefined", true);
        FirebaseCrashlyticsHandler.postException(3, "js", "RangeError", null, true);
        // A Java exception keeps its own class in the log line, whereas script errors appear as
        // java.lang.Exception with the script's class as message and its text as cause.
        FirebaseCrashlyticsHandler.postException(new IllegalStateException("open"));

        assertEquals(List.of(
                "exception: java.lang.Exception: TypeError / cause: a is undefined",
                "exception: java.lang.Exception: TypeError / cause: b is undefined",
                "exception: java.lang.IllegalStateException: open"),
                Script.logs(FirebaseCrashlytics.TAG));
    }

    @Test
    public void crashContextReachesCrashlyticsAndSetLogOnlyLogcat() {
        FirebaseCrashlyticsHandler.setPlayerId("p42");
        FirebaseCrashlyticsHandler.setCustomValue("stage", "7");
        FirebaseCrashlyticsHandler.firebaseCrashLog("entered shop");
        FirebaseCrashlyticsHandler.setLog(2, "js", "hello");

        assertEquals(List.of("userId: p42", "customKey: stage=7", "log: entered shop"),
                Script.logs(FirebaseCrashlytics.TAG));
        // setLog joins its parts with no separators: level 2, tag js and msg hello give "setLog
        // level: 2tag: jsmsg: hello".
        assertEquals(List.of("setLog  level: 2tag: jsmsg: hello"), Script.logs("FirebaseCrashlyticsHandler"));
    }

    @Test
    public void eventsFromJsonAreLoggedAndBadJsonIsRecorded() {
        // The payload maps each event name to a JSON string of its parameters, whose values arrive
        // as String; an empty string logs the event with no parameters.
        FirebaseCrashlyticsHandler.logEventByFirebase("{\"lv_up\":\"{\\\"lv\\\":\\\"3\\\"}\",\"open\":\"\"}");
        FirebaseCrashlyticsHandler.logEventByFirebase("{\"lv_up\":");

        assertEquals(List.of("event: lv_up lv=3 (String)", "event: open"), Script.logs(FirebaseAnalytics.TAG));
        // The truncated JSON adds exactly one Crashlytics entry and no event.
        assertEquals(1, Script.logs(FirebaseCrashlytics.TAG).size());
    }
}
