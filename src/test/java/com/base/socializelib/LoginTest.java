/*
 * Drives each social sign-in from the login call through to the listener's answer. A test installs
 * the outside app's package, calls SocializeAPI.login from a host activity, and builds the
 * activity the host started. It then plays the outside app's reply back into the SDK: through
 * WXEntryActivity for WeChat, as an activity result for QQ and the video app, and as a redirect
 * URL fed to the web view's client for Apple. The shared Answers object records each callback, so
 * one list comparison checks both the kind of answer and its values.
 */
package com.base.socializelib;

import static com.base.socializelib.SocialApps.idle;
import static com.base.socializelib.SocialApps.install;
import static com.base.socializelib.SocialApps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.base.socializelib.login.AppLoginParam;
import com.base.socializelib.login.BiliLoginParam;
import com.base.socializelib.login.QQLoginParam;
import com.base.socializelib.login.WeChatLoginParam;
import com.base.socializelib.ui.BiliLoginAssistActivity;
import com.base.socializelib.ui.apple.AppleLoginWebActivity;
import com.base.socializelib.ui.qq.QQLoginAssistActivity;
import com.base.socializelib.ui.wx.WxLoginAssistActivity;
import com.lorrobex.CrossCoreX.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

import sdkserver.LocalServer;
import sdkserver.VisitorEndpoints;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public LocalServer local = new LocalServer();
    private Activity host;
    /**
     * Collects every listener call as a string; each test compares the whole list, so an extra or
     * duplicate callback fails it.
     */
    private final SocialApps.Answers answers = new SocialApps.Answers();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void weChatSignInReturnsTheCodeWeChatIssued() {
        install("com.tencent.mm", "8.0", 2000, null);
        SocializeAPI.getInstance().login(host, new WeChatLoginParam("wx-app"), answers);
        WxLoginAssistActivity assist = Robolectric.buildActivity(WxLoginAssistActivity.class, next(host)).setup().get();
        // Runs the work the assist activity posted to the main looper, after which it has started
        // WeChat.
        idle();
        Intent toWeChat = next(assist);
        assertEquals("wx-app", toWeChat.getStringExtra("wx_app_id"));
        assertEquals("snsapi_userinfo", toWeChat.getStringExtra("wx_auth_scope"));

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // WeChat's answer arrives as an SDK response bundle delivered to WXEntryActivity, the way
        // the app would send it; creating the activity is enough to hand it on.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(host, WXEntryActivity.class).putExtras(answer)).create();
        idle();
        assertEquals(Collections.singletonList("wechat:wx-code-1"), answers.got);
    }

    @Test
    public void qqSignInReturnsOpenIdAndToken() {
        install("com.tencent.mobileqq", "8.0", 1, null);
        SocializeAPI.getInstance().login(host, new QQLoginParam("qq-app"), answers);
        QQLoginAssistActivity assist = Robolectric.buildActivity(QQLoginAssistActivity.class, next(host)).setup().get();
        idle();
        ShadowActivity.IntentForResult toQQ = shadowOf(assist).getNextStartedActivityForResult();
        assertEquals("qq-app", toQQ.intent.getStringExtra("app_id"));
        // The QQ reply is a JSON string in Tencent.EXTRA_RESPONSE; openid and access_token become
        // the two values of the success call.
        shadowOf(assist).receiveResult(toQQ.intent, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"openid\":\"open-7\",\"access_token\":\"tok-7\"}"));
        assertEquals(Collections.singletonList("qq:open-7:tok-7"), answers.got);
    }

    @Test
    public void qqAnswerWithoutTokenIsOneLoginFailure() {
        install("com.tencent.mobileqq", "8.0", 1, null);
        SocializeAPI.getInstance().login(host, new QQLoginParam("qq-app"), answers);
        QQLoginAssistActivity assist = Robolectric.buildActivity(QQLoginAssistActivity.class, next(host)).setup().get();
        idle();
        ShadowActivity.IntentForResult toQQ = shadowOf(assist).getNextStartedActivityForResult();
        shadowOf(assist).receiveResult(toQQ.intent, Activity.RESULT_OK,
                new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"openid\":\"open-7\"}"));
        // Without access_token the answer is a single login failure for QQ with its message, not a
        // success with a null token.
        assertEquals(Collections.singletonList("failure:QQ:登录失败"), answers.got);
    }

    @Test
    public void appleSignInReturnsTheCodeOfTheRedirect() throws Exception {
        // Returns the local server's base URL, which the sign-in page address must start with.
        String server = local.pointSdkHere();
        SocializeAPI.getInstance().login(host, new AppLoginParam(VisitorEndpoints.APPLE_CLIENT, "https://game.example/apple"), answers);
        AppleLoginWebActivity page = Robolectric.buildActivity(AppleLoginWebActivity.class, next(host)).setup().get();
        WebView web = page.wv_socialize_apple_login;
        String url = shadowOf(web).getLastLoadedUrl();
        // The sign-in page is the stand-in's, as gsc.server points every page there.
        assertTrue(url, url.startsWith(server + "/auth/authorize?client_id=" + VisitorEndpoints.APPLE_CLIENT + "&redirect_uri=https://game.example/apple"));
        // Signs in on the local server and returns the redirect URL, which carries the code after
        // #code=.
        String redirect = LocalServer.appleSignIn(url, "eve@example.org");
        // Handing the redirect to the web view's client does what a page load would do; the client
        // reads the code from it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        // The expected code is everything after "#code=", whose six characters are skipped: a
        // redirect ending in #code=abc gives abc.
        assertEquals(Collections.singletonList("apple:" + redirect.substring(redirect.indexOf("#code=") + 6)), answers.got);
        assertTrue(page.isFinishing());
    }

    @Test
    public void videoAppSignInReturnsTheAppsCode() {
        Bundle meta = new Bundle();
        // The video app is installed with this meta-data entry, as in ShareTest's dynamic share.
        meta.putInt("tv.danmaku.bili_dynamic_share_version", 1);
        install("tv.danmaku.bili", "7.0", 1, meta);
        SocializeAPI.getInstance().login(host, new BiliLoginParam("sub-1", "key-1"), answers);
        BiliLoginAssistActivity assist = Robolectric.buildActivity(BiliLoginAssistActivity.class, next(host)).setup().get();
        ShadowActivity.IntentForResult toApp = shadowOf(assist).getNextStartedActivityForResult();
        // The authorize intent carries the sub id and app key from BiliLoginParam.
        assertEquals(Arrays.asList("tv.danmaku.bili.action.sso.authorize", "sub-1", "key-1"), Arrays.asList(toApp.intent.getAction(),
                toApp.intent.getStringExtra("target_subid"), toApp.intent.getStringExtra("target_appkey")));
        shadowOf(assist).receiveResult(toApp.intent, Activity.RESULT_OK, new Intent().putExtra("code", "bili-code-9"));
        assertEquals(Collections.singletonList("bili:bili-code-9"), answers.got);
    }
}
