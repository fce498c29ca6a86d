/*
 * Checks the AppsFlyer helper by reading what the AppsFlyer library logs under its tag. Each
 * activity start logs an init line with the dev key and a start line; each call after that adds at
 * most one line. Typed values of the form "key:letter_value" become Integer, String, Float or
 * Double parameters, unknown letters are dropped, and purchases need a positive price and every
 * expected key.
 */
package org.cocos2dx.javascript.logEventUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;

import java.util.List;

import org.cocos2dx.javascript.Script;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerLogEventUtilTest {

    @Before
    public void start() {
        Script.start();
    }

    @Test
    public void startAndScriptCallsReachAppsFlyer() {
        // An empty customer id logs nothing; only p42 shows up.
        AppsFlyerLogEventUtil.setCustomerId("");
        AppsFlyerLogEventUtil.setCustomerId("p42");
        AppsFlyerLogEventUtil.setCurrencyCode("USD");
        assertTrue(AppsFlyerLogEventUtil.logEvent("tutorial_done"));
        // The single-value form sends the value as af_revenue, kept as a String; with no value
        // af_revenue is empty.
        assertTrue(AppsFlyerLogEventUtil.logEvent("level", "12.5"));
        // Letters i, s, f and d give Integer, String, Float and Double; the expected line lists
        // the parameters alphabetically by key.
        assertTrue(AppsFlyerLogEventUtil.logEventWithValues("boss", "lv:i_5,name:s_boss,hp:f_0.5,dmg:d_2.25"));
        // productId, currency and price become af_content_id, af_currency and af_revenue of an
        // af_purchase event.
        assertTrue(AppsFlyerLogEventUtil.logPurchaseEvent("{\"productId\":\"coins_100\",\"currency\":\"USD\",\"price\":0.99}"));

        assertEquals(List.of(
                "init: appsflyer-dev-key",
                "start",
                "customerUserId: p42",
                "currencyCode: USD",
                "event: tutorial_done af_revenue= (String)",
                "event: level af_revenue=12.5 (String)",
                "event: boss dmg=2.25 (Double) hp=0.5 (Float) lv=5 (Integer) name=boss (String)",
                "event: af_purchase af_content_id=coins_100 (String) af_currency=USD (String) af_revenue=0.99 (Double)"),
                Script.logs(AppsFlyerLib.TAG));
    }

    @Test
    public void parserSkipsUnknownTypeLetters() {
        AppsFlyerLogEventUtil.logEventWithValues("boss", "lv:i_5,mood:x_odd");

        assertEquals(List.of("init: appsflyer-dev-key", "start", "event: boss lv=5 (Integer)"), Script.logs(AppsFlyerLib.TAG));
    }

    @Test
    public void purchaseIsRefusedAtPriceZeroAndWithAMissingKey() {
        assertFalse(AppsFlyerLogEventUtil.logPurchaseEvent("{\"productId\":\"coins_100\",\"currency\":\"USD\",\"price\":0}"));
        // Without currency the call returns false and, like the zero price, logs no event.
        assertFalse(AppsFlyerLogEventUtil.logPurchaseEvent("{\"productId\":\"coins_100\",\"price\":0.99}"));

        assertEquals(List.of("init: appsflyer-dev-key", "start"), Script.logs(AppsFlyerLib.TAG));
    }
}
