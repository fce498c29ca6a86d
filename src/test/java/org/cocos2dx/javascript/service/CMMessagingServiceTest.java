/*
 * Delivers Firebase messaging intents to CMMessagingService and checks what reaches the script
 * through FCMServiceHandler. Data messages and notifications become JSON inside a backtick
 * template literal, with the characters a template literal treats specially escaped. A new token
 * and the project id are kept for the getters.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.kamo.girls.R;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CMMessagingServiceTest {

    private static final String HANDLER = "cm.NativeHelper.FCMServiceHandler.";

    private AppActivity activity;

    @Before
    public void start() {
        activity = Script.start();
    }

    /**
     * Creating the service and starting it with the intent delivers one messaging event.
     */
    private static void deliver(Intent intent) {
        Robolectric.buildService(CMMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Puts the bundle under "data" or "notification", with a sender, into a messaging-event
     * intent.
     */
    private static Intent message(String bundleName, Bundle bundle) {
        Bundle extras = new Bundle();
        extras.putString("from", "sender-1");
        extras.putBundle(bundleName, bundle);
        return new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtras(extras);
    }

    @Test
    public void dataMessageReachesTheScriptEscapedForATemplateLiteral() {
        Bundle data = new Bundle();
        data.putString("note", "a`b${c}\\d");
        deliver(message("data", data));

        // For a`b${c}\d, JSON escaping turns the backslash into \\, then each backtick, dollar and
        // backslash gets one more backslash, so the literal reads a\`b\${c}\\\\d.
        assertEquals(List.of(HANDLER + "onReceiveMessage(`{\"note\":\"a\\`b\\${c}\\\\\\\\d\"}`)"), Script.received());
    }

    @Test
    public void notificationReachesTheScriptWithoutItsNullFields() {
        Bundle notification = new Bundle();
        notification.putString("title", "Gift");
        notification.putString("body", "Open");
        notification.putStringArray("bodyLocalizationArgs", new String[] {"3", "gold"});
        deliver(message("notification", notification));

        // Notification fields left null are omitted, and the localization args array is joined
        // with ';' into "3;gold".
        assertEquals(List.of(HANDLER + "onReceiveNotification(`{\"body\":\"Open\",\"bodyLocalizationArgs\":\"3;gold\",\"title\":\"Gift\"}`)"),
                Script.received());
    }

    @Test
    public void tokensAndProjectIdAreKept() {
        // Before any token arrives the getter returns an empty string.
        assertEquals("", CMMessagingService.getPushToken());
        deliver(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t1"));
        assertEquals("t1", CMMessagingService.getPushToken());
        // getToken replaces the kept token with the one FirebaseMessaging returns.
        CMMessagingService.getToken();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), CMMessagingService.getPushToken());
        // The project id comes from the firebase_project_id string resource.
        assertEquals(activity.getString(R.string.firebase_project_id), CMMessagingService.getProjectId());
    }
}
