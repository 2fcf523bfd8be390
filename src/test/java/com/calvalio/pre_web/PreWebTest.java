/*
 * Sets the server's dispatch path so the first phone login opens the pre-login web page, presses
 * that page's button through its JavaScript interface, and checks that a second login with the
 * same number then completes.
 */
package com.calvalio.pre_web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.calvalio.login_service.LoginStart;
import com.calvalio.phone_login.PhoneLoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login answered with a dispatch path opens the pre-login page, and the login goes on from it. */
@RunWith(RobolectricTestRunner.class)
public class PreWebTest {
    @Rule
    public LoginStart start = new LoginStart();

    @Test
    public void aLoginSentToThePrePageGoesOnAfterIt() {
        // The path is set before startLogin so the first login answer already carries it.
        start.login.dispatchPath = "/sdk/pre.html";
        start.startLogin();
        start.enterPhoneAndCode("13800000028");
        PreWebActivity pre = start.screen(PreWebActivity.class);
        // The page URL is the server's base url with the dispatch path appended.
        assertEquals(start.url + "/sdk/pre.html", shadowOf(pre.webView).getLastLoadedUrl());
        // the page's button
        ((JsBridge) shadowOf(pre.webView).getJavascriptInterface("BiliJsObject")).finishWithResult();

        // The phone login screen comes back, and the wait below accepts only a login event whose
        // code is 10010.
        start.screen(PhoneLoginActivity.class);
        start.enterPhoneAndCode("13800000028");
        start.until(() -> LoginStart.event("login") != null && LoginStart.event("login").optInt("code") == 10010);
    }
}
