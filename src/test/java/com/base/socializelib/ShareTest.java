/*
 * Checks sharing through the panel and through single platforms, ending in the listener answers.
 * Setup initialises the SDK twice so that the second set of app ids is in force, and it fills one
 * text share param that every test uses. Each share runs from the host to ShareDelegateActivity,
 * then to the platform's assist activity, then to the outside app. The test answers for the
 * outside app and then hands the assist's result back to the delegate with returnResult. The
 * dynamic share instead goes from the host to a transform activity that starts the video app
 * directly.
 */
package com.base.socializelib;

import static com.base.socializelib.SocialApps.idle;
import static com.base.socializelib.SocialApps.install;
import static com.base.socializelib.SocialApps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.ui.ShareDelegateActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.ui.qq.QQAssistActivity;
import com.base.socializelib.ui.sina.SinaAssistActivity;
import com.base.socializelib.ui.wx.WxAssistActivity;
import com.bilibili.bplus.followingshare.ShareTransFormActivity;
import com.lorrobex.CrossCoreX.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Activity host;
    private final SocialApps.Answers answers = new SocialApps.Answers();
    private final ShareParamText param = new ShareParamText();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        SocializeAPI.init(host, new SocializeConfig.Builder(host).qq("qq-old").weixin("wx-old").sina("wb-old").build());
        // Re-initialising replaces the earlier ids: the WeChat intent below carries wx-1, not
        // wx-old.
        SocializeAPI.init(host, new SocializeConfig.Builder(host).qq("qq-1").weixin("wx-1").sina("wb-1").build());
        param.setTitle("title");
        param.setContent("come and play");
        param.setTargetUrl("https://game.example/share");
    }

    private SharePanel panel(String... platforms) {
        return new SharePanel().setPlatform(new ArrayList<>(Arrays.asList(platforms)));
    }

    /** The share goes on to ShareDelegateActivity, which opens the assist activity for the platform. */
    private ShareDelegateActivity delegate() {
        return Robolectric.buildActivity(ShareDelegateActivity.class, next(host)).setup().get();
    }

    /**
     * Takes the delegate's next activity started for a result and checks that it is the expected
     * assist class. It then builds that activity from the same intent and runs queued main-looper
     * work so the assist can start the outside app.
     */
    private <T extends Activity> T assist(ShareDelegateActivity delegate, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(delegate).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T assist = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return assist;
    }

    private void returnResult(ShareDelegateActivity delegate, Activity assist) {
        Intent started = assist.getIntent();
        // Feeds the assist's result code and data back to the delegate as the result for the
        // intent that started the assist, as Android would when the assist finishes.
        shadowOf(delegate).receiveResult(started, shadowOf(assist).getResultCode(), shadowOf(assist).getResultIntent());
    }

    @Test
    public void panelAndSinglePlatformSharesComeBackAsTheAppsAnswered() {
        install("com.tencent.mm", "8.0", 2000, null);
        install("com.tencent.mobileqq", "8.0", 1, null);
        install("com.sina.weibo", "13.0", 1, null);

        // the panel lists the platforms it was given, in order; WeChat shares and WeChat reports done
        SocializeAPI.getInstance().share(host, panel("WEIXIN", "QQ", "SINA"), param, answers);
        ShareWindow window = Robolectric.buildActivity(ShareWindow.class, next(host)).setup().get();
        LinearLayout row = window.horizontalScrollView;
        // There is one entry per given platform, in the order given, with the titles listed below.
        assertEquals(3, row.getChildCount());
        String[] titles = {"微信", "QQ", "微博"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], ((TextView) row.getChildAt(i).findViewById(
                    window.getResources().getIdentifier("socialize_shareboard_pltform_name", "id", host.getPackageName()))).getText().toString());
        }
        // The first entry is WEIXIN, so this share goes to WeChat.
        row.getChildAt(0).performClick();
        ShareDelegateActivity delegate = delegate();
        WxAssistActivity wx = assist(delegate, WxAssistActivity.class);
        Intent toWeChat = next(wx);
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertEquals("wx-1", toWeChat.getStringExtra("wx_app_id"));
        assertEquals("come and play", toWeChat.getStringExtra("wx_text"));
        assertEquals(0, toWeChat.getIntExtra("wx_scene", -1));
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        Bundle answer = new Bundle();
        done.toBundle(answer);
        // A default SendMessageToWX.Resp reaches WXEntryActivity and ends as a success with code
        // 200.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(host, WXEntryActivity.class).putExtras(answer)).create();
        idle();
        returnResult(delegate, wx);

        // one platform: QQ, where sending fails
        SocializeAPI.getInstance().share(host, panel("QQ"), new SharePlatform("QQ"), param, answers);
        delegate = delegate();
        QQAssistActivity qq = assist(delegate, QQAssistActivity.class);
        ShadowActivity.IntentForResult toQQ = shadowOf(qq).getNextStartedActivityForResult();
        assertEquals("https://game.example/share", toQQ.intent.getStringExtra("targetUrl"));
        shadowOf(qq).receiveResult(toQQ.intent, Activity.RESULT_OK, new Intent()
                .putExtra(Tencent.EXTRA_ERROR_CODE, -6).putExtra(Tencent.EXTRA_ERROR_MESSAGE, "network"));
        returnResult(delegate, qq);

        // one platform: Weibo, where the user cancels
        SocializeAPI.getInstance().share(host, panel("SINA"), new SharePlatform("SINA"), param, answers);
        delegate = delegate();
        SinaAssistActivity sina = assist(delegate, SinaAssistActivity.class);
        ShadowActivity.IntentForResult toWeibo = shadowOf(sina).getNextStartedActivityForResult();
        // Weibo's text joins the content and the target URL with one space.
        assertEquals("come and play https://game.example/share", toWeibo.intent.getStringExtra("text"));
        // A Weibo result of 1 comes back as a cancel with code 201.
        shadowOf(sina).receiveResult(toWeibo.intent, Activity.RESULT_OK, new Intent().putExtra(WbShareHandler.EXTRA_RESULT, 1));
        returnResult(delegate, sina);

        // Three shares give one answer each, in the order they ran.
        assertEquals(Arrays.asList("success:WEIXIN:200", "failure:QQ:202:network", "cancel:SINA:201"), answers.got);
    }

    @Test
    public void aDynamicShareGoesToTheVideoAppAndReturnsItsAnswer() {
        Bundle meta = new Bundle();
        meta.putInt("tv.danmaku.bili_dynamic_share_version", 1);
        install("tv.danmaku.bili", "7.0", 1, meta);
        SocializeAPI.getInstance().share(host, panel("DYNAMIC"), new SharePlatform("DYNAMIC"), param, answers);
        ShareTransFormActivity transform = Robolectric.buildActivity(ShareTransFormActivity.class, next(host)).setup().get();
        ShadowActivity.IntentForResult toApp = shadowOf(transform).getNextStartedActivityForResult();
        assertEquals("tv.danmaku.bili", toApp.intent.getPackage());
        // Unlike Weibo, the dynamic share joins the content and the URL with no space between
        // them.
        assertEquals("come and playhttps://game.example/share", toApp.intent.getStringExtra("share_description"));
        // A text-only share sends no image array.
        assertNull(toApp.intent.getStringArrayExtra("share_images"));
        // The video app answers with result code 1 and no data, which is reported as a success
        // with code 200.
        shadowOf(transform).receiveResult(toApp.intent, 1, null);
        idle();
        assertEquals(Arrays.asList("success:DYNAMIC:200"), answers.got);
    }

    private void assertNothingStartedIn(String app) {
        // Drains every intent the host has started, so later checks begin from an empty queue, and
        // fails if any of them targets the given package.
        for (Intent started = shadowOf(host).getNextStartedActivity(); started != null; started = shadowOf(host).getNextStartedActivity()) {
            assertNotEquals(app, started.getPackage());
        }
    }

    @Test
    public void aMissingAppOrAnEmptyParamEndsInOneFailureAndSendsNothing() {
        // WeChat is not installed
        SocializeAPI.getInstance().share(host, panel("WEIXIN"), new SharePlatform("WEIXIN"), param, answers);
        ShareDelegateActivity delegate = delegate();
        WxAssistActivity wx = assist(delegate, WxAssistActivity.class);
        // With WeChat not installed, the assist starts nothing in its package; the failure carries
        // the first message in the final list.
        assertNothingStartedIn("com.tencent.mm");
        returnResult(delegate, wx);

        // Weibo is there, but the text to post is empty
        install("com.sina.weibo", "13.0", 1, null);
        // The empty content makes the Weibo share fail its param check before anything is sent.
        param.setContent("");
        SocializeAPI.getInstance().share(host, panel("SINA"), new SharePlatform("SINA"), param, answers);
        delegate = delegate();
        SinaAssistActivity sina = assist(delegate, SinaAssistActivity.class);
        assertNothingStartedIn("com.sina.weibo");
        returnResult(delegate, sina);

        // Each case ends in one failure with code 202 and its own message, with no success or
        // cancel.
        assertEquals(Arrays.asList("failure:WEIXIN:202:未安装该应用，无法分享", "failure:SINA:202:分享参数错误"), answers.got);
    }
}
