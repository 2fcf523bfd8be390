/*
 * Walks through account protection after a password login. The protection screen shows the
 * account's phone and email, and the phone path then asks for a captcha answer and an SMS code
 * before the password can change. Both tests share the protect and phoneCode steps. The first
 * enters the code the login service recorded as sent and expects the change and the accountProtect
 * event; the second enters a different code and expects the password to stay as it was.
 */
package com.calvalio.account_protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.login_service.LoginStart;
import com.calvalio.pwd_modify.ModifyPwdActivity;
import com.calvalio.pwd_modify.ModifyPwdPhoneActivity;
import com.calvalio.pwd_modify.ModifyPwdSelectActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountProtectTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** Alice logs in with her password, then the game opens account protection. */
    AccountProtectActivity protect() {
        start.login.addUser("alice", "old-pass", "+86 13800000004", "alice@example.org");
        start.startLogin();
        start.enterAccountAndPassword("alice", "old-pass");
        // Protection is opened only after the login event has arrived.
        start.until(() -> LoginStart.event("login") != null);
        GSCSdkCenter.accountProtect();
        return start.screen(AccountProtectActivity.class);
    }

    /** Choose the phone, get its code: the captcha screen's answer comes back as it sends it. */
    ModifyPwdPhoneActivity phoneCode(AccountProtectActivity protect) {
        // Waits for the phone number to be filled in before going on with the clicks.
        start.until(() -> ((TextView) LoginStart.view(protect, "tv_gsc_userMobile")).length() > 0);
        start.click(protect, "tv_gs_account_pro_update_pwd");
        start.click(start.screen(ModifyPwdSelectActivity.class), "tv_gs_through_phone");
        ModifyPwdPhoneActivity phone = start.screen(ModifyPwdPhoneActivity.class);
        start.click(phone, "tv_gsc_sms_get_code");
        CaptchaH5Model captcha = new CaptchaH5Model();
        captcha.code = "img-answer";
        Bundle answer = new Bundle();
        answer.putParcelable("cb_captcha", captcha);
        // The captcha result is handed in through the callback registry under the key
        // cb_captcha_initiative_acct, as a CaptchaH5Model in the cb_captcha extra.
        CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative_acct", answer);
        // The code is sent once the resend button locks.
        start.until(() -> !LoginStart.view(phone, "tv_gsc_sms_get_code").isClickable());
        return phone;
    }

    @Test
    public void theAccountIsShownAndItsPasswordChanged() throws Exception {
        AccountProtectActivity protect = protect();
        ModifyPwdPhoneActivity phone = phoneCode(protect);
        assertEquals("+86 13800000004", ((TextView) LoginStart.view(protect, "tv_gsc_userMobile")).getText().toString());
        assertEquals("alice@example.org", ((TextView) LoginStart.view(protect, "tv_gsc_userEmail")).getText().toString());
        // The code typed is the one the login service's outbox holds for this number, so it
        // matches what was sent.
        LoginStart.type(phone, "tv_gsc_phone_sms_input", start.login.outbox.get("+86 13800000004"));
        start.click(phone, "tv_gs_authentication_phone_next");
        ModifyPwdActivity modify = start.screen(ModifyPwdActivity.class);
        LoginStart.type(modify, "et_gsc_modify_pwd_input", "new-pass");
        LoginStart.type(modify, "et_gsc_modify_re_pwd_input", "new-pass");
        start.click(modify, "tv_gs_update_pwd_submit");
        start.until(() -> LoginStart.event("accountProtect") != null);

        assertEquals(10010, LoginStart.event("accountProtect").getInt("code"));
        assertEquals("6003", LoginStart.event("accountProtect").getString("data"));
        // The new password is stored for the user, and the tokens list is empty afterwards.
        assertEquals("new-pass", start.login.byName("alice").password);
        assertTrue(start.login.tokens.isEmpty());
    }

    @Test
    public void aWrongCodeLeavesThePasswordAsItWas() {
        ModifyPwdPhoneActivity phone = phoneCode(protect());
        // Picks a code that is sure to differ from the one sent: 111111 if 000000 was sent,
        // otherwise 000000.
        LoginStart.type(phone, "tv_gsc_phone_sms_input", "000000".equals(start.login.outbox.get("+86 13800000004")) ? "111111" : "000000");
        start.click(phone, "tv_gs_authentication_phone_next");
        ModifyPwdActivity modify = start.screen(ModifyPwdActivity.class);
        LoginStart.type(modify, "et_gsc_modify_pwd_input", "new-pass");
        LoginStart.type(modify, "et_gsc_modify_re_pwd_input", "new-pass");
        start.click(modify, "tv_gs_update_pwd_submit");
        // The mismatch is reported by a toast after submit, not at the code step, since the next
        // screen still opens.
        start.until(() -> "与验证码不匹配".equals(LoginStart.toast()));

        // No accountProtect event was sent, and the old password is still in place.
        assertEquals(null, LoginStart.event("accountProtect"));
        assertEquals("old-pass", start.login.byName("alice").password);
    }
}
