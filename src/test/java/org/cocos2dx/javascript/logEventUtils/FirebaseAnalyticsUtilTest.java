/*
 * Checks the Firebase Analytics helper by reading what FirebaseAnalytics logs under its tag after
 * each script-style call. Typed parameter strings, purchases, user properties, the user id,
 * session timeout, reset and the collection switch each produce one line. A null property value, a
 * zero price or purchase JSON that doesn't parse returns false and logs nothing.
 */
package org.cocos2dx.javascript.logEventUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsUtilTest {

    @Before
    public void start() {
        Script.start();
    }

    @Test
    public void scriptCallsReachAnalytics() {
        assertTrue(FirebaseAnalyticsUtil.logEvent("stage", "score:d_1.5,lv:i_2,name:s_boss"));
        // productId, currency and price map to item_id, currency and value of a purchase event,
        // with the price as a Double.
        assertTrue(FirebaseAnalyticsUtil.logPurchaseEvent("{\"productId\":\"coins_100\",\"currency\":\"USD\",\"price\":0.99}"));
        assertTrue(FirebaseAnalyticsUtil.setUserProperty("tier", "gold"));
        // A null value returns false and adds no userProperty line.
        assertFalse(FirebaseAnalyticsUtil.setUserProperty("tier", null));
        assertTrue(FirebaseAnalyticsUtil.setUserId("p42"));
        assertTrue(FirebaseAnalyticsUtil.setSessionTimeoutDuration(60000));
        assertTrue(FirebaseAnalyticsUtil.resetAnalyticsData());
        assertTrue(FirebaseAnalyticsUtil.setAnalyticsCollectionEnabled(false));
        // While collection is off the call still returns true, yet no "hidden" event is logged.
        assertTrue(FirebaseAnalyticsUtil.logEvent("hidden", ""));
        // Turning collection back on gives the final expected line.
        FirebaseAnalyticsUtil.setAnalyticsCollectionEnabled(true);

        assertEquals(List.of(
                "event: stage lv=2 (Integer) name=boss (String) score=1.5 (Double)",
                "event: purchase currency=USD (String) item_id=coins_100 (String) value=0.99 (Double)",
                "userProperty: tier=gold",
                "userId: p42",
                "sessionTimeout: 60000",
                "reset",
                "collectionEnabled: false",
                "collectionEnabled: true"),
                Script.logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void parserKeepsFloatsAndSkipsUnknownTypeLetters() {
        // Here f gives a Float, while d gave a Double above, and the x-typed pair is dropped.
        FirebaseAnalyticsUtil.logEvent("boss", "hp:f_0.5,mood:x_odd");

        assertEquals(List.of("event: boss hp=0.5 (Float)"), Script.logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void purchaseIsRefusedAtPriceZeroAndOnBadJson() {
        assertFalse(FirebaseAnalyticsUtil.logPurchaseEvent("{\"productId\":\"coins_100\",\"currency\":\"USD\",\"price\":0}"));
        // Unterminated JSON returns false just as the zero price does, and neither logs a line.
        assertFalse(FirebaseAnalyticsUtil.logPurchaseEvent("{\"productId\":\"coins_100\""));

        assertEquals(List.of(), Script.logs(FirebaseAnalytics.TAG));
    }
}
