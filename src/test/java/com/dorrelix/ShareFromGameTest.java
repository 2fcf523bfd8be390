/*
 * Tests sharing as the game calls it. After init, the server's share config decides which
 * platforms the share panel lists and which app id goes to the chat app, and a server switch can
 * turn sharing off. The CoreStart rule gives each test a fresh install, and answers collects each
 * share outcome as a string. shareAfterInit clears the cached config before init, and @After
 * clears the switched-off entries.
 */
package com.dorrelix;

import static com.base.socializelib.SocialApps.idle;
import static com.base.socializelib.SocialApps.install;
import static com.base.socializelib.SocialApps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.socializelib.SocialApps;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.base.socializelib.ui.ShareDelegateActivity;
import com.base.socializelib.ui.page.ShareWindow;
import com.base.socializelib.ui.wx.WxAssistActivity;
import com.calvalio.pub.GSCPubCommon;
import com.dorrelix.net.ShareCDNConfig;
import com.lorrobex.CrossCoreX.wxapi.WXEntryActivity;
import com.lorrobex.crosscore.CoreStart;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import sdkserver.SdkServer;
import sdkserver.ShareEndpoints;

/** From the game's call: the share config the server gives decides the panel and the app ids. */
@RunWith(RobolectricTestRunner.class)
public class ShareFromGameTest {
    @Rule
    public CoreStart start = new CoreStart();

    /**
     * Collects each outcome as a string, such as success:WEIXIN:200, or failure followed by
     * platform, code and message.
     */
    private final SocialApps.Answers answers = new SocialApps.Answers();
    private final ShareParamText param = new ShareParamText();

    @After
    public void switchOn() {
        ShareEndpoints.SWITCHED_OFF.clear();
    }

    private Activity shareAfterInit() {
        // Dropping the cached config makes init fetch it again, so each test sees its own server
        // settings.
        ShareCDNConfig.INSTANCE = null;
        start.init();
        // the share config that init asks for has come
        start.until(() -> ShareCDNConfig.shareConfig().mShareResModel != null);
        param.setTitle("title");
        param.setContent("come and play");
        param.setTargetUrl("https://game.example/share");
        Activity game = UnityPlayer.currentActivity;
        GSCPubCommon.getInstance().share(game, param, answers);
        // Runs posted work, so the panel's intent, or the closed answer, exists before the test
        // looks.
        idle();
        return game;
    }

    @Test
    public void thePanelListsTheServersPlatformsAndAShareComesBack() {
        // Installs the chat app package so its entry can be shown and tapped.
        install("com.tencent.mm", "8.0", 2000, null);
        Activity game = shareAfterInit();
        // next(game) takes the intent the game started. The panel is built from it, as the system
        // would build it.
        ShareWindow window = Robolectric.buildActivity(ShareWindow.class, next(game)).setup().get();
        LinearLayout row = window.horizontalScrollView;
        List<String> titles = new ArrayList<>();
        // Reads each entry's label through the platform-name view, which is looked up by resource
        // name in the game's package.
        for (int i = 0; i < row.getChildCount(); i++) {
            titles.add(((TextView) row.getChildAt(i).findViewById(window.getResources().getIdentifier(
                    "socialize_shareboard_pltform_name", "id", game.getPackageName()))).getText().toString());
        }
        // the server's order; its first, the dynamic share, has its own entry above the row
        assertEquals(Arrays.asList("微信", "QQ", "QQ空间", "微博", "朋友圈"), titles);

        row.getChildAt(titles.indexOf("微信")).performClick();
        ShareDelegateActivity delegate = Robolectric.buildActivity(ShareDelegateActivity.class, next(window)).setup().get();
        // The delegate starts the assist activity for a result. The test builds that activity from
        // the intent and later hands its result back.
        ShadowActivity.IntentForResult started = shadowOf(delegate).getNextStartedActivityForResult();
        WxAssistActivity wx = Robolectric.buildActivity(WxAssistActivity.class, started.intent).setup().get();
        idle();
        Intent toWeChat = next(wx);
        // The app id is wx followed by the first 16 hex characters of the MD5 of wechat:1, which
        // makes 18 characters in all.
        assertEquals("wx" + SdkServer.md5("wechat:1").substring(0, 16), toWeChat.getStringExtra("wx_app_id"));
        Bundle done = new Bundle();
        new SendMessageToWX.Resp().toBundle(done);
        // An empty SendMessageToWX response reaches WXEntryActivity, as if the chat app had
        // answered the share.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(game, WXEntryActivity.class).putExtras(done)).create();
        idle();
        // The assist activity's result is passed back to the delegate by hand, which completes the
        // share and fills answers.
        shadowOf(delegate).receiveResult(started.intent, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        assertEquals(Arrays.asList("success:WEIXIN:200"), answers.got);
    }

    @Test
    public void sharingSwitchedOffByTheServerEndsAsClosed() {
        // Sharing is switched off under key 1 with code 500069 before init reads the config.
        ShareEndpoints.SWITCHED_OFF.put("1", 500069);
        Activity game = shareAfterInit();
        // No panel is opened; the share ends straight away.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(1, answers.got.size());
        // The single answer is failure, with an empty platform, code 202 and the share_sdk_close
        // string.
        assertEquals("failure::202:" + game.getString(game.getResources().getIdentifier(
                "share_sdk_close", "string", game.getPackageName())), answers.got.get(0));
    }
}
