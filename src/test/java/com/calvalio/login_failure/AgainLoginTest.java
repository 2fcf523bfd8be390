/*
 * Logs a password user in, logs out, and clears the server's tokens so that the stored record's
 * login no longer holds. The next login from the record screen then leads to AgainLoginActivity,
 * where entering the password again answers the game with a second successful login for the same
 * uid.
 */
package com.calvalio.login_failure;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.login_service.LoginStart;
import com.lorrobex.crosscore.GSCSdkCenter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgainLoginTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void aRecordWhoseLoginEndedLogsInAgainWithItsPassword() throws Exception {
        // addUser returns the created user; the final login must carry its uid.
        String uid = start.login.addUser("alice", "secret-1", null, null).uid;
        start.startLogin();
        start.enterAccountAndPassword("alice", "secret-1");
        start.until(() -> LoginStart.event("login") != null);
        GSCSdkCenter.logout();
        // The server ends the account's login, as a password change elsewhere does.
        start.login.tokens.clear();

        // The record screen appears because the first login stored this user.
        GSCSdkCenter.login();
        start.click(start.screen(LoginRecordActivity.class), "tv_gsc_record_login");
        AgainLoginActivity again = start.screen(AgainLoginActivity.class);
        assertEquals("alice", ((TextView) LoginStart.view(again, "et_gsc_account_re")).getText().toString());
        LoginStart.type(again, "et_gsc_account_pwd_re", "secret-1");
        start.click(again, "tv_gsc_account_login_re");
        // The count waits for the second login message, so the first message's code is not the one
        // read below.
        start.until(() -> LoginStart.events("login").size() == 2);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
    }
}
