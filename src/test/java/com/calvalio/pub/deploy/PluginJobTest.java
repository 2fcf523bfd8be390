package com.calvalio.pub.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.calvalio.base.SdkConfig;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.GscSdk;

import copy.google.json.JSON;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.DeployEndpoints;
import sdkserver.LocalServer;
import unnamed.Md5Utils;
import unnamed.PluginApk;
import unnamed.PluginManager;

/**
 * Job 37: the host's Application attaches the plugin framework (GSCPubCommon.applicationAttach),
 * the CDN config's bgc_plugin switch starts it (GscSdk.initCdnConfig), and the plugins come from
 * the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobTest {

    @Rule
    public LocalServer local = new LocalServer();

    public Application app;
    public File served;

    @Before
    public void setUp() throws Exception {
        PluginManager.instance = null;
        PluginSettings.instance = null;
        SdkConfig.instance = null;
        local.pointSdkHere();
        app = RuntimeEnvironment.getApplication();
        served = PluginApk.build(DeployEndpoints.dir(local.server, "plugins"), "com.example.plugin", "1.2");
    }

    @Test
    public void switchedOnByTheCdnAPluginIsDownloadedVerifiedAndInstalled() throws Exception {
        GSCPubCommon.applicationAttach(app);
        SdkConfig.getInstance().applyConfig(new JSON().fromJson("{\"sdk_switch\":{\"bgc_plugin\":1}}", CDNResModel.class), null);
        PluginSettings.getInstance().setPluginEnabled(SdkConfig.getInstance().isBgcPluginEnabled());

        File installed = new File(app.getFilesDir(), "bgc_plugin/com.example.plugin_1.2");
        LocalServer.await(() -> new File(installed, "libs/libplugin.so").exists());
        assertEquals(Md5Utils.md5File(served), Md5Utils.md5File(new File(installed, "com.example.plugin.apk")));
        assertTrue(new File(installed, "opt").isDirectory());
        assertEquals(1, local.server.calls("/sdk-hot-deploy/plugin/file/com.example.plugin_1.2.apk").size());
    }

    @Test
    public void theDebugBroadcastPutsAnApkInThePluginFolderThatTheScanInstalls() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.getSharedPreferences("bgc_plugin", 0).edit().putBoolean("bgc_plugin_enable", true).commit();
        GSCPubCommon.applicationAttach(app);
        File apk = PluginApk.build(new File(app.getCacheDir(), "sdcard"), "com.example.debug", "2.0");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        app.sendBroadcast(new Intent(app.getPackageName() + ".debug.action.INSTALL_PLUGIN")
                .putExtra("package_name", "com.example.debug").putExtra("path", apk.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(new PluginConfigProvider(app).getPluginDir(), apk.getName()).exists());

        GscSdk.getInstance().flushPending();
        File installed = new File(app.getFilesDir(), "bgc_plugin/com.example.debug_2.0");
        LocalServer.await(() -> new File(installed, "libs/libplugin.so").exists());
        assertEquals(Md5Utils.md5File(apk), Md5Utils.md5File(new File(installed, "com.example.debug.apk")));
    }
}
