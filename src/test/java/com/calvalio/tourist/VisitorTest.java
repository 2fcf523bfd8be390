/*
 * Drives the visitor login flow through its screens under Robolectric, using the LoginStart rule's
 * server and screen helpers. In one path a visitor upgrades by binding a phone with an SMS code.
 * In another the visitor skips the upgrade and logs in as a visitor, and can do so again after
 * logout. In the last, a visitor who runs out of play time is sent to bind a phone. Outcomes are
 * read from login events, the server's user records and call log, and the local user database.
 */
package com.calvalio.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.base.gsc_data.service.DataService;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_record.LoginRecordActivity;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.tourist_anti.TouristAntiActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.TrackEndpoints;
import unnamed.ConfigManager;
import unnamed.DataSdkManager;
import unnamed.DataServiceManager;
import unnamed.RecordDatabase;
import unnamed.SchemaConfig;

@RunWith(RobolectricTestRunner.class)
public class VisitorTest {
    /**
     * Every test goes through this rule: its server, its login record with an outbox of sent codes
     * and a user map, and helpers such as click, screen and until.
     */
    @Rule
    public LoginStart start = new LoginStart();

    /** The heartbeat's data service starts afresh in the next test. */
    @After
    public void forgetHeartbeats() {
        // The heartbeat test fills these static singletons when it starts the SDK. Without this
        // reset, the next test would reuse that data service and schema config.
        ConfigManager.stopped = false;
        DataServiceManager.dataService = null;
        SchemaConfig.instance = null;
        DataSdkManager.instance = null;
        RecordDatabase.instance = null;
    }

    /** Visitor login from the phone screen, up to the bind screen with the code sent. */
    TouristAccountBindActivity visitorToBind(String phone) {
        start.startLogin();
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_visitor_login");
        TouristAccountUpgradeActivity upgrade = start.screen(TouristAccountUpgradeActivity.class);
        LoginStart.type(upgrade, "et_gsc_upgrade_phone", phone);
        ((GSCheckTextView) LoginStart.view(upgrade, "tv_gsc_upgrade_terms")).setChecked(true);
        // Requesting the code puts an SMS code into the login outbox. It is keyed by the phone
        // number with its +86 prefix, as the tests read it back.
        start.click(upgrade, "tv_gsc_upgrade_code");
        return start.screen(TouristAccountBindActivity.class);
    }

    @Test
    public void aVisitorLogsInAndUpgradesToAPhoneAccount() throws Exception {
        TouristAccountBindActivity bind = visitorToBind("13900000001");
        // The visitor's uid is read before binding, so the test can check that the same account,
        // not a new one, comes back from login.
        String uid = bind.userInfoModel.uid;
        // The code typed is the one the outbox holds for this number, so no code is hardcoded.
        LoginStart.type(bind, "et_gsc_bind_sms_code", start.login.outbox.get("+86 13900000001"));
        start.click(bind, "tv_gsc_bind_submit");
        start.click(start.screen(TouristAccountBindSuccessActivity.class), "tv_gsc_bind_success_known");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        assertEquals("+86 13900000001", start.login.users.get(uid).tel);
        // The local database record must change too, not only the server's: its login_type reads 2
        // after the bind.
        assertEquals("2", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getUserInfo(uid).login_type);
    }

    @Test
    public void theVisitorLinkLogsTheStoredVisitorInAgain() throws Exception {
        start.startLogin();
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_visitor_login");
        start.click(start.screen(TouristAccountUpgradeActivity.class), "tv_gsc_upgrade_pass");
        start.until(() -> LoginStart.event("login") != null);
        // This is the uid of the first visitor login, compared after a logout and a second login.
        String uid = new JSONObject(LoginStart.event("login").getString("data")).getString("uid");
        GSCSdkCenter.logout();

        GSCSdkCenter.login();
        // After logout, login opens on the record screen. Choosing another account leads back to
        // the phone screen.
        start.click(start.screen(LoginRecordActivity.class), "tv_gsc_record_login_change");
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_visitor_login");
        start.click(start.screen(TouristAccountUpgradeActivity.class), "tv_gsc_upgrade_pass");
        // events returns every login event so far, so waiting for two means the second login has
        // finished.
        start.until(() -> LoginStart.events("login").size() == 2);

        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        // Only one tourist.login call reached the server across both logins, so the second login
        // did not ask the server for a visitor again.
        assertEquals(1, start.server.calls("/api/external/tourist.login/v3").size());
    }

    @Test
    public void aBindWithAWrongCodeKeepsTheVisitorOnTheBindScreen() {
        TouristAccountBindActivity bind = visitorToBind("13900000002");
        String sent = start.login.outbox.get("+86 13900000002");
        // Picks a code that surely differs from the one sent: if 000000 was sent it types 111111,
        // otherwise 000000.
        LoginStart.type(bind, "et_gsc_bind_sms_code", sent.equals("000000") ? "111111" : "000000");
        start.click(bind, "tv_gsc_bind_submit");
        // The failed bind shows up as a toast. The test waits for that exact text before checking
        // that nothing changed.
        start.until(() -> "与验证码不匹配".equals(LoginStart.toast()));

        assertNull(LoginStart.event("login"));
        // The server's user still has no phone number, so the account stayed a visitor.
        assertNull(start.login.users.get(bind.userInfoModel.uid).tel);
        // The very same bind activity instance is still the current screen.
        assertEquals(bind, start.screen(TouristAccountBindActivity.class));
    }

    @Test
    public void aVisitorOutOfPlayTimeIsAskedToBindAPhone() throws Exception {
        // the system's part: binding the data service hands out the service's binder
        Application app = RuntimeEnvironment.getApplication();
        DataService service = Robolectric.buildService(DataService.class).create().get();
        // Robolectric does not bind services by itself. Mapping the DataService component to the
        // service's binder lets the SDK's bindService reach a real DataService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                service.onBind(new Intent(app, DataService.class)));
        start.startLogin();
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_visitor_login");
        start.click(start.screen(TouristAccountUpgradeActivity.class), "tv_gsc_upgrade_pass");
        start.until(() -> LoginStart.event("login") != null);
        String uid = new JSONObject(LoginStart.event("login").getString("data")).getString("uid");
        ((TrackEndpoints.Heartbeat) start.server.routes.get("/app/v2/time/heartbeat")).limits.put(uid, (long) TrackEndpoints.REC_RATE);

        GSCSdkCenter.start();
        // Waits until the loaded schema config sets the minimum interval to REC_RATE seconds
        // expressed in milliseconds; a REC_RATE of 60 would give 60000.
        start.until(() -> SchemaConfig.getInstance().getMinimumIntervalTime() == TrackEndpoints.REC_RATE * 1000L);
        // Advancing the main looper by one interval lets the heartbeat run against the limit, and
        // that opens the anti screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(TrackEndpoints.REC_RATE));
        TouristAntiActivity anti = start.screen(TouristAntiActivity.class);
        // The content view must show the exact message this screen uses for the out-of-time case.
        assertEquals("今日游戏时间已用完，请注意休息", ((TextView) LoginStart.view(anti, "tv_gsc_tourist_anti_content")).getText().toString());
        start.click(anti, "tv_gsc_health_immediately_binding");

        // The upgrade screen opened from the anti screen's bind button carries keyFrom set to
        // key_from_anti.
        assertEquals("key_from_anti", start.screen(TouristAccountUpgradeActivity.class).keyFrom);
    }
}
