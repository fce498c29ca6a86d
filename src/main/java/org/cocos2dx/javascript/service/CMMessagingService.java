/*
 * Bridges Firebase Cloud Messaging into the game's script layer. Incoming data payloads and
 * notification payloads are each turned into a JSON object. That object is escaped for a
 * backtick-quoted literal and passed as a script call string to AppActivity.callAppFun. The push
 * token lives on the shared instance returned by getInstance. It is filled either by the
 * framework's onNewToken callback or by an explicit getToken request, and read back through
 * getPushToken. All static methods act on that shared instance, so the token is visible whichever
 * instance the framework created to deliver callbacks.
 */
package org.cocos2dx.javascript.service;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.kamo.girls.R;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class CMMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM";

    /**
     * Lazily created shared instance; the static accessors store and read state here rather than
     * on the service object Android instantiates.
     */
    private static CMMessagingService mInstance;
    private boolean serverOpen = false;

    private String token = null;

    private static final String PREFERENCE_NAME = "FCM_LOCAL_ITEM";
    private static final String TOKEN_NAME = "FCM_TOKEN";

    public static CMMessagingService getInstance(){
        if (mInstance == null)
            mInstance = new CMMessagingService();
        return mInstance;
    }

    public static void serverOpen(boolean open) {
        getInstance().serverOpen = open;

    }

    public CMMessagingService() {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "message from:" + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "message data payload: " + remoteMessage.getData());

            Map<String, String> data = remoteMessage.getData();
            // Each data entry is copied as a string field, so a payload of k to v becomes the JSON
            // text {"k":"v"}; if put throws, the keys added so far are still sent below.
            JSONObject result = new JSONObject();
            try {
                for (String key : data.keySet()) {
                    String value = data.get(key);
                    result.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AppActivity.callAppFun(String.format("cm.NativeHelper.FCMServiceHandler.onReceiveMessage(`%s`)", escapeTemplateLiteral(result.toString())));
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A message can carry both payloads, in which case the data callback above fires first
            // and this one second.
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            JSONObject result = new JSONObject();

            // Only non-null fields are added, so the script side sees absent keys rather than
            // nulls; the localization argument arrays are handed to Utils.buildStringArrayToString
            // with a ";" separator instead of being stored as JSON arrays.
            try {

                if (notification.getBody() != null)
                    result.put("body", notification.getBody());

                if (notification.getBodyLocalizationKey() != null)
                    result.put("bodyLocalizationKey", notification.getBodyLocalizationKey());

                if (notification.getBodyLocalizationArgs() != null)
                    result.put("bodyLocalizationArgs", Utils.buildStringArrayToString(notification.getBodyLocalizationArgs(), ";"));

                if (notification.getTitle() != null)
                    result.put("title", notification.getTitle());

                if (notification.getTitleLocalizationKey() != null)
                    result.put("titleLocalizationKey", notification.getTitleLocalizationKey());

                if (notification.getTitleLocalizationArgs() != null)
                    result.put("titleLocalizationArgs", Utils.buildStringArrayToString(notification.getTitleLocalizationArgs(), ";"));

                if (notification.getTag() != null)
                    result.put("tag", notification.getTag());

                if (notification.getClickAction() != null)
                    result.put("clickAction", notification.getClickAction());

                if (notification.getColor() != null)
                    result.put("color", notification.getColor());

                if (notification.getIcon() != null)
                    result.put("icon", notification.getIcon());

                if (notification.getLink() != null)
                    result.put("link", notification.getLink());

                if (notification.getSound() != null) {
                    result.put("sound", notification.getSound());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String json = result.toString();
            Log.d(TAG, "Message Notification Body: " + json);
            AppActivity.callAppFun(String.format("cm.NativeHelper.FCMServiceHandler.onReceiveNotification(`%s`)", escapeTemplateLiteral(json)));

        }
    }

    // Escapes text so it stays unchanged inside a JavaScript template literal
    private static String escapeTemplateLiteral(String text) {
        // Backslashes must be doubled first, otherwise the backslashes inserted for backticks and
        // dollar signs would themselves be doubled; for example a`b${x} becomes a\`b\${x}, and a
        // lone \ becomes \\.
        return text.replace("\\", "\\\\").replace("`", "\\`").replace("$", "\\$");
    }


    /**
     * Requests the current token asynchronously; the result is stored through setToken only when
     * the task succeeds, so on failure the previous value, possibly none, stays in place.
     */
    public static void getToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.e(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        String token = task.getResult();
                        Log.d(TAG, "token: " + token);
                        setToken(token);
                    }
                });
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "fcm new token:" + token);
        setToken(token);
    }

    /**
     * Writes to the shared instance, which is what lets onNewToken, running on the framework's
     * service object, make the token visible to getPushToken.
     */
    public static void setToken(String token) {
        getInstance().token = token;
    }

    /**
     * Returns an empty string until a token has been stored, so callers never receive null.
     */
    public static String getPushToken() {
        if (CMMessagingService.getInstance().token != null)
            return CMMessagingService.getInstance().token;
        return "";
    }

    public static String getProjectId() {
        // Requires AppActivity.getInstance() to return a live activity, since the project id is
        // read from its string resources.
        return AppActivity.getInstance().getString(R.string.firebase_project_id);
    }

}
