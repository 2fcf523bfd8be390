/*
 * Covers the captcha flows the SDK opens: the web challenge in CaptchaActivity, the image code in
 * ImageCaptchaActivity, and the resend or drop of a request the server answered with a captcha
 * demand. The helpers play the user. solveOnThePage fetches the server's check for the challenge
 * in the loaded URL and hands it to the page's JavaScript interface. solveTheImage types the code
 * the server recorded for the image's ctoken. askForACode starts a phone login. Phones in the
 * server's risky set get the captcha demand, and captchaType picks which captcha is asked for.
 */
package com.calvalio.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.phone_login.SmsCodeActivity;
import com.lorrobex.crosscore.GSCSdkCenter;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class CaptchaTest {
    @Rule
    public LoginStart start = new LoginStart();

    /** The captcha page's part: the user solves the challenge, the page asks the check and answers. */
    void solveOnThePage(CaptchaActivity captcha) throws Exception {
        WebView page = captcha.webView;
        // The challenge appears only in the URL the WebView loads, so the wait must come before
        // the URL is parsed.
        start.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        String challenge = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("challenge");
        // The check endpoint's body goes unchanged to finishWithResult on the interface the page
        // registered, as the page's answer.
        try (InputStream in = new URL(start.url + "/sdk/captcha/check?challenge=" + challenge).openStream()) {
            ((CaptchaWebBridge) shadowOf(page).getJavascriptInterface("BiliJsObject"))
                    .finishWithResult(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** On the phone login screen: a phone and the terms, then next. */
    PhoneLoginActivity askForACode(String phone) {
        start.startLogin();
        PhoneLoginActivity screen = start.screen(PhoneLoginActivity.class);
        LoginStart.type(screen, "et_gsc_phone_num", phone);
        ((GSCheckTextView) LoginStart.view(screen, "tv_gsc_phone_terms")).setChecked(true);
        start.click(screen, "tv_gsc_phone_next");
        return screen;
    }

    /** Types the code of the image the server drew and submits it. */
    void solveTheImage() {
        ImageCaptchaActivity image = start.screen(ImageCaptchaActivity.class);
        // The code is typed only once the server holds a non-empty entry for this image's ctoken.
        start.until(() -> start.server.visitor.imageCodes.containsKey(image.captchaRes.ctoken)
                && !start.server.visitor.imageCodes.get(image.captchaRes.ctoken).isEmpty());
        LoginStart.type(image, "et_gsc_image_captcha", start.server.visitor.imageCodes.get(image.captchaRes.ctoken));
        start.click(image, "tv_gsc_image_submit");
    }

    @Test
    public void showGeetestViewReturnsTheSolvedCaptcha() throws Exception {
        GSCSdkCenter.showGeetestView();
        solveOnThePage(start.screen(CaptchaActivity.class));
        start.until(() -> LoginStart.event("geetestView") != null);

        assertEquals(10010, LoginStart.event("geetestView").getInt("code"));
        JSONObject result = new JSONObject(LoginStart.event("geetestView").getString("data"));
        assertEquals("geetest", result.getString("captcha_type"));
        // validate must equal the solution the server recorded for the challenge the result
        // returns.
        assertEquals(start.server.visitor.solved.get(result.getString("challenge")), result.getString("validate"));
    }

    @Test
    public void theImageCaptchaAnswersShowGeetestViewToo() throws Exception {
        // This is set before showGeetestView, so the server asks for the image captcha instead of
        // the web one.
        start.server.visitor.captchaType = "img";
        GSCSdkCenter.showGeetestView();
        solveTheImage();
        start.until(() -> LoginStart.event("geetestView") != null);

        assertEquals(10010, LoginStart.event("geetestView").getInt("code"));
        assertEquals("img", new JSONObject(LoginStart.event("geetestView").getString("data")).getString("captcha_type"));
    }

    @Test
    public void aRequestAnsweredWithACaptchaCodeIsSentAgainAfterTheCaptcha() {
        start.server.visitor.risky.add("13400000001");
        start.server.visitor.captchaType = "img";
        askForACode("13400000001");
        solveTheImage();
        start.screen(SmsCodeActivity.class);

        List<SdkServer.Call> sends = start.server.calls("/api/external/otp/send/v3");
        // There are two sends: the first is answered with the captcha demand, and the second is
        // repeated with captcha_type img after the image is solved.
        assertEquals(2, sends.size());
        assertEquals("img", sends.get(1).field("captcha_type"));
        assertTrue(start.login.outbox.containsKey("+86 13400000001"));
    }

    @Test
    public void aCancelledCaptchaDropsTheRequest() {
        start.server.visitor.risky.add("13400000002");
        PhoneLoginActivity phone = askForACode("13400000002");
        CaptchaActivity captcha = start.screen(CaptchaActivity.class);
        // The phone screen's loading dialog stays up while the captcha is open, because the send
        // is still pending.
        assertTrue(phone.loadingDialog.isShowing());
        start.click(captcha, "iv_gs_title_close");
        // The request ends, cancelled, without an answer to show.
        start.until(() -> !phone.loadingDialog.isShowing());

        // Only the first send reached the server, no code went out, and the SMS code screen never
        // opened.
        assertEquals(1, start.server.calls("/api/external/otp/send/v3").size());
        assertFalse(start.login.outbox.containsKey("+86 13400000002"));
        assertFalse(start.opened.contains(SmsCodeActivity.class));
    }
}
