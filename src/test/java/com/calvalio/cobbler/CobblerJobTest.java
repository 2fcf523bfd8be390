package com.calvalio.cobbler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.utils.Md5Utils;
import com.calvalio.cobbler.data.CobblerData;
import com.calvalio.cobbler.utils.MD5Util;
import com.calvalio.cobbler.utils.SharedPreferencesProvider;
import com.calvalio.login_service.LoginStart;
import com.calvalio.pub.GscSdk;
import com.unity3d.player.UnityPlayer;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.DeployEndpoints;
import unnamed.SdkWork;

/**
 * The stand-in deploys a patch jar, so its CDN config switches cobbler on. The game's first
 * start (GSCSdkCenter.init) keeps that config; on the next start GscSdk.initSdk applies it before
 * initCobbler, which starts the hot patch module with CobblerConfigProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class CobblerJobTest {

    public final LoginStart start = new LoginStart();
    public File jar;

    @Rule
    public final RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() throws Throwable {
            Cobbler.COBBLER = null;
            SharedPreferencesProvider.mInstance = null;
            GscSdk.instance = null;
            SdkConfig.getInstance().cobbler = 0;
            jar = new File(DeployEndpoints.dir(start.server, "patches"), "p1.jar");
            Files.write(jar.toPath(), "patch jar of test p1".getBytes());
        }
    }).around(start);

    @After
    public void unpatch() {
        Md5Utils.changeQuickRedirect = null;
    }

    /** Lets the work the SDK still has going finish while the stand-in runs. */
    @After
    public void drain() {
        start.until(SdkWork::done);
    }

    @Test
    public void onTheNextStartTheConfigIsFetchedAndThePatchDownloadedCheckedAndApplied() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
        // The first start has the CDN config (and keeps it) once its switch is on.
        start.until(() -> SdkConfig.getInstance().isCobblerEnabled());
        // The next start: before initCobbler, initSdk applies the CDN config the first start kept.
        SdkConfig.getInstance().cobbler = 0;
        SdkConfig.getInstance().applyConfig(new Gson().fromJson(AppleConfigStore.getInstance().getValue("cdn_s"), CDNResModel.class), null);
        GscSdk.getInstance().initCobbler();
        final List<String> events = new CopyOnWriteArrayList<>();
        CobblerData.setICobbler((category, name, module, info) -> events.add(name));

        start.until(() -> events.contains("patch_apply_success"));
        File patch = new File(UnityPlayer.currentActivity.getCacheDir(), "cobbler/" + DeployEndpoints.md5(jar) + "/patch.jar");
        assertEquals(DeployEndpoints.md5(jar), MD5Util.getMD5(patch));
        assertTrue(events.indexOf("patch_verify_success") > events.indexOf("patch_download_success"));
        assertEquals("patched:abc", Md5Utils.md5("abc"));
        assertEquals("1", start.server.calls("/sdk-hot-deploy/patch/client/config").get(0).headers.get("gameId"));
    }
}
