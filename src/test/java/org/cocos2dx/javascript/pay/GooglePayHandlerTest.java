/*
 * Checks Google Play billing through the script callbacks. Init reports the details of the
 * requested product ids, and a purchase flow that pays sends reportPurchase. queryAllPurchases
 * reports the purchase again, and it stays unfinished until consumed by its order id; an unknown
 * id gives onQuerySkuErr.
 */
package org.cocos2dx.javascript.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.Script;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayHandlerTest {

    private static final String HANDLER = "cm.NativeHelper.GooglePayHandler.";

    @Before
    public void start() {
        Script.start();
    }

    @Test
    public void initJoinsTheDetailsOfTheRequestedIdsInOrder() {
        // Ids are split on ';' and the empty one between coins_100 and vip yields no entry; the
        // details come back in request order, joined with ';' in one single-quoted argument whose
        // apostrophe is escaped as \'.
        GooglePayHandler.initGooglePay("coins_100;;vip;o'k");

        assertEquals(List.of(HANDLER + "onGooglePayInitComplete('{\"productId\":\"coins_100\",\"type\":\"inapp\"};"
                + "{\"productId\":\"vip\",\"type\":\"inapp\"};{\"productId\":\"o\\'k\",\"type\":\"inapp\"}')"), Script.received());
    }

    @Test
    public void paidPurchaseIsReportedUntilConsumed() throws Exception {
        GooglePayHandler.initGooglePay("coins_100");
        // This flow doesn't pay: nothing beyond the init line reaches the script and the product
        // isn't unfinished.
        GooglePayHandler.purchase("coins_100");
        assertEquals(1, Script.received().size());
        assertFalse(GooglePayHandler.checkProductUnfinished("coins_100"));

        // After payNextFlow the next purchase adds a second line.
        BillingClient.payNextFlow();
        GooglePayHandler.purchase("coins_100");
        assertEquals(2, Script.received().size());
        // queryAllPurchases reports the unconsumed purchase again, identical to the line the
        // purchase produced.
        GooglePayHandler.queryAllPurchases();
        List<String> received = Script.received();
        assertEquals(3, received.size());
        assertEquals(received.get(1), received.get(2));
        // reportPurchase takes the purchase JSON and a non-empty second string, both
        // single-quoted.
        Matcher report = Pattern.compile(Pattern.quote(HANDLER) + "reportPurchase\\('(\\{.*})', '(.+)'\\)").matcher(received.get(1));
        assertTrue(report.matches());
        JSONObject purchase = new JSONObject(report.group(1));
        assertEquals("coins_100", purchase.getString("productId"));

        assertTrue(GooglePayHandler.checkProductUnfinished("coins_100"));
        // Consuming by the orderId from the reported JSON clears the unfinished state.
        GooglePayHandler.consumePurchaseWithOrderId(purchase.getString("orderId"));
        assertFalse(GooglePayHandler.checkProductUnfinished("coins_100"));
    }

    @Test
    public void unknownProductIsReported() {
        GooglePayHandler.initGooglePay("coins_100");
        // An id not given to init, here empty, is reported as the second line with that id as
        // argument.
        GooglePayHandler.purchase("");

        assertEquals(HANDLER + "onQuerySkuErr('')", Script.received().get(1));
    }
}
