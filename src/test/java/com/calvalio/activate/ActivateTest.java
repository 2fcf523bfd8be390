/*
 * Drives a phone login through LoginStart with closed beta switched on, so that the login stops at
 * ActivateActivity until a listed activation code is entered. A wrong code comes first and must
 * only raise a toast. The listed code then finishes the login, and the test checks the login
 * event, the server's set of activated uids and what checkLogin reports afterwards.
 */
package com.calvalio.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.login_service.LoginStart;
import com.lorrobex.crosscore.GSCSdkCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivateTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void aClosedBetaLoginGoesOnWithAnActivationCode() throws Exception {
        // Both beta settings are made before startLogin, so they are already in place when the
        // phone login reaches the server.
        start.login.closedBeta = true;
        start.login.betaCodes.add("BETA-2024");
        start.startLogin();
        start.enterPhoneAndCode("13800000001");
        // The server answered 500001; the chain asks for the code instead of ending the login.
        ActivateActivity activate = start.screen(ActivateActivity.class);
        // A code that is not in betaCodes keeps the same screen open, so the second attempt is
        // typed into the same activity.
        LoginStart.type(activate, "et_gsc_activate", "WRONG");
        start.click(activate, "tv_gsc_active");
        start.until(() -> "无效的激活码".equals(LoginStart.toast()));
        LoginStart.type(activate, "et_gsc_activate", "BETA-2024");
        start.click(activate, "tv_gsc_active");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        assertTrue(start.login.activated.contains("10001"));
        // The activated user is stored as every login stores its user.
        GSCSdkCenter.checkLogin();
        assertTrue(LoginStart.event("isLogin").getBoolean("data"));
    }
}
