package com.base.gsc_agreement_library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calvalio.announcement.AnnouncementActivity;
import com.calvalio.login_service.LoginStart;
import com.calvalio.pub.GscSdk;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;
import com.lorrobex.crosscore.GSCSdkCenter;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import sdkserver.LocalServer;
import unnamed.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    /** The stand-in, with the game starting the SDK in the test itself; after it, tracking is stopped as LoginStart stops it. */
    @Rule
    public LoginStart local = new LoginStart() {
        @Override
        protected void before() throws Throwable {
            url = server.start(0);
        }
    };

    Application app;
    List<String> passedOver = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a process where the SDK never started: its core keeps the activity of its first start
        GscSdk.instance = null;
        local.pointSdkHere();
        // the agreement and its popup switched on, as the stand-in's operator does
        local.server.init.loginConfig.put("agreement_status", "1");
        local.server.init.loginConfig.put("agreement_mode", "1");
        UnityPlayer.currentActivity = Robolectric.buildActivity(PhoneUtilActivity.class).setup().get();
    }

    /** Waits for the next screen of this kind; the names of screens of other kinds are kept in passedOver. */
    Intent awaitStarted(Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        passedOver.clear();
        LocalServer.await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                } else {
                    passedOver.add(next.getComponent().getClassName());
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean unitySaw(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the agreement, checks the page it loads and answers as the page's script does when the player agrees. */
    void agree(Intent intent, String query, String type) throws Exception {
        AgreementWebActivity screen = Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
        String page = shadowOf(screen.getWebView()).getLastLoadedUrl();
        assertTrue(page, page.startsWith(local.url + "/") && page.contains(query));
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("BiliJsObject.finishWithJson"));
        }
        ((JsBridge) shadowOf(screen.getWebView()).getJavascriptInterface("BiliJsObject"))
                .finishWithJson("{\"status\":\"1\",\"type\":\"" + type + "\",\"event\":\"1\"}");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void initShowsTheAgreementOnceAndTheGameAsksForTheLicence() throws Exception {
        GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
        agree(awaitStarted(AgreementWebActivity.class), "?newUser=yes&type=1&", "2");
        Robolectric.buildActivity(AnnouncementActivity.class, awaitStarted(AnnouncementActivity.class)).setup().destroy();
        LocalServer.await(() -> unitySaw("\"event\":\"init\",\"code\":10010"));

        GSCSdkCenter.showAgreementWithLicence();
        agree(awaitStarted(AgreementWebActivity.class), "?alone=1&type=2&", "2");
        LocalServer.await(() -> unitySaw("\"event\":\"agreementWithLicence\",\"code\":10010,\"data\":\"success\""));

        // the next start goes straight on to the announcements
        GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
        awaitStarted(AnnouncementActivity.class);
        assertFalse(passedOver.toString(), passedOver.contains(AgreementWebActivity.class.getName()));
    }
}
