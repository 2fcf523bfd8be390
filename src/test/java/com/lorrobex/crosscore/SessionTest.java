/*
 * Checks the session queries the game makes through GSCSdkCenter, which answer by events read back
 * with event(name). A user saved straight into UserDatabase counts as logged in until logout, and
 * the zone and role reports are checked by the forms the rule's server received.
 */
package com.lorrobex.crosscore;

import static com.calvalio.login_service.LoginStart.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public CoreStart start = new CoreStart();

    /** The session queries answer for nobody, then for the user the login stored, then for nobody after logout. */
    @Test
    public void sessionQueries() throws Exception {
        start.init();
        // These calls answer through events, not return values; the asserts below read each one's
        // latest event.
        GSCSdkCenter.getSdkType();
        GSCSdkCenter.getChannelId();
        GSCSdkCenter.getFingerprint();
        assertEquals("1", event("sdkType").getString("data"));
        assertEquals("12", event("channelId").getString("data"));
        // the fingerprint's cipher key is blank in the code: the fingerprint is sent empty
        assertEquals(10010, event("fingerprint").getInt("code"));
        assertEquals(UpDataModel.curBuvid(), GSCPubCommon.getInstance().getSdkDeviceId(UnityPlayer.currentActivity));
        // The SDK device id must be the current buvid, and the ad channel the one this rule's
        // setup gives.
        assertEquals("ad-7", GSCPubCommon.getInstance().getAdChannel(UnityPlayer.currentActivity));
        GSCSdkCenter.checkLogin();
        GSCSdkCenter.getUserInfo();
        assertFalse(event("isLogin").getBoolean("data"));
        // With no user stored, getUserInfo answers code 3002 and isLogin is false.
        assertEquals(3002, event("getUserInfo").getInt("code"));

        // Saving the user directly stands in for a login flow: checkLogin and getUserInfo read
        // this record.
        UserDatabase.getInstance(UnityPlayer.currentActivity).saveUser("1001", "1", user("1001"));
        GSCSdkCenter.checkLogin();
        GSCSdkCenter.getUserInfo();
        assertTrue(event("isLogin").getBoolean("data"));
        JSONObject info = new JSONObject(event("getUserInfo").getString("data"));
        assertEquals("1001", info.getString("uid"));
        // The stored access_key comes back under the name access_token.
        assertEquals("key-1001", info.getString("access_token"));

        GSCSdkCenter.logout();
        // Logout answers code 10010, after which checkLogin reads no user again.
        assertEquals(10010, event("logout").getInt("code"));
        GSCSdkCenter.checkLogin();
        assertFalse(event("isLogin").getBoolean("data"));
    }

    /** The zone and the new role reach the server, with the logged-in user. */
    @Test
    public void roleReports() {
        start.init();
        UserDatabase.getInstance(UnityPlayer.currentActivity).saveUser("1001", "1", user("1001"));
        GSCSdkCenter.notifyZone("7", "Zone 7", "r1", "Hero");
        GSCSdkCenter.createRole("Hero", "r1");
        // Both reports are sent in the background, so the test waits until the server has a call
        // for each path.
        start.until(() -> !start.server.calls("/api/client/notify.zone").isEmpty() && !start.server.calls("/api/client/createrole").isEmpty());
        Map<String, String> zone = start.server.calls("/api/client/notify.zone").get(0).form;
        // The five form fields are joined with spaces so one assertion shows them all when any
        // differs.
        assertEquals("1001 7 Zone 7 r1 Hero", zone.get("user_id") + " " + zone.get("server_id") + " " + zone.get("server_name") + " " + zone.get("role_id") + " " + zone.get("role_name"));
        Map<String, String> role = start.server.calls("/api/client/createrole").get(0).form;
        assertEquals("Hero r1", role.get("role") + " " + role.get("role_id"));
    }

    /**
     * Builds a user whose access key and name derive from the uid, e.g. "1001" gives "key-1001"
     * and "player1001", with an expiry 86,400,000 ms (one day) after now, in milliseconds as a
     * string.
     */
    static UserInfoModel user(String uid) {
        UserInfoModel user = new UserInfoModel();
        user.uid = uid;
        user.access_key = "key-" + uid;
        user.uname = "player" + uid;
        user.expires = String.valueOf(System.currentTimeMillis() + 86400000L);
        return user;
    }
}
