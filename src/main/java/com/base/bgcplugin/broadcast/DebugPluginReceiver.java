/*
 * Installs a plugin file by hand through a broadcast. register listens for
 * "<package>.debug.action.INSTALL_PLUGIN" and accepts only senders holding DUMP. onReceive needs
 * read access to external storage and the extras package_name and path. It deletes every file in
 * the plugin directory whose name starts with that package name, then copies the file at path into
 * the directory. Each failure stops with a toast; success is only logged.
 */
package com.base.bgcplugin.broadcast;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;

import unnamed.BgcLog;
import unnamed.FileUtils;
import unnamed.PluginManager;

public class DebugPluginReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 106, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        String packageName = context.getPackageName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(packageName + ".debug.action.INSTALL_PLUGIN");
        // The null handler runs onReceive, including the file copy, on the main thread.
        context.registerReceiver(new DebugPluginReceiver(), intentFilter, Manifest.permission.DUMP, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 107,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // The runtime check applies only from API 23 on; older versions grant the permission at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(context, "插件安装失败，没有外部存储读权限", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = PluginManager.peekInstance().getPluginDir();
        final String pluginPackageName = intent.getStringExtra("package_name");
        if (TextUtils.isEmpty(pluginPackageName)) {
            Toast.makeText(context, "没有插件包名", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = intent.getStringExtra("path");
        BgcLog.log("DebugPluginReceiver", "plugin path--->", path);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context, "没有插件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // The match is a plain prefix, so the package "com.demo.p" also removes "com.demo.p2.apk".
        // Deletion happens before the copy, so the old files are gone even if the copy fails.
        File[] plugInFiles = dir.listFiles(new FilenameFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean accept(File dir, String filename) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir, filename}, this,
                        changeQuickRedirect, false, 108, new Class[]{File.class, String.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                return filename.startsWith(pluginPackageName);
            }
        });
        for (File file : plugInFiles) {
            file.delete();
        }
        // Example: "/sdcard/p/demo.apk" gives "demo.apk". A path with no separator gives
        // lastIndexOf -1, so the whole path is kept.
        String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
        BgcLog.log("DebugPluginReceiver", "plugin name--->", fileName);
        try {
            FileUtils.copyFile(new File(path), new File(dir, fileName));
            BgcLog.log("DebugPluginReceiver", "plugin", "copy complete");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "插件安装失败", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "插件安装失败", Toast.LENGTH_SHORT).show();
        }
    }
}
