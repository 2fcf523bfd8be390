/*
 * Plays a cloud platform talking to a game built for the cloud. A hot-patch redirect makes
 * CommonTools report a cloud package, and MessageSDK.platform captures each message the game sends
 * into sent. The test logs in with an access key issued by the server for an adult user, then
 * pays. It answers the game's pay message with platform messages delivered through
 * MessageSDK.deliver. The @After method clears these static hooks so later tests run as an
 * ordinary package.
 */
package com.calvalio.yyx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cashier_h5.PayTest;
import com.calvalio.login_service.LoginStart;
import com.calvalio.yyx_cashier.YyxCashierH5Activity;
import com.cloudplay.messagesdk.MessageSDK;
import com.lorrobex.crosscore.GSCSdkCenter;
import com.vallerex.cloudgame.message.CloudGameMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.LoginEndpoints;
import sdkserver.RealNameEndpoints;

/**
 * A game packaged for the cloud logs in with the access key its cloud platform hands over,
 * and its payments go to the platform as pay messages. The test plays the platform on the first
 * platform's message channel.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGameTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** The messages the game sent the platform. */
    public final List<JSONObject> sent = new CopyOnWriteArrayList<>();

    /**
     * Scans every message and keeps the last one of the given type, so a repeated type returns its
     * latest copy; it returns null when there is none.
     */
    public JSONObject sent(String type) {
        JSONObject last = null;
        for (JSONObject message : sent) {
            if (type.equals(message.optString("type"))) {
                last = message;
            }
        }
        return last;
    }

    /**
     * Takes keys and values in alternation, so pairs must come in an even count;
     * ("type","pay","data","") builds {"type":"pay","data":""}. It settles after delivery so the
     * game's reaction has run.
     */
    public void platformSends(Object... pairs) throws Exception {
        JSONObject message = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            message.put((String) pairs[i], pairs[i + 1]);
        }
        MessageSDK.deliver(message.toString());
        start.settle();
    }

    @After
    public void leaveTheCloud() throws Exception {
        // Ends the cloud message channel, then removes the platform hook and the patch.
        CloudGameMessage.getInstance().appDestroy();
        MessageSDK.platform = null;
        CommonTools.changeQuickRedirect = null;
    }

    @Test
    public void cloudLoginAndAPayMessage() throws Exception {
        // The game's assets carry its channel, not a cloud mark: a hot patch answers for a cloud
        // package instead (isCloudGame 3979, getPackageType 3980), as a patch from the CDN would.
        CommonTools.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodKey, Object[] args) {
                // Only these two method keys are redirected; every other patched method runs
                // unchanged.
                return "3979".equals(methodKey) || "3980".equals(methodKey);
            }

            @Override
            public Object accessDispatch(String methodKey, Object[] args) {
                // The first key answers Boolean.TRUE, and the other answers the package type
                // string cloud.
                return "3979".equals(methodKey) ? (Object) Boolean.TRUE : "cloud";
            }
        };
        MessageSDK.platform = payload -> {
            try {
                // Each outgoing payload must parse as JSON; anything else fails the test, with the
                // payload as the message.
                sent.add(new JSONObject(payload));
            } catch (Exception e) {
                throw new AssertionError(payload, e);
            }
        };
        // the platform's user, signed in at the SDK server, an adult
        LoginEndpoints.User user = start.login.newUser("+86 13800000019");
        // The access key comes from the server's own login reply, so the cloud login uses a
        // session the server knows.
        String accessKey = (String) start.login.loginReply(user).get("access_key");
        RealNameEndpoints.of(start.server).identities.put(user.uid, new RealNameEndpoints.Identity("王五", PayTest.ADULT));

        start.startLogin();
        start.screen(YyxLoginActivity.class);
        // The game announces initLogin first; only after that does the platform send its login
        // message.
        start.until(() -> sent("initLogin") != null);
        platformSends("type", "login", "bilibili_gamecenter_yyx_access_key", accessKey, "buvid", "buvid-19",
                "bilibili_gamecenter_yyx_enable_pay", "1");
        start.until(() -> LoginStart.event("login") != null);
        assertEquals(user.uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));

        GSCSdkCenter.notifyZone("1", "zone 1", "role-1", "hero");
        PayTest.pay(start, user.uid, 600);
        YyxCashierH5Activity cashier = start.screen(YyxCashierH5Activity.class);
        // Finds the alipay link in the cashier page and follows it through the view's web client.
        String alipay = PayTest.link(start, cashier.webView, "http://quickpay_alipay/");
        shadowOf(cashier.webView).getWebViewClient().shouldOverrideUrlLoading(cashier.webView, alipay);
        start.until(() -> sent("pay") != null);
        // On the cloud, this choice becomes a pay message to the platform, with pay_type 2 for the
        // alipay link.
        assertEquals("2", sent("pay").getString("pay_type"));
        // The platform answers the pay message, then reports pay_finish with the same pay type.
        platformSends("type", "pay", "data", "");
        platformSends("type", "pay_finish", "pay_type", "2");

        JSONObject result = PayTest.payResult(start);
        assertEquals(1000, result.getInt("code"));
        assertEquals("game-order-1", new JSONObject(result.getString("data")).getString("out_trade_no"));
        // Exactly four order queries reach the server before the result is reported.
        assertEquals(4, start.server.calls("/api/client/query_pay_order").size());
    }
}
