/*
 * Sends script-side error reports, custom keys, breadcrumb logs and analytics events to Firebase
 * Crashlytics and Analytics. A lazily created singleton holds the upload switch, which starts off,
 * and a map of keys already reported. Because of these, postException stays silent until
 * serverOpen(true) is called and then sends each class-plus-message pair once. logEventByFirebase
 * needs init to have stored the analytics handle first. Errors raised while parsing or reporting
 * are recorded to Crashlytics instead of being thrown.
 */
package org.cocos2dx.javascript.firebaseCrashlytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class FirebaseCrashlyticsHandler {
    private static String TAG = "FirebaseCrashlyticsHandler";
    private static FirebaseAnalytics mFirebaseAnalytics;

    //设置用户id
    public static void setPlayerId(String playerId) {
        // Tags later Crashlytics reports with this player id as the user id.
        FirebaseCrashlytics.getInstance().setUserId(playerId);
    }


    /**
     * Starts false, so both postException overloads drop everything until serverOpen(true) is
     * called.
     */
    private boolean serverOpen = false;//异常上传开关
    /**
     * Keys are className concatenated with message; a present key means that report was already
     * sent while this singleton lives, and entries are only ever added.
     */
    private Map<String, String> reportedExceptions = new HashMap<>();

    private static FirebaseCrashlyticsHandler mInstance;


    public static FirebaseCrashlyticsHandler getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseCrashlyticsHandler();
        }
        return mInstance;
    }

    //上传开关
    public static void serverOpen(boolean open) {
        getInstance().serverOpen = open;
    }


    public static void init(AppActivity activity) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    public static void setCustomValue(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    /**
     * 异常收集，相同的类名和消息只上传一次
     *
     * @param logLevel   日志级别
     * @param tag        标记
     * @param className  类名
     * @param message    上传msg
     * @param sendServer 未使用
     */
    public static void postException(
            int logLevel,
            String tag,
            String className,
            String message,
            boolean sendServer
    ) {
        // A null class name or message counts as empty, and either one being empty drops the
        // report. The dedup key is the plain concatenation: "Foo" and "bad" give "Foobad", so a
        // second identical call returns early. The class name becomes the recorded exception's
        // message and the message becomes its cause's message. Any failure here is recorded rather
        // than thrown.
        try {
            if (!getInstance().serverOpen) {
                return;
            }
            if (className == null) {
                className = "";
            }
            if (message == null) {
                message = "";
            }
            if (className.length() <= 0 || message.length() <= 0) {
                return;
            }

            //拼接类名和消息作为去重键
            String dedupKey = className + message;


            if (getInstance().reportedExceptions != null && getInstance().reportedExceptions.get(dedupKey) != null) {
                return;
            }
            getInstance().reportedExceptions.put(dedupKey, "1");
            Throwable throwable = new Throwable(message);
            Exception e = new Exception(className, throwable);
            FirebaseCrashlytics.getInstance().recordException(e);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    public static void firebaseCrashLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Expects a JSON object whose keys are event names and whose values are strings holding a
     * nested JSON object of parameters. For example, {"win":"{\"level\":\"3\"}"} logs event win
     * with level="3". An empty value logs the event with a null bundle, and every parameter is
     * stored as a string. Nothing is logged before init has run. A parse failure is recorded to
     * Crashlytics, possibly after earlier events in the same object were already logged.
     */
    public static void logEventByFirebase(String message) {
        try {
            if (mFirebaseAnalytics == null) {
                return;
            }
            JSONObject jo = new JSONObject(message);
            Iterator<String> stringIterator = jo.keys();
            while (stringIterator.hasNext()) {
                String eventName = stringIterator.next();
                if (TextUtils.isEmpty(eventName)) {
                    eventName = "";
                }
                String param = jo.getString(eventName);
                Bundle bundle = null;
                if (!TextUtils.isEmpty(param)) {
                    JSONObject ji = new JSONObject(param);
                    Iterator<String> si = ji.keys();
                    bundle = new Bundle();
                    while (si.hasNext()) {
                        String key = si.next();
                        String value = ji.getString(key);
                        if (TextUtils.isEmpty(key)) {
                            key = "";
                        }
                        if (TextUtils.isEmpty(value)) {
                            value = "";
                        }
                        bundle.putString(key, value);
                    }
                }
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }


    /**
     * Honors the upload switch but, unlike the string overload, records every exception with no
     * deduplication.
     */
    public static void postException(Exception e) {
        try {
            if (!getInstance().serverOpen) {
                return;
            }
            FirebaseCrashlytics.getInstance().recordException(e);

        } catch (Exception e1) {
            FirebaseCrashlytics.getInstance().recordException(e1);
        }

    }

    /**
     * Only writes to logcat at verbose level; nothing reaches Firebase.
     */
    public static void setLog(int level, String tag, String msg) {
        Log.v(TAG, "setLog  "+"level: "+level + "tag: "+tag + "msg: "+msg);
    }

}
