/*
 * Configures WebView instances and clears WebView cookies. setWebSetting turns on JavaScript,
 * zoom, wide viewport, DOM and database storage, makes the background transparent and removes
 * three named JavaScript interfaces. It ends by calling setWebScale, which picks a default zoom
 * from the screen density and an initial scale from the display width. clearCookies stands alone
 * and picks its cookie API by SDK level. Every method first offers its arguments to
 * PatchProxy.proxy and returns early when the result is supported.
 */
package com.base.socializelib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * webview的一些配置和方法
 *
 */
public class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 清除cookie
     *
     * @param context
     */
    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2880, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Anything thrown while clearing is caught and dropped, so callers get no signal that
        // cookies survived.
        try {
            // API 21 and above remove cookies directly and then flush the removal to storage.
            // Older releases wrap the removal between startSync and stopSync and then force a
            // sync.
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                return;
            }
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager instance = CookieManager.getInstance();
            instance.removeAllCookie();
            instance.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        } catch (Throwable th) {
        }
    }

    @SuppressWarnings("deprecation")
    public static void setWebScale(WebView wv, WebSettings webSettings, Activity activity) {
        if (PatchProxy.proxy(new Object[]{wv, webSettings, activity}, null, changeQuickRedirect, true, 2879, new Class[]{WebView.class, WebSettings.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // activity must be non-null here; the densityDpi of its default display drives the zoom
        // choice below.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.densityDpi;
        // Known densities map to fixed zooms: 120 gives CLOSE, 160 gives MEDIUM, and 213, 240 and
        // 320 give FAR. Any other value, for example 480, falls through to MEDIUM.
        if (i == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (i == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (i == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (i == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (i == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A text zoom of 100 keeps page text at its own size on SDK 14 and above; older releases
        // use the NORMAL text size instead.
        if (Build.VERSION.SDK_INT >= 14) {
            webSettings.setTextZoom(100);
        } else {
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
        if (windowManager != null) {
            WindowManager windowManager2 = (WindowManager) activity.getSystemService("window");
            int width = windowManager2.getDefaultDisplay().getWidth();
            // Wider displays start more zoomed in: a width of 720 gives 190, 600 gives 160, 480
            // gives 140, 320 gives 120, and 300 or less gives 100. Each bound is exclusive, so
            // exactly 650 gives 160.
            if (width > 650) {
                wv.setInitialScale(190);
            } else if (width > 520) {
                wv.setInitialScale(160);
            } else if (width > 450) {
                wv.setInitialScale(140);
            } else if (width > 300) {
                wv.setInitialScale(120);
            } else {
                wv.setInitialScale(100);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @SuppressWarnings("deprecation")
    public static void setWebSetting(WebView wv, Activity activity) {
        if (PatchProxy.proxy(new Object[]{wv, activity}, null, changeQuickRedirect, true, 2881, new Class[]{WebView.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        WebSettings settings = wv.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Color 0 is fully transparent, so whatever is behind the view shows through until the
        // page paints.
        wv.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets a secure page load some insecure content instead of blocking
            // all of it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
            // Removing these three names means no object stays exposed to pages under them.
            wv.removeJavascriptInterface("searchBoxJavaBridge_");
            wv.removeJavascriptInterface("accessibility");
            wv.removeJavascriptInterface("accessibilityTraversal");
        }
        // Runs last and reuses the same settings object, so its zoom, layout and text settings are
        // applied after the ones above.
        setWebScale(wv, settings, activity);
    }
}
