/*
 * Starts the hot patch module the way GscSdk.initCobbler starts it, against a LocalServer that
 * serves one patch jar, and checks two of the module's rules. setUp clears the static Cobbler and
 * SharedPreferencesProvider instances and points the SDK at the local server, so each test builds
 * a fresh module. start switches cobbler on, gives GscSdk an activity, calls initCobbler and
 * records event names. unpatch waits for outstanding SDK work, then removes the redirect the
 * applied patch set on Md5Utils and switches cobbler off, so the next test sees the class
 * unpatched.
 */
package com.calvalio.cobbler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.Md5Utils;
import com.calvalio.cobbler.api.DefaultPatchApiImp;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.data.CobblerData;
import com.calvalio.cobbler.data.ConfigCache;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.utils.SharedPreferencesProvider;
import com.calvalio.pub.GscSdk;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.DeployEndpoints;
import sdkserver.LocalServer;
import unnamed.SdkWork;

/**
 * The hot patch module's rules, on a module started as GscSdk.initCobbler starts it with the CDN
 * config's cobbler switch on; the stand-in deploys one patch jar.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchRulesTest {

    @Rule
    public LocalServer local = new LocalServer();

    public Application app;
    public File jar;
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Cobbler.COBBLER = null;
        SharedPreferencesProvider.mInstance = null;
        // The config request carries this game_id.
        UpDataModel.game_id = "1";
        local.pointSdkHere();
        app = RuntimeEnvironment.getApplication();
        jar = new File(DeployEndpoints.dir(local.server, "patches"), "p1.jar");
        // These bytes fix the jar's md5, which the server's config gives as the patch sign and
        // which names its cache directory.
        Files.write(jar.toPath(), "patch jar of test p1".getBytes());
    }

    @After
    public void unpatch() {
        LocalServer.await(SdkWork::done);
        Md5Utils.changeQuickRedirect = null;
        SdkConfig.getInstance().cobbler = 0;
        GscSdk.getInstance().activity = null;
    }

    /** The CDN config switches cobbler on, and initSdk reaches initCobbler; its events are recorded. */
    public Cobbler start() {
        SdkConfig.getInstance().cobbler = 1;
        GscSdk.getInstance().activity = Robolectric.buildActivity(Activity.class).setup().get();
        GscSdk.getInstance().initCobbler();
        // The listener is set after initCobbler, so the tests wait for later events such as
        // patch_apply_success instead of relying on the earliest ones.
        CobblerData.setICobbler((category, name, module, info) -> events.add(name));
        return Cobbler.getInstance();
    }

    @Test
    public void aPatchWhoseFileHasAnotherMd5IsDeletedAndNotApplied() throws Exception {
        Cobbler cobbler = start();
        // The test waits until the deployed patch is applied, then clears its redirect and the
        // event list, so that only the second check's events count.
        LocalServer.await(() -> events.contains("patch_apply_success"));
        Md5Utils.changeQuickRedirect = null;
        events.clear();
        Patch patch = new Patch();
        patch.patchId = "p2";
        // The sign differs from the md5 of p1.jar, which the download URL serves, so the check
        // after the download must fail.
        patch.setPatchSign("00000000000000000000000000000000");
        patch.setDownloadUrl(local.url + "/sdk-hot-deploy/patch/file/p1.jar");
        patch.setPatchesInfoImplClassFullName("com.base.cobbler.patch.PatchesInfoImpl");
        // The local directory is named after the sign under cobbler/, where the module keeps a
        // patch's files.
        patch.buildLocalDir(new File(app.getCacheDir(), "cobbler/" + patch.getPatchSign()));

        // verifyPatch downloads the file and compares its md5 with the sign, and on a mismatch it
        // reports patch_verify_err and deletes the file.
        cobbler.patchManager.verifyPatch(patch, cobbler.patchApi, EventRecorder.newRecorder(patch));

        LocalServer.await(() -> events.contains("patch_verify_err") && events.contains("patch_download_success"));
        assertFalse(patch.getPatchFile().exists());
        assertFalse(events.contains("patch_apply_success"));
        // md5 stays unpatched because the rejected patch never installed a redirect.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
    }

    @Test
    public void whenTheConfigCantBeHadTheCachedOneGivesThePatches() throws Exception {
        start();
        LocalServer.await(() -> events.contains("patch_apply_success"));
        String cached = ConfigCache.getConfigCache();
        // With the server stopped, the live config fetch fails and getPatchConfig has to fall back
        // on the cached config.
        local.server.stop();

        List<Patch> patches = ((DefaultPatchApiImp) Cobbler.getInstance().patchApi).getPatchConfig(UpDataModel.sdk_ver, "1", "");

        assertTrue(cached.contains("p1.jar"));
        assertEquals(1, patches.size());
        // The cached patch keeps the jar's md5 as its sign, the same value the live config gave.
        assertEquals(DeployEndpoints.md5(jar), patches.get(0).getPatchSign());
    }

}
