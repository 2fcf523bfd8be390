/*
 * Finds the APK of the installed WebView provider and adds it to an AssetManager.
 * addWebviewAssetPath calls getWebViewAssetPath, which tries the loaded provider from
 * WebViewFactory first, then a package name from settings or the framework, then a default package
 * name. It returns an empty string when nothing resolves. The path is added as a shared library on
 * API 24 and above, falling back to a plain asset path.
 */
package com.base.bgcplugin.framework.res;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.utils.Reflector;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import unnamed.BgcLog;

public class WebViewCase {
    public static final String TAG = "WebViewCase";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void addWebviewAssetPath(Context context, AssetManager assetManager) {
        // Does nothing below API 21; an empty path is only logged, so the AssetManager is left
        // unchanged.
        if (!PatchProxy.proxy(new Object[]{context, assetManager}, null, changeQuickRedirect, true, 367, new Class[]{Context.class, AssetManager.class}, Void.TYPE).isSupported && Build.VERSION.SDK_INT >= 21) {
            String webViewAssetPath = getWebViewAssetPath(context);
            if (TextUtils.isEmpty(webViewAssetPath)) {
                BgcLog.log(TAG, "addWebviewAssetPath: no webview asset path");
            } else {
                Class[] parameterTypes = {String.class};
                if (Build.VERSION.SDK_INT >= 24) {
                    try {
                        Reflector.with(assetManager).method("addAssetPathAsSharedLibrary", parameterTypes).call(new Object[]{webViewAssetPath});
                        return;
                    } catch (Exception e) {
                        // Exceptions are only printed, so neither step reports failure to the
                        // caller.
                        e.printStackTrace();
                    }
                }
                // Plain asset path below API 24 or when the shared-library call failed
                try {
                    Reflector.InstanceReflector.with(assetManager).method("addAssetPath", parameterTypes).call(new Object[]{webViewAssetPath});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @TargetApi(21)
    public static String getWebViewAssetPath(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 368, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            Reflector reflector = Reflector.on("android.webkit.WebViewFactory");
            // Called only for its effect, with the return value dropped, before
            // getLoadedPackageInfo is read.
            reflector.method("getProvider", new Class[0]).callByCaller(null, new Object[0]);
            PackageInfo packageInfo = (PackageInfo) Class.forName("android.webkit.WebViewFactory").getDeclaredMethod("getLoadedPackageInfo").invoke(null);
            // Any null or empty link in this chain falls through to the package-name lookup below.
            if (packageInfo != null && packageInfo.applicationInfo != null && !TextUtils.isEmpty(packageInfo.applicationInfo.sourceDir)) {
                return packageInfo.applicationInfo.sourceDir;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String webViewPackageName;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above the provider name is read from the global webview_provider
            // setting. Below that, WebViewFactory is asked first, and the framework resource
            // config_webViewPackageName is the second source.
            webViewPackageName = Settings.Global.getString(context.getContentResolver(), "webview_provider");
        } else {
            String str = "";
            try {
                Reflector webViewFactory = Reflector.on("android.webkit.WebViewFactory");
                str = (String) webViewFactory.method("getWebViewPackageName", new Class[0]).callByCaller(null, new Object[0]);
            } catch (Throwable t) {
                t.printStackTrace();
                str = "";
            }
            if (TextUtils.isEmpty(str)) {
                int identifier = context.getResources().getIdentifier("config_webViewPackageName", "string", "android");
                // getIdentifier returns 0 when the resource does not exist, so only a positive id
                // is read.
                if (identifier > 0) {
                    str = context.getResources().getString(identifier);
                }
            }
            webViewPackageName = str;
        }
        if (TextUtils.isEmpty(webViewPackageName)) {
            // Used when every source above gave null or an empty name.
            webViewPackageName = "com.google.android.webview";
        }
        try {
            // Missing packages throw and are printed, and the method then returns the empty
            // string.
            PackageInfo packageInfo2 = context.getPackageManager().getPackageInfo(webViewPackageName, 1024);
            if (!(packageInfo2 == null || packageInfo2.applicationInfo == null)) {
                if (!TextUtils.isEmpty(packageInfo2.applicationInfo.sourceDir)) {
                    return packageInfo2.applicationInfo.sourceDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // addWebviewAssetPath treats this empty result as meaning no path was found.
        return "";
    }
}
