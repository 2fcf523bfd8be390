/*
 * Logs a phone user in, puts orders straight into the server's pay endpoints, and reads them back
 * through GSCPubCommon.getOrderResume. resume() turns the callback into a return value: it waits
 * until the listener has filled a one-element array, then parses the bundle's "result" as a JSON
 * array. The test checks newest-first order, that another user's order is left out, and paging
 * after a given order number.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.login_service.LoginStart;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.PayEndpoints;

/**
 * GSCPubCommon.getOrderResume hands the game the orders the server keeps for its user,
 * newest first, and goes on after the order number it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderResumeTest {
    @Rule
    public LoginStart start = new LoginStart();

    public JSONArray resume(String uid, String orderNo) throws Exception {
        // A one-element array lets the anonymous listener hand the bundle out, since a captured
        // local must be effectively final.
        final Bundle[] result = new Bundle[1];
        GSCPubCommon.getInstance().getOrderResume(uid, orderNo, new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                result[0] = bundle;
            }

            @Override
            public void onFailed(BSGameSdkError error) {
                // A failure or an error throws with the SDK's message instead of filling the
                // result.
                throw new AssertionError(error.getErrorMessage());
            }

            @Override
            public void onError(BSGameSdkError error) {
                throw new AssertionError(error.getErrorMessage());
            }
        });
        // The callback arrives asynchronously, so the test waits for the bundle before reading it.
        start.until(() -> result[0] != null);
        // The bundle's "result" string holds a JSON array of orders.
        return new JSONArray(result[0].getString("result"));
    }

    @Test
    public void theServersOrdersOfTheUserComeBack() throws Exception {
        start.startLogin();
        String uid = new JSONObject(start.phoneLogin("13800000020").getString("data")).getString("uid");
        PayEndpoints pay = PayEndpoints.of(start.server);
        for (String no : new String[]{"1", "2"}) {
            Map<String, String> fields = new HashMap<>();
            fields.put("out_trade_no", "game-order-" + no);
            fields.put("money", "600");
            pay.orders.put("GSC" + no, new PayEndpoints.Order("GSC" + no, uid, fields));
            // The 2 ms pause keeps GSC1 and GSC2 from being created in the same millisecond, which
            // the newest-first check relies on.
            Thread.sleep(2);
        }
        // GSC3 belongs to another uid, so the resume below returns 2 orders, not 3.
        pay.orders.put("GSC3", new PayEndpoints.Order("GSC3", "another uid", new HashMap<String, String>()));

        // An empty order number starts from the newest order: GSC2 comes first, then GSC1 with its
        // out_trade_no "game-order-1".
        JSONArray orders = resume(uid, "");
        assertEquals(2, orders.length());
        assertEquals("GSC2", orders.getJSONObject(0).getString("order_no"));
        assertEquals("game-order-1", orders.getJSONObject(1).getString("out_trade_no"));
        // Passing "GSC2" continues after it, which leaves just GSC1.
        JSONArray after = resume(uid, "GSC2");
        assertEquals(1, after.length());
        assertEquals("GSC1", after.getJSONObject(0).getString("order_no"));
    }
}
