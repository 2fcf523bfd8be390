/*
 * Covers real-name verification in two places. During login, with loginRealnameEnabled set to "1",
 * a web page opens: submitPage posts that page's form straight to the server with the uid and
 * token taken from the loaded URL, and finish plays the page's script result through the
 * JavaScript bridge. The SDK's own forms are reached through form(), which logs in by phone and
 * routes to a path carrying the last logged-in user, and submit() fills and sends them. The
 * server's real-name clock is set to PLAY_HOUR or SCHOOL_DAY, and the test checks which minor
 * screen opens, a reminder or a ban.
 */
package com.calvalio.realname_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cashier_h5.PayTest;
import com.calvalio.login_service.LoginStart;
import com.calvalio.minor_anti.MinorAntiActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.real.RealNameAuthSuccessActivity;
import com.calvalio.real.RealNameAuthenticationActivity;
import com.calvalio.real_modify.RealNameAuthActivity;
import com.calvalio.real_modify.RealNameSuccessActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.RealNameEndpoints;

/**
 * Login leads a new user through the real-name page; the verification is stored and
 * isRealNameAuth tells the game. Then the rules the server gives the SDK's real-name forms: an
 * invalid ID number, an adult, a minor.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /** Friday 20:30 and Monday 10:00, Beijing time: inside and outside the hours minors may play. */
    public static final Clock PLAY_HOUR = Clock.fixed(Instant.parse("2026-12-18T12:30:00Z"), ZoneId.of("Asia/Shanghai"));
    /**
     * Both clocks are fixed instants in the Asia/Shanghai zone; a test puts one on
     * RealNameEndpoints' clock before it submits a minor's ID.
     */
    public static final Clock SCHOOL_DAY = Clock.fixed(Instant.parse("2026-12-14T02:00:00Z"), ZoneId.of("Asia/Shanghai"));

    @Rule
    public LoginStart start = new LoginStart();

    /** The real-name page as the login opens it, and what its form sends to the server. */
    public JSONObject submitPage(RealNameWebActivity web, String idNumber) throws Exception {
        // The loaded page's URL carries uid and user_token as query parameters, and the form below
        // sends them back.
        Uri page = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
        // The name is URL-encoded as UTF-8 because it is not ASCII text.
        String form = "uid=" + page.getQueryParameter("uid") + "&user_token=" + page.getQueryParameter("user_token")
                + "&real_name=" + URLEncoder.encode("张三", "UTF-8") + "&id_card=" + idNumber;
        HttpURLConnection post = (HttpURLConnection) new URL(start.url + "/sdk/realname/submit").openConnection();
        // setDoOutput turns the connection into a POST whose body is the form.
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The server answers with JSON, and the caller reads its "code".
        try (InputStream in = post.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The page's script handing its outcome to the SDK. */
    public void finish(RealNameWebActivity web, String type) {
        // onPageStarted is replayed with the loaded URL before the bridge call; the result is JSON
        // with the given type, code "0" and an empty message.
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, shadowOf(web.webView).getLastLoadedUrl(), null);
        ((JsBridge) shadowOf(web.webView).getJavascriptInterface("BiliJsObject"))
                .finishWithResult("{\"type\":\"" + type + "\",\"code\":\"0\",\"message\":\"\"}");
        // settle lets whatever the result sets off run before the caller asserts.
        start.settle();
    }

    @Test
    public void loginLeadsANewUserThroughTheRealNamePage() throws Exception {
        // Set on the config instance before startLogin, so this login goes through the real-name
        // page.
        GSCBaseConfig.getInstance().loginRealnameEnabled = "1";
        start.startLogin();
        start.enterPhoneAndCode("13800000016");
        RealNameWebActivity web = start.screen(RealNameWebActivity.class);
        // The server answers code "0" for the adult ID number, and finish then passes type "0" to
        // the SDK.
        assertEquals("0", submitPage(web, PayTest.ADULT).getString("code"));
        finish(web, "0");

        start.until(() -> LoginStart.event("login") != null);
        assertEquals(10010, LoginStart.event("login").getInt("code"));
        // isRealNameAuth answers through an event, so settle runs before "isRealNameAuth" is read.
        GSCSdkCenter.isRealNameAuth();
        start.settle();
        assertTrue(LoginStart.event("isRealNameAuth").getBoolean("data"));
    }

    @Test
    public void anUnverifiedUserWhoLeavesThePageIsNotLoggedIn() throws Exception {
        GSCBaseConfig.getInstance().loginRealnameEnabled = "1";
        start.startLogin();
        start.enterPhoneAndCode("13800000016");
        // Type "1" is finished without any form having been submitted; the phone login screen
        // comes back and no login event is logged.
        finish(start.screen(RealNameWebActivity.class), "1");

        start.screen(PhoneLoginActivity.class);
        assertNull(LoginStart.event("login"));
    }

    /** A logged-in user on a real-name form of the SDK. */
    public <T extends Activity> T form(String path, Class<T> type) throws Exception {
        // form() logs in by phone first, then routes with "model" set to the last logged-in user
        // and "key_from" set to "key_from_anti".
        start.startLogin();
        start.phoneLogin("13800000017");
        UserInfoModel user = UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getLastLoggedInUser();
        Router.getInstance().build(path).withParcelable("model", user).withString("key_from", "key_from_anti").navigation();
        return start.screen(type);
    }

    /**
     * name and card are the id names of the form's two fields, and button is the id name of its
     * submit button.
     */
    public void submit(Activity form, String name, String card, String idNumber, String button) {
        LoginStart.type(form, name, "张三");
        LoginStart.type(form, card, idNumber);
        start.click(form, button);
    }

    /**
     * Returns the uid of the user last stored as logged in, which is the user that form() logged
     * in.
     */
    public String uid() {
        return UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getLastLoggedInUser().uid;
    }

    @Test
    public void anInvalidIdNumberIsRefused() throws Exception {
        RealNameAuthenticationActivity form = form("/gsc_realname_auth_library/RealNameAuthenticationActivity",
                RealNameAuthenticationActivity.class);
        // This ID number is refused: nothing is recorded for the uid on the server, and the local
        // realname_verified flag stays "0".
        submit(form, "et_gsc_real_name", "et_gsc_real_name_card", "110105199001010011", "tv_gsc_auth_confirm");

        start.until(() -> "身份证号不合法".equals(LoginStart.toast()));
        assertFalse(RealNameEndpoints.of(start.server).identities.containsKey(uid()));
        assertEquals("0", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getLastLoggedInUser().realname_verified);
    }

    @Test
    public void anAdultIsVerified() throws Exception {
        RealNameAuthenticationActivity form = form("/gsc_realname_auth_library/RealNameAuthenticationActivity",
                RealNameAuthenticationActivity.class);
        submit(form, "et_gsc_real_name", "et_gsc_real_name_card", PayTest.ADULT, "tv_gsc_auth_confirm");

        // The test waits for the success screen, after which the stored flag reads "1".
        start.screen(RealNameAuthSuccessActivity.class);
        assertEquals("1", UserDatabase.getInstance(RuntimeEnvironment.getApplication()).getLastLoggedInUser().realname_verified);
    }

    @Test
    public void aMinorOutsideThePlayHoursIsBanned() throws Exception {
        // The clock is set before the form is submitted, so the minor's ID is judged on the school
        // day and the ban screen opens.
        RealNameEndpoints.of(start.server).clock = SCHOOL_DAY;
        RealNameAuthenticationActivity form = form("/gsc_realname_auth_library/RealNameAuthenticationActivity",
                RealNameAuthenticationActivity.class);
        submit(form, "et_gsc_real_name", "et_gsc_real_name_card", PayTest.MINOR, "tv_gsc_auth_confirm");

        MinorAntiActivity ban = start.screen(MinorAntiActivity.class);
        // The ban screen shows the server's BAN text and carries the anti type "anti_ban".
        assertEquals(RealNameEndpoints.BAN, ban.tipText.getText().toString());
        assertEquals("anti_ban", ban.antiType);
    }

    @Test
    public void aMinorInThePlayHoursIsReminded() throws Exception {
        // With PLAY_HOUR, the minor sees the reminder after pressing the know button on the
        // success screen.
        RealNameEndpoints.of(start.server).clock = PLAY_HOUR;
        RealNameAuthActivity form = form("/gsc_real_auth_modify_library/RealNameAuthActivity", RealNameAuthActivity.class);
        submit(form, "et_gsc_real_name_i_name", "et_gsc_real_name_i_card", PayTest.MINOR, "tv_gsc_submit_cer");
        start.click(start.screen(RealNameSuccessActivity.class), "tv_gsc_auth_know");

        MinorAntiActivity reminder = start.screen(MinorAntiActivity.class);
        assertEquals(RealNameEndpoints.REMINDER, reminder.tipText.getText().toString());
        assertEquals("anti_remind", reminder.antiType);
    }

    @Test
    public void anAdultLeavesTheSuccessPageWithTheKnowButton() throws Exception {
        RealNameAuthActivity form = form("/gsc_real_auth_modify_library/RealNameAuthActivity", RealNameAuthActivity.class);
        submit(form, "et_gsc_real_name_i_name", "et_gsc_real_name_i_card", PayTest.ADULT, "tv_gsc_submit_cer");
        RealNameSuccessActivity success = start.screen(RealNameSuccessActivity.class);
        // no reminder for an adult: back is ignored and the title buttons are hidden, so this is the way out
        start.click(success, "tv_gsc_auth_know");

        // The success screen is finishing, and start.opened holds no MinorAntiActivity, so no
        // reminder followed.
        assertTrue(success.isFinishing());
        assertFalse(start.opened.contains(MinorAntiActivity.class));
    }
}
