/*
 * Drives a phone registration through the SDK's screens under Robolectric: from phone login, via
 * account login, to the register screens. The LoginStart rule supplies start.login, whose outbox
 * holds the SMS code sent to each number and whose users map is keyed by uid. The test then checks
 * the new user's record there.
 */
package com.calvalio.phone_reg;

import static org.junit.Assert.assertEquals;

import com.calvalio.account_login.AccountLoginActivity;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void aNewPhoneRegistersAndIsLoggedIn() throws Exception {
        start.startLogin();
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_account_login");
        start.click(start.screen(AccountLoginActivity.class), "tv_gsc_reg_account");
        RegPhoneActivity phone = start.screen(RegPhoneActivity.class);
        LoginStart.type(phone, "et_gsc_reg_num", "13900000009");
        ((GSCheckTextView) LoginStart.view(phone, "tv_gsc_reg_terms")).setChecked(true);
        start.click(phone, "tv_gsc_phone_reg_code");
        RegSmsCodeActivity code = start.screen(RegSmsCodeActivity.class);
        // The outbox is keyed by the number with the "+86" prefix, so the "13900000009" typed on
        // the screen is looked up as "+86 13900000009", the same form the stored tel is checked
        // against below.
        LoginStart.type(code, "et_gsc_sms_reg_code", start.login.outbox.get("+86 13900000009"));
        start.click(code, "tv_gsc_sms_reg_submit");
        // The login finishes asynchronously, so the test waits for the "login" event before
        // reading it.
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        // The event's data is itself a JSON string, so it is parsed a second time to get the new
        // uid.
        String uid = new JSONObject(LoginStart.event("login").getString("data")).getString("uid");
        assertEquals("+86 13900000009", start.login.users.get(uid).tel);
    }
}
