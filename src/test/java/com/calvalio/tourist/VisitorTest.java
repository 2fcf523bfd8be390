package com.calvalio.tourist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisitorTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** Visitor login from the phone screen, up to the bind screen with the code sent. */
    TouristAccountBindActivity visitorToBind(String phone) {
        start.startLogin();
        start.click(start.screen(PhoneLoginActivity.class), "iv_gsc_visitor_login");
        TouristAccountUpgradeActivity upgrade = start.screen(TouristAccountUpgradeActivity.class);
        LoginStart.type(upgrade, "et_gsc_upgrade_phone", phone);
        ((GSCheckTextView) LoginStart.view(upgrade, "tv_gsc_upgrade_terms")).setChecked(true);
        start.click(upgrade, "tv_gsc_upgrade_code");
        return start.screen(TouristAccountBindActivity.class);
    }

    @Test
    public void aVisitorLogsInAndUpgradesToAPhoneAccount() throws Exception {
        TouristAccountBindActivity bind = visitorToBind("13900000001");
        String uid = bind.userInfoModel.uid;
        LoginStart.type(bind, "et_gsc_bind_sms_code", start.login.outbox.get("+86 13900000001"));
        start.click(bind, "tv_gsc_bind_submit");
        start.click(start.screen(TouristAccountBindSuccessActivity.class), "tv_gsc_bind_success_known");
        start.until(() -> LoginStart.event("login") != null);

        assertEquals(10010, LoginStart.event("login").getInt("code"));
        assertEquals(uid, new JSONObject(LoginStart.event("login").getString("data")).getString("uid"));
        assertEquals("+86 13900000001", start.login.users.get(uid).tel);
        assertEquals("2", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getUserInfo(uid).login_type);
    }

    @Test
    public void aBindWithAWrongCodeKeepsTheVisitorOnTheBindScreen() {
        TouristAccountBindActivity bind = visitorToBind("13900000002");
        String sent = start.login.outbox.get("+86 13900000002");
        LoginStart.type(bind, "et_gsc_bind_sms_code", sent.equals("000000") ? "111111" : "000000");
        start.click(bind, "tv_gsc_bind_submit");
        start.until(() -> "与验证码不匹配".equals(LoginStart.toast()));

        assertNull(LoginStart.event("login"));
        assertNull(start.login.users.get(bind.userInfoModel.uid).tel);
        assertEquals(bind, start.screen(TouristAccountBindActivity.class));
    }
}
