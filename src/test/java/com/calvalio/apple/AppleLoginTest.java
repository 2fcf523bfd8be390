/*
 * Follows the Apple sign-in for an ID the server has no account for. The SDK asks for a phone on
 * AppleBindActivity, sends an SMS code, takes it on AppleSMSCodeActivity and confirms on
 * AppleBindSuccessActivity before it reports the login. The checks tie the uid in the login event
 * to the server's link for that ID, to the user's phone and to the login_type kept in
 * UserDatabase.
 */
package com.calvalio.apple;

import static org.junit.Assert.assertEquals;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppleLoginTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void anAppleIdWithoutAccountIsBoundToAPhoneAndLoggedIn() throws Exception {
        start.startLogin();
        start.signInWithApple("dora@example.org");

        AppleBindActivity bind = start.screen(AppleBindActivity.class);
        LoginStart.type(bind, "et_gsc_apple_phone", "13600000001");
        ((GSCheckTextView) LoginStart.view(bind, "tv_gsc_apple_terms")).setChecked(true);
        start.click(bind, "tv_gsc_apple_code");
        AppleSMSCodeActivity code = start.screen(AppleSMSCodeActivity.class);
        // The code is read from the server's outbox under the phone in its "+86 " form, the same
        // form the user record's tel holds.
        LoginStart.type(code, "et_gsc_apple_sms_code", start.login.outbox.get("+86 13600000001"));
        start.click(code, "tv_gsc_apple_bind_submit");
        start.click(start.screen(AppleBindSuccessActivity.class), "tv_gs_apple_bind_success_known");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        String uid = new JSONObject(LoginStart.event("login").getString("data")).getString("uid");
        assertEquals(uid, start.server.visitor.appleLinks.get("dora@example.org"));
        assertEquals("+86 13600000001", start.login.users.get(uid).tel);
        // The local user database keeps this login with login_type "3", looked up by the uid from
        // the login event.
        assertEquals("3", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getUserInfo(uid).login_type);
    }
}
