/*
 * Logs in through the account screen against the local login service. One test checks the success
 * event and what was sent; the other checks that a wrong password is refused.
 */
package com.calvalio.account_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvalio.login_service.LoginStart;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void accountLogsInWithItsPasswordEncrypted() throws Exception {
        String uid = start.login.addUser("alice", "secret-1", "+86 13800000002", null).uid;
        start.startLogin();
        start.enterAccountAndPassword("alice", "secret-1");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        // The event's data is JSON whose uid must be the one addUser returned.
        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        String sent = start.server.calls("/api/external/login/v3").get(0).field("pwd");
        // The pwd field must not hold the plain password and must be over 100 characters long, as
        // the encrypted value is here.
        assertTrue(sent, !sent.contains("secret-1") && sent.length() > 100);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        start.login.addUser("alice", "secret-1", null, null);
        start.startLogin();
        start.enterAccountAndPassword("alice", "secret-2");
        start.until(() -> "密码错误".equals(LoginStart.toast()));

        assertNull(LoginStart.event("login"));
        // A refused login leaves the service with no issued tokens.
        assertTrue(start.login.tokens.isEmpty());
    }
}
