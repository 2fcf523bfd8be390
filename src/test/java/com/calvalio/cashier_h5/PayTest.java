/*
 * Calls GSCSdkCenter.pay for a logged-in user whose ID number the server has verified, and follows
 * each path to the pay event the game receives. The paths are the cashier page's payment links, a
 * PayPal result from the page script, the return from WeChat web pay, the minor pay check, the
 * server's limit screen, a missing role or amount, and an order the server no longer knows. The
 * shared helpers log in by phone and register the ID number, optionally report a role, call pay,
 * scrape a payment link from the page the cashier loaded, and wait for the pay event. Each helper
 * ends with settle or a wait, so the next step sees the SDK's work done.
 */
package com.calvalio.cashier_h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.limit_pay.LimitPayActivity;
import com.calvalio.login_service.LoginStart;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdkserver.PayEndpoints;
import sdkserver.SdkServer;
import sdkserver.RealNameEndpoints;

/**
 * The game pays through GSCSdkCenter.pay; the pay check, the cashier and the payment
 * stand-ins answer; the game gets the result with its order number.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** Valid ID numbers: born 1990 (an adult) and 2012 (a minor from 8 to 16 years old). */
    public static final String ADULT = "110105199001010010";
    public static final String MINOR = "110105201201010015";

    @Rule
    public LoginStart start = new LoginStart();

    /** A logged-in user whose ID number the server verified, with a role as the game reports it. */
    public String loggedIn(String idNumber) throws Exception {
        // notifyZone reports the zone and role, and settle lets the SDK finish with it before any
        // pay starts.
        String uid = loggedInWithoutRole(idNumber);
        GSCSdkCenter.notifyZone("1", "zone 1", "role-1", "hero");
        start.settle();
        return uid;
    }

    public String loggedInWithoutRole(String idNumber) throws Exception {
        // a game process that has not reported a role yet
        UpDataModel.role = "";
        start.startLogin();
        String uid = new JSONObject(start.phoneLogin("13800000018").getString("data")).getString("uid");
        // The identity is keyed by the uid the login event returned, so the server's real-name
        // answer for this user carries the given ID number.
        RealNameEndpoints.of(start.server).identities.put(uid, new RealNameEndpoints.Identity("张三", idNumber));
        return uid;
    }

    public static void pay(LoginStart start, String uid, int money) {
        // The second figure is money / 10, so 600 gives 60. game-order-1 is the order number the
        // result must echo back as out_trade_no.
        GSCSdkCenter.pay(Long.parseLong(uid), "hero", "role-1", "1", money, money / 10, "game-order-1",
                "gsc.product.6", "60 gems", "ext", "http://game.example/notify", "sign");
        start.settle();
    }

    /** The cashier's link to this payment on the page the server gave it, once the page loads. */
    public static String link(LoginStart start, WebView cashier, String prefix) throws Exception {
        start.until(() -> shadowOf(cashier).getLastLoadedUrl() != null);
        String page;
        try (InputStream in = new URL(shadowOf(cashier).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The prefix is quoted so that any regex characters in it match literally, and the capture
        // runs up to the href's closing single quote.
        Matcher link = Pattern.compile("href='(" + Pattern.quote(prefix) + "[^']*)'").matcher(page);
        // The page text is the failure message, so a missing link shows what the server served.
        assertTrue(page, link.find());
        return link.group(1);
    }

    public static JSONObject payResult(LoginStart start) {
        start.until(() -> LoginStart.event("pay") != null);
        return LoginStart.event("pay");
    }

    @Test
    public void adultPaysWithAlipayWhichAnswersCancelled() throws Exception {
        String uid = loggedIn(ADULT);
        pay(start, uid, 600);
        CashierH5Activity cashier = start.screen(CashierH5Activity.class);
        String alipay = link(start, cashier.webView, "http://quickpay_alipay/");
        // Passing the link to the cashier's WebViewClient is how a tap on that link reaches the
        // SDK.
        shadowOf(cashier.webView).getWebViewClient().shouldOverrideUrlLoading(cashier.webView, alipay);

        JSONObject result = payResult(start);
        assertEquals(1000, result.getInt("code"));
        assertEquals("game-order-1", new JSONObject(result.getString("data")).getString("out_trade_no"));
        // One order exists, created by the cashier flow, and it must carry the user and the game's
        // order number.
        PayEndpoints.Order order = PayEndpoints.of(start.server).orders.values().iterator().next();
        assertEquals(uid, order.uid);
        assertEquals("game-order-1", order.fields.get("out_trade_no"));
        // the unpaid order was queried once, then again for each retry the config gives
        assertEquals(4, start.server.calls("/api/client/query_pay_order").size());
    }

    @Test
    public void aPaypalPaymentIsVerifiedWithTheServer() throws Exception {
        String uid = loggedIn(ADULT);
        pay(start, uid, 600);
        CashierH5Activity cashier = start.screen(CashierH5Activity.class);
        link(start, cashier.webView, "http://quickpay_paypal/");
        String orderNo = PayEndpoints.of(start.server).orders.keySet().iterator().next();
        // the page's script once PayPal's web checkout is through
        Object page = shadowOf(cashier.webView).getJavascriptInterface("android");
        // The interface object's class is not referenced directly, so finishWithResult is found
        // and called by reflection, and setAccessible allows the call even when the class is not
        // public.
        Method finish = page.getClass().getMethod("finishWithResult", String.class);
        finish.setAccessible(true);
        // The payload carries type and state 1, the server's own order number as rechargeOrderNo
        // and a payment id that the verify call must pass on as paymentId.
        finish.invoke(page, "{\"type\":\"1\",\"state\":\"1\",\"data\":{\"orderId\":\"PAYID-18\",\"rechargeOrderNo\":\""
                + orderNo + "\"}}");

        JSONObject result = payResult(start);
        assertEquals(1000, result.getInt("code"));
        assertEquals("paypal支付失败", new JSONObject(result.getString("data")).getString("message"));
        SdkServer.Call verify = start.server.calls("/api/client/paypal_verify").get(0);
        assertEquals(orderNo, verify.field("bsOrder"));
        assertEquals("PAYID-18", verify.field("paymentId"));
    }

    @Test
    public void weChatWebPayHandsTheOrderToWeChatAndQueriesItOnTheReturn() throws Exception {
        String uid = loggedIn(ADULT);
        pay(start, uid, 600);
        CashierH5Activity cashier = start.screen(CashierH5Activity.class);
        WebViewClient client = shadowOf(cashier.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(cashier.webView, link(start, cashier.webView, "http://quickpay_wechath5/"));
        // WeChat's web pay page leads on to the WeChat app
        client.shouldOverrideUrlLoading(cashier.webView, link(start, cashier.webView, "weixin:"));
        // The weixin: link leaves the app as an ACTION_VIEW intent instead of loading in the page.
        Intent toWeChat = shadowOf(cashier).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toWeChat.getAction());
        assertEquals("weixin", toWeChat.getData().getScheme());
        // The query count before the return lets the check pick, at that index, the query that the
        // resume caused.
        int queries = start.server.calls("/api/client/query_pay_order").size();
        // Pausing and resuming only the cashier's controller plays the return from WeChat, and the
        // resume triggers the order query.
        for (ActivityController<? extends Activity> screen : start.screens) {
            if (screen.get() == cashier) {
                screen.pause().resume();
            }
        }

        assertEquals(1000, payResult(start).getInt("code"));
        SdkServer.Call query = start.server.calls("/api/client/query_pay_order").get(queries);
        assertEquals(PayEndpoints.of(start.server).orders.keySet().iterator().next(), query.field("order_no"));
    }

    @Test
    public void minorPastTheLimitIsStoppedAtThePayCheck() throws Exception {
        String uid = loggedIn(MINOR);
        pay(start, uid, 6000);
        MinorAntiPayActivity check = start.screen(MinorAntiPayActivity.class);
        // 6000 exceeds what this minor may pay, and the screen's pay text holds 50 once the
        // server's answer arrives.
        start.until(() -> check.payText.getText().toString().contains("50"));
        start.click(check, "tv_gsc_health_pay_submit");

        assertEquals(1000, payResult(start).getInt("code"));
        // The check stopped the pay before any order was created.
        assertTrue(PayEndpoints.of(start.server).orders.isEmpty());
    }

    @Test
    public void aRoleAndAnAmountAreNeeded() throws Exception {
        String uid = loggedInWithoutRole(ADULT);
        // Without a reported role the pay ends at once with 8001.
        pay(start, uid, 600);
        assertEquals(8001, payResult(start).getInt("code"));
        GSCSdkCenter.notifyZone("1", "zone 1", "role-1", "hero");
        // With a role but an amount of 0, the second pay event carries -5.
        pay(start, uid, 0);
        // The test waits for two events because event returns the latest one.
        start.until(() -> LoginStart.events("pay").size() == 2);
        assertEquals(-5, LoginStart.event("pay").getInt("code"));
        assertTrue(PayEndpoints.of(start.server).orders.isEmpty());
    }

    @Test
    public void theServersLimitOnAMinorEndsAtTheLimitScreen() throws Exception {
        String uid = loggedIn(MINOR);
        // the pay check does not answer, so the cashier asks the order server, which holds the limit
        start.server.route("/api/client/can_pay", (call, reply) -> reply.send(500, "text/plain", new byte[0]));
        pay(start, uid, 6000);
        LimitPayActivity limit = start.screen(LimitPayActivity.class);
        // The limit message carries the 50 that the order server holds for this minor.
        assertTrue(limit.tv_message.getText().toString().contains("50"));
        start.click(limit, "tv_gsc_limit_pay_submit");

        assertEquals(1000, payResult(start).getInt("code"));
        assertTrue(PayEndpoints.of(start.server).orders.isEmpty());
    }

    @Test
    public void anOrderTheServerDoesNotKnowEndsThePay() throws Exception {
        String uid = loggedIn(ADULT);
        pay(start, uid, 600);
        CashierH5Activity cashier = start.screen(CashierH5Activity.class);
        String alipay = link(start, cashier.webView, "http://quickpay_alipay/");
        // The orders are cleared after the link is scraped, so the query that follows finds no
        // order.
        PayEndpoints.of(start.server).orders.clear();
        shadowOf(cashier.webView).getWebViewClient().shouldOverrideUrlLoading(cashier.webView, alipay);

        JSONObject result = payResult(start);
        assertEquals(1000, result.getInt("code"));
        assertEquals("查单失败", new JSONObject(result.getString("data")).getString("message"));
        // The unknown order ends the pay after a single query, while an unpaid order is queried
        // again for each retry.
        assertEquals(1, start.server.calls("/api/client/query_pay_order").size());
    }
}
