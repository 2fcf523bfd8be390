/*
 * Logs in accounts flagged threeNo, first by password and then by Apple sign-in, and binds a phone
 * number on the screens each path opens before the login completes. Codes are read from
 * start.login's outbox under the "+86"-prefixed number. Each test checks the uid in the login
 * event and the stored tel, and that checkLogin reports the user as logged in.
 */
package com.calvalio.three_no_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;
import com.calvalio.three_no_account.apple.AppleThreeNoBindActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafePhoneTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void aLoginAnswered500031BindsASafePhoneAndGoesOn() throws Exception {
        String uid = start.login.addUser("carol", "secret-3", null, null).uid;
        // Marking the stored user threeNo is what sends this login to the select screen below.
        start.login.users.get(uid).threeNo = true;
        start.startLogin();
        start.enterAccountAndPassword("carol", "secret-3");

        start.click(start.screen(ThreeNoSelectActivity.class), "tv_gsc_through_safe_phone");
        ThreeNoPhoneActivity phone = start.screen(ThreeNoPhoneActivity.class);
        LoginStart.type(phone, "et_gsc_three_phone", "13700000001");
        start.click(phone, "tv_gsc_sms_get_three_code");
        // smsResult is set once the code request has answered, and only then is the outbox read.
        start.until(() -> phone.smsResult != null);
        LoginStart.type(phone, "et_gsc_sms_three_code", start.login.outbox.get("+86 13700000001"));
        start.click(phone, "tv_gsc_three_no_next");
        start.click(start.screen(ThreeNoSuccessActivity.class), "tv_gsc_three_goto");
        // The wait looks for a login event with code 10010; the count of one below then shows that
        // no other login event was logged.
        start.until(() -> LoginStart.event("login") != null && LoginStart.event("login").optInt("code") == 10010);

        assertEquals(1, LoginStart.events("login").size());
        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        assertEquals("+86 13700000001", start.login.users.get(uid).tel);
        // checkLogin reports through the "isLogin" event, which is read right after it without a
        // settle.
        GSCSdkCenter.checkLogin();
        assertTrue(LoginStart.event("isLogin").getBoolean("data"));
    }

    @Test
    public void anAppleAccountWithoutSafePhoneBindsOneOnTheAppleScreens() throws Exception {
        String uid = start.login.addUser("dave", "secret-4", null, null).uid;
        start.login.users.get(uid).threeNo = true;
        // appleLinks maps the Apple account's address to the uid, so the Apple sign-in below
        // resolves to this user.
        start.server.visitor.appleLinks.put("dave@example.org", uid);
        start.startLogin();
        start.signInWithApple("dave@example.org");

        AppleThreeNoBindActivity bind = start.screen(AppleThreeNoBindActivity.class);
        LoginStart.type(bind, "et_gsc_apple_phone", "13700000002");
        ((GSCheckTextView) LoginStart.view(bind, "tv_gsc_apple_terms")).setChecked(true);
        start.click(bind, "tv_gsc_apple_code");
        AppleThreeNoSMSCodeActivity code = start.screen(AppleThreeNoSMSCodeActivity.class);
        LoginStart.type(code, "et_gsc_apple_sms_code", start.login.outbox.get("+86 13700000002"));
        start.click(code, "tv_gsc_apple_bind_submit");
        // The success screen's button hands control back to the login, which then logs the event
        // awaited below.
        start.click(start.screen(AppleThreeNoSuccessActivity.class), "tv_gs_apple_bind_success_known");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        assertEquals("+86 13700000002", start.login.users.get(uid).tel);
        GSCSdkCenter.checkLogin();
        assertTrue(LoginStart.event("isLogin").getBoolean("data"));
    }
}
