/*
 * Walks the forgot-password flows that start on the account login screen: reset by mail, login by
 * SMS code, and the refusals. Users are added to start.login, and codes are read from its outbox
 * under the mail address or the "+86"-prefixed number. The captcha step is answered by calling
 * CallbackManager's callback as the captcha screen would. The refusal test keeps one mail screen
 * and changes the server's code lifetime and a stored code's expiry between attempts.
 */
package com.calvalio.pwd_forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPwdTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** From the account login screen to the forgot-password choice. */
    ForgotPwdSelectActivity openForgotPassword() {
        start.startLogin();
        // The account-login icon leads to account login, and its forgot-password link opens the
        // choice screen.
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_account_login");
        start.click(start.screen(AccountLoginActivity.class), "tv_gsc_forgot_pwd");
        return start.screen(ForgotPwdSelectActivity.class);
    }

    /** The email screen asks for a code: the captcha screen's answer comes back as the captcha screen sends it. */
    ForgotPwdEmailActivity requestMailCode(String email) {
        start.click(openForgotPassword(), "tv_gs_through_email");
        ForgotPwdEmailActivity mail = start.screen(ForgotPwdEmailActivity.class);
        LoginStart.type(mail, "et_gs_emial_input", email);
        // Pressing get-code asks for the captcha, and the answer is then delivered through the
        // callback, not by any captcha screen.
        start.click(mail, "tv_gsc_sms_get_code");
        CaptchaH5Model captcha = new CaptchaH5Model();
        // "img-answer" is the captcha code sent back under the Bundle key "cb_captcha" with the
        // callback name "cb_captcha_initiative".
        captcha.code = "img-answer";
        Bundle answer = new Bundle();
        answer.putParcelable("cb_captcha", captcha);
        CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", answer);
        // settle lets the code request that the answer sets off run before the caller goes on.
        start.settle();
        return mail;
    }

    /**
     * Fills the account and password fields of an account login screen and presses its login
     * button.
     */
    void login(Activity screen, String account, String password) {
        LoginStart.type(screen, "et_gsc_account", account);
        LoginStart.type(screen, "et_gsc_account_pwd", password);
        start.click(screen, "tv_gsc_account_login");
    }

    @Test
    public void aPasswordResetByMailLogsInWithTheNewOne() throws Exception {
        // The user is given no phone and a mail address, and the uid is kept to compare with the
        // login event.
        String uid = start.login.addUser("alice", "old-pass", null, "alice@example.org").uid;
        ForgotPwdEmailActivity mail = requestMailCode("alice@example.org");
        // The wait ends when the get-code button turns unclickable, and the mailed code is read
        // from the outbox after that.
        start.until(() -> !LoginStart.view(mail, "tv_gsc_sms_get_code").isClickable());
        LoginStart.type(mail, "et_gs_emial_smsCode_input", start.login.outbox.get("alice@example.org"));
        start.click(mail, "tv_gs_forgot_email_next");
        ForgotPwdResetActivity reset = start.screen(ForgotPwdResetActivity.class);
        LoginStart.type(reset, "et_gsc_forgot_pwd_input", "new-pass");
        LoginStart.type(reset, "et_gsc_forgot_re_pwd_input", "new-pass");
        start.click(reset, "tv_gs_submit_update");
        // The result screen's login-now button leads back to account login, where the new password
        // is used.
        start.click(start.screen(ForgotPwdResetResultActivity.class), "tv_gs_login_immediately");
        login(start.screen(AccountLoginActivity.class), "alice", "new-pass");
        start.until(() -> LoginStart.event("login") != null);
        // settle after the first login event gives any further login event time to arrive, so the
        // count of one below means something.
        start.settle();

        assertEquals(1, LoginStart.events("login").size());
        assertEquals(10010, LoginStart.event("login").getInt("code"));
        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        // The server's stored record holds the new password.
        assertEquals("new-pass", start.login.users.get(uid).password);
    }

    @Test
    public void forgottenByPhoneTheUserLogsInWithAnSmsCode() throws Exception {
        String uid = start.login.addUser("alice", "old-pass", "+86 13800000003", null).uid;
        // The phone route starts from the same choice screen; this user has the "+86" number and
        // no mail.
        start.click(openForgotPassword(), "tv_gs_through_phone");
        ForgotPwdPhoneActivity phone = start.screen(ForgotPwdPhoneActivity.class);
        LoginStart.type(phone, "et_gsc_phone_input", "13800000003");
        ((GSCheckTextView) LoginStart.view(phone, "ck_gsc_agrement")).setChecked(true);
        start.click(phone, "tv_gs_forgot_pwd_code");
        ForgotPwdSmsCodeActivity code = start.screen(ForgotPwdSmsCodeActivity.class);
        // The code is read from the outbox under the prefixed number.
        LoginStart.type(code, "et_gsc_sms_code_re", start.login.outbox.get("+86 13800000003"));
        start.click(code, "tv_gsc_sms_submit_re");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
    }

    @Test
    public void unknownMailExpiredCodeAndMismatchedPasswordsAreRefused() {
        start.login.addUser("alice", "old-pass", null, "alice@example.org");
        ForgotPwdEmailActivity mail = requestMailCode("bob@example.org");
        // An address that no user has brings a refusal toast, and the same screen is used for the
        // next attempt.
        start.until(() -> "不存在此用户".equals(LoginStart.toast()));

        // With a lifetime of -1, the code issued next counts as expired, as the toast checked
        // below shows.
        start.login.codeLifetime = -1;
        LoginStart.type(mail, "et_gs_emial_input", "alice@example.org");
        CaptchaH5Model captcha = new CaptchaH5Model();
        captcha.code = "img-answer";
        Bundle answer = new Bundle();
        answer.putParcelable("cb_captcha", captcha);
        // The answer is built before the click and delivered right after it, without the helper's
        // settle.
        start.click(mail, "tv_gsc_sms_get_code");
        CallbackManager.getInstance().getCallback().callback("cb_captcha_initiative", answer);
        start.until(() -> !LoginStart.view(mail, "tv_gsc_sms_get_code").isClickable());
        LoginStart.type(mail, "et_gs_emial_smsCode_input", start.login.outbox.get("alice@example.org"));
        start.click(mail, "tv_gs_forgot_email_next");
        start.until(() -> "验证码已过期".equals(LoginStart.toast()));

        // Restoring the lifetime and moving the stored code's expiry 60000 ms ahead makes the same
        // code valid again; the test takes the first key of the otps map.
        start.login.codeLifetime = 60000;
        String key = start.login.otps.keySet().iterator().next();
        start.login.otps.get(key).expiresAt = System.currentTimeMillis() + 60000;
        start.click(mail, "tv_gs_forgot_email_next");
        ForgotPwdResetActivity reset = start.screen(ForgotPwdResetActivity.class);
        LoginStart.type(reset, "et_gsc_forgot_pwd_input", "new-pass");
        // The second password differs from the first in its last letter, so the reset screen
        // refuses it before anything is sent.
        LoginStart.type(reset, "et_gsc_forgot_re_pwd_input", "new-pasz");
        start.click(reset, "tv_gs_submit_update");

        assertEquals("两次输入的密码不一致", LoginStart.toast());
        // The reset endpoint was never called, and the stored password is still the old one.
        assertTrue(start.server.calls("/api/external/reset/pwd/v3").isEmpty());
        assertEquals("old-pass", start.login.byName("alice").password);
    }
}
