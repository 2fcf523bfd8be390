/*
 * Checks how a login chain answers the game. With login switched off on the server, the chain ends
 * at once with one failing message and opens no phone screen. From the welcome screen, switching
 * accounts cancels the chain, and the second login call is answered once.
 */
package com.calvalio.login_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.welcome.WelcomeActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginChainTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void aClosedLoginEndsTheChainWithOneAnswer() throws Exception {
        // Set before startLogin, so the chain runs with login switched off on the server.
        start.login.openLogin = "0";
        start.startLogin();
        start.until(() -> LoginStart.event("login") != null);
        // Settling again after the first message gives a duplicate answer time to arrive, so the
        // count below can catch it.
        start.settle();

        assertEquals(1, LoginStart.events("login").size());
        assertEquals(91001, LoginStart.event("login").getInt("code"));
        assertFalse(start.opened.contains(PhoneLoginActivity.class));
    }

    @Test
    public void theWelcomeScreenGreetsTheUserAndCanSwitchAccounts() throws Exception {
        start.startLogin();
        start.phoneLogin("13800000001");
        assertTrue(start.opened.contains(WelcomeActivity.class));

        GSCSdkCenter.login();
        WelcomeActivity welcome = start.screen(WelcomeActivity.class);
        assertEquals("user10001", ((TextView) LoginStart.view(welcome, "tv_gsc_wel_name")).getText().toString());
        // Switching cancels this chain and starts another at the login records, which answers the
        // game's second login call once.
        start.click(welcome, "tv_gsc_wel_change");
        start.click(start.screen(LoginRecordActivity.class), "tv_gsc_record_login");
        start.until(() -> LoginStart.events("login").size() == 2);
        // An extra settle would catch a duplicate answer that raised the count to three.
        start.settle();

        assertEquals(2, LoginStart.events("login").size());
        assertEquals(10010, LoginStart.event("login").getInt("code"));
    }
}
