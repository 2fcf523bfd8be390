/*
 * Drives phone and SMS code login against the local server. The cases are a fresh install, a
 * screen recreated mid-chain, a refused code request that is sent again, invalid input that keeps
 * the user on screen, and a closed screen followed by a new login. Results are read from the Unity
 * login messages, the server's recorded calls and tokens, and the local users store.
 */
package com.calvalio.phone_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;

import com.calvalio.welcome.WelcomeActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void freshInstallLogsInByPhoneAndSmsCode() throws Exception {
        start.startLogin();
        JSONObject login = start.phoneLogin("13800000001");

        assertEquals(10010, login.getInt("code"));
        JSONObject user = new JSONObject(login.getString("data"));
        // On a fresh server the first user gets uid 10001.
        assertEquals("10001", user.getString("uid"));
        // Only one token exists, so the first key is the one issued for this login.
        assertEquals(start.login.tokens.keySet().iterator().next(), user.getString("access_token"));
        // The user is also stored locally as the last one logged in.
        assertEquals("10001", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getLastLoggedInUser().uid);
    }

    @Test
    public void turningTheDeviceOnTheLoginScreenCancelsNothing() throws Exception {
        start.startLogin();
        PhoneLoginActivity phone = start.screen(PhoneLoginActivity.class);
        for (ActivityController<?> screen : start.screens) {
            if (screen.get() == phone) {
                // Recreates only the phone screen's controller, as a configuration change would.
                screen.recreate();
            }
        }
        start.settle();
        // No login message means the recreate cancelled nothing; the same chain then completes.
        assertTrue(LoginStart.events("login").isEmpty());
        assertEquals(10010, start.phoneLogin("13800000001").getInt("code"));
    }

    @Test
    public void aRequestRefusedWith403IsSentOnceMoreAfterTheConfigIsFetched() throws Exception {
        // The real endpoint is kept so the route below can hand later calls to it.
        SdkServer.Endpoint send = start.server.find("/api/external/otp/send/v3");
        AtomicBoolean refused = new AtomicBoolean();
        start.server.route("/api/external/otp/send/v3", (call, reply) -> {
            // getAndSet returns false only on the first call, which gets 403; every later call is
            // answered normally.
            if (refused.getAndSet(true)) {
                send.answer(call, reply);
            } else {
                reply.send(403, "application/json", "{}".getBytes());
            }
        });
        start.startLogin();
        assertEquals(10010, start.phoneLogin("13800000001").getInt("code"));
        // Two calls: the refused one and its single retry.
        assertEquals(2, start.server.calls("/api/external/otp/send/v3").size());
    }

    @Test
    public void emptyPhoneAndWrongCodeKeepTheUserOnTheScreen() {
        start.startLogin();
        PhoneLoginActivity phone = start.screen(PhoneLoginActivity.class);
        ((GSCheckTextView) LoginStart.view(phone, "tv_gsc_phone_terms")).setChecked(true);
        // With the terms checked but no phone, the screen shows a toast and sends no request.
        start.click(phone, "tv_gsc_phone_next");
        assertEquals("请输入手机号", LoginStart.toast());
        assertTrue(start.server.calls("/api/external/otp/send/v3").isEmpty());

        LoginStart.type(phone, "et_gsc_phone_num", "13800000001");
        start.click(phone, "tv_gsc_phone_next");
        SmsCodeActivity code = start.screen(SmsCodeActivity.class);
        String sent = start.login.outbox.get("+86 13800000001");
        // Any code other than the one sent: 111111 if the sent code happens to be 000000,
        // otherwise 000000.
        LoginStart.type(code, "et_gsc_sms_code", sent.equals("000000") ? "111111" : "000000");
        start.click(code, "tv_gsc_sms_submit");
        // Waits for the request, the presenter still attached, and the mismatch toast, which
        // together show the user stayed on the code screen.
        start.until(() -> !start.server.calls("/api/external/login/otp/v3").isEmpty() && code.presenter.isViewAttached()
                && "与验证码不匹配".equals(LoginStart.toast()));
        assertEquals(null, LoginStart.event("login"));
        // The wrong code got no token.
        assertTrue(start.login.tokens.isEmpty());
    }

    @Test
    public void aClosedScreenCancelsOnceAndTheNextLoginRunsOneChain() throws Exception {
        start.startLogin();
        // Closing the phone screen cancels the chain.
        start.click(start.screen(PhoneLoginActivity.class), "iv_gs_title_close");
        start.until(() -> LoginStart.event("login") != null);
        start.settle();
        // Exactly one cancel answer, with code 6002.
        assertEquals(1, LoginStart.events("login").size());
        assertEquals(6002, LoginStart.event("login").getInt("code"));

        GSCSdkCenter.login();
        start.phoneLogin("13800000001");
        // Waiting until no screen is left lets the welcome screen finish before the count.
        start.until(() -> start.screens.isEmpty());

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        // One welcome screen in all shows the second login ran a single chain.
        assertEquals(1, Collections.frequency(start.opened, WelcomeActivity.class));
    }
}
