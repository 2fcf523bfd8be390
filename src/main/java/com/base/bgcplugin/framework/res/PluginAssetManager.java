/*
 * Builds the AssetManager used for a plugin's resources by combining the host app's own APK with
 * the plugin's assets and, on API 24 and above, the WebView provider's APK. All paths are added
 * through reflective addAssetPath calls, and any failure is rethrown as LoadException.
 */
package com.base.bgcplugin.framework.res;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LoadException;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.InterpretSupport;

public class PluginAssetManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final boolean SEPARATED_RES = false;

    public static void appendWebViewApkPath(Context application, AssetManager resources) {
        // Runs only on API 24 and above; WebViewCase adds its own API checks on top.
        if (!PatchProxy.proxy(new Object[]{application, resources}, null, changeQuickRedirect, true, 353, new Class[]{Context.class, AssetManager.class}, Void.TYPE).isSupported && Build.VERSION.SDK_INT >= 24) {
            WebViewCase.addWebviewAssetPath(application, resources);
        }
    }

    public static AssetManager createAssetManager(Context context, ApplicationInfo applicationInfo, String apkPath) throws LoadException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, applicationInfo, apkPath}, null, changeQuickRedirect, true, 352, new Class[]{Context.class, ApplicationInfo.class, String.class}, AssetManager.class);
        if (proxy.isSupported) {
            return (AssetManager) proxy.result;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String sourceDir = context.getApplicationInfo().sourceDir;
            AssetManager assetManager = null;
            String packageName = applicationInfo.packageName;
            Class[] parameterTypes = {String.class};
            // Without InterpretSupport, a fresh AssetManager gets the host APK and then apkPath.
            // With it, the assets come from the package manager's resources for applicationInfo
            // and only the host APK is added, so apkPath is not used.
            if (!InterpretSupport.isEnabled()) {
                assetManager = (AssetManager) AssetManager.class.newInstance();
                Reflector.with(assetManager).method("addAssetPath", parameterTypes).call(new Object[]{sourceDir});
                Reflector.with(assetManager).method("addAssetPath", parameterTypes).call(new Object[]{apkPath});
            } else {
                assetManager = packageManager.getResourcesForApplication(applicationInfo).getAssets();
                Reflector.with(assetManager).method("addAssetPath", parameterTypes).call(new Object[]{sourceDir});
            }
            // The WebView path is appended after the app paths in both branches.
            appendWebViewApkPath(context, assetManager);
            return assetManager;
        } catch (Throwable e) {
            throw new LoadException(e);
        }
    }
}
