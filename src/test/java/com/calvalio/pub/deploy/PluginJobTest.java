/*
 * Checks plugin deployment end to end. A RuleChain runs a setup that clears the static singletons,
 * builds a plugin APK into the server's plugins folder and attaches the plugin framework, and
 * LoginStart's rule runs inside that setup. The first test waits for the plugin's native library
 * in its install folder, then compares checksums and counts downloads. The second attaches again
 * as a debug build and installs an APK handed over by broadcast. After each test, drain waits for
 * SdkWork::done.
 */
package com.calvalio.pub.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.calvalio.login_service.LoginStart;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.GscSdk;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.DeployEndpoints;
import unnamed.SdkWork;
import unnamed.Md5Utils;
import unnamed.PluginApk;
import unnamed.PluginManager;

/**
 * The host's Application attaches the plugin framework (GSCPubCommon.applicationAttach),
 * the game starts the SDK (GSCSdkCenter.init), and the stand-in, which deploys a plugin, switches
 * bgc_plugin on in the CDN config.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobTest {

    public final LoginStart start = new LoginStart();
    public Application app;
    public File served;

    @Rule
    public final RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() throws Throwable {
            // Clearing the static instances makes each test build the plugin manager, settings and
            // SDK afresh instead of reusing those of an earlier test.
            PluginManager.instance = null;
            PluginSettings.instance = null;
            GscSdk.instance = null;
            app = RuntimeEnvironment.getApplication();
            // The APK is built into the server's plugins folder before the attach, so it is
            // already there when the framework asks for it.
            served = PluginApk.build(DeployEndpoints.dir(start.server, "plugins"), "com.example.plugin", "1.2");
            GSCPubCommon.applicationAttach(app);
        }
    }).around(start);

    /**
     * The install folder is files/bgc_plugin/<package>_<version>; "com.example.plugin" and "1.2"
     * give bgc_plugin/com.example.plugin_1.2.
     */
    public File installed(String packageName, String version) {
        return new File(app.getFilesDir(), "bgc_plugin/" + packageName + "_" + version);
    }

    /** Lets the work the SDK still has going finish while the stand-in runs. */
    @After
    public void drain() {
        start.until(SdkWork::done);
    }

    @Test
    public void switchedOnByTheCdnAPluginIsDownloadedVerifiedAndInstalled() {
        File installed = installed("com.example.plugin", "1.2");
        // The test waits for the native library, then checks the copied APK and the opt directory.
        start.until(() -> new File(installed, "libs/libplugin.so").exists());

        assertEquals(Md5Utils.md5File(served), Md5Utils.md5File(new File(installed, "com.example.plugin.apk")));
        assertTrue(new File(installed, "opt").isDirectory());
        // The server must have been asked for the APK exactly once.
        assertEquals(1, start.server.calls("/sdk-hot-deploy/plugin/file/com.example.plugin_1.2.apk").size());
    }

    @Test
    public void onTheNextStartOfADebugBuildTheBroadcastPutsAnApkInThePluginFolderThatTheScanInstalls() throws Exception {
        start.until(() -> new File(installed("com.example.plugin", "1.2"), "libs/libplugin.so").exists());
        // Clearing the instances and attaching again, this time with the debuggable flag set
        // before the attach, plays the app's next start.
        PluginManager.instance = null;
        PluginSettings.instance = null;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        GSCPubCommon.applicationAttach(app);
        File apk = PluginApk.build(new File(app.getCacheDir(), "sdcard"), "com.example.debug", "2.0");
        // the broadcast comes from adb's shell, which holds DUMP
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.DUMP);

        // The action is the app's package name plus ".debug.action.INSTALL_PLUGIN"; the extras
        // give the plugin's package and the APK's path.
        app.sendBroadcast(new Intent(app.getPackageName() + ".debug.action.INSTALL_PLUGIN")
                .putExtra("package_name", "com.example.debug").putExtra("path", apk.getPath()));
        start.settle();
        // After the broadcast, the APK is found copied by its file name into the plugin folder of
        // PluginConfigProvider.
        assertTrue(new File(new PluginConfigProvider(app).getPluginDir(), apk.getName()).exists());

        // flushPending lets the pending work run, and the scan then installs the debug plugin
        // under com.example.debug_2.0.
        GscSdk.getInstance().flushPending();
        File installed = installed("com.example.debug", "2.0");
        start.until(() -> new File(installed, "libs/libplugin.so").exists());
        assertEquals(Md5Utils.md5File(apk), Md5Utils.md5File(new File(installed, "com.example.debug.apk")));
    }
}
