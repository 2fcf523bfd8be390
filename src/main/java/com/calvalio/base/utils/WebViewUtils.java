/*
 * Configures Android WebView instances and clears the cookie store through static helpers.
 * applyBasicSettings turns on JavaScript, DOM storage and pinch zoom, then passes the same
 * WebSettings to applyZoom, which picks a default zoom from screen density and an initial scale
 * from screen width. applySecureSettings instead applies a fixed profile without zoom, with file
 * access off and the cache cleared. Every method first passes its arguments to PatchProxy.proxy
 * with the static changeQuickRedirect field and runs its own body only when the result's
 * isSupported is false.
 */
package com.calvalio.base.utils;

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

public class WebViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The activity must be non-null, since its display supplies both the density and the width
     * used below.
     */
    public static void applyZoom(WebView webView, WebSettings settings, Activity activity) {
        if (!PatchProxy.proxy(new Object[]{webView, settings, activity}, null, changeQuickRedirect, true, 4079,
                new Class[]{WebView.class, WebSettings.class, Activity.class}, void.class).isSupported) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Example: 120 dpi gives CLOSE, 160 gives MEDIUM, and 213, 240 and 320 give FAR; any
            // other value, such as 480, falls to MEDIUM.
            switch (metrics.densityDpi) {
                case 120:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                    break;
                case 160:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                    break;
                case 213:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    break;
                case 240:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    break;
                case 320:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    break;
                default:
                    settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                    break;
            }
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (Build.VERSION.SDK_INT >= 14) {
                settings.setTextZoom(100);
            } else {
                settings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            WindowManager wm = (WindowManager) activity.getSystemService("window");
            if (wm != null) {
                // The width is in pixels and every threshold is strict. A 720 px screen gets scale
                // 190, 600 gets 160, 480 gets 140 and 320 gets 120; 300 or less gets 100, and
                // exactly 650 lands in the 160 band.
                int w = ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getWidth();
                if (w > 650) {
                    webView.setInitialScale(190);
                } else if (w > 520) {
                    webView.setInitialScale(160);
                } else if (w > 450) {
                    webView.setInitialScale(140);
                } else if (w > 300) {
                    webView.setInitialScale(120);
                } else {
                    webView.setInitialScale(100);
                }
            }
        }
    }

    /**
     * Removes every cookie from the process-wide CookieManager, using the API 21 calls when
     * available and CookieSyncManager otherwise. Any Throwable raised while clearing is caught and
     * dropped, so callers get no signal of failure.
     */
    public static void clearCookies(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 4080, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // No callback is passed, so nothing reports when removal completes; flush then
                // persists the store.
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
                return;
            }
            // Before API 21 the sync manager has to be created first, and the removals sit between
            // startSync and stopSync so that sync writes the emptied store.
            CookieSyncManager csm = CookieSyncManager.createInstance(ctx);
            csm.startSync();
            CookieManager cm = CookieManager.getInstance();
            cm.removeAllCookie();
            cm.removeSessionCookie();
            csm.stopSync();
            csm.sync();
        } catch (Throwable th) {
        }
    }

    /**
     * Unlike applyBasicSettings, this does not call applyZoom; it sets its own density-based zoom
     * and font size and turns zoom support off.
     */
    public static void applySecureSettings(WebView webView, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webView, activity}, null, changeQuickRedirect, true, 4082,
                new Class[]{WebView.class, Activity.class}, void.class).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        int density = activity.getResources().getDisplayMetrics().densityDpi;
        // This mapping differs from applyZoom: only 120 gives CLOSE and only 240 gives FAR, so 213
        // and 320 dpi get MEDIUM here.
        switch (density) {
            case 120:
                settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case 240:
                settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }
        // Example: 120 and 160 dpi get a default font size of 20, and every other density, such as
        // 320, gets 16.
        settings.setDefaultFontSize((density == 120 || density == 160) ? 20 : 16);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(2097152L);
        settings.setAppCachePath(activity.getApplicationContext().getDir("cache", 0).getPath());
        settings.setAllowFileAccess(false);
        // The two file-URL switches exist only from API 16, so older releases get only
        // setAllowFileAccess(false).
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(2);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(true);
        // Passing true also deletes the on-disk cache files.
        webView.clearCache(true);
        webView.requestFocus();
        webView.setScrollBarStyle(33554432);
        webView.setHorizontalScrollBarEnabled(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Registers no JavaScript interfaces itself and only removes three named ones, and only from
     * API 11 on. The background is fully transparent.
     */
    public static void applyBasicSettings(WebView webView, Activity activity) {
        if (PatchProxy.proxy(new Object[]{webView, activity}, null, changeQuickRedirect, true, 4081,
                new Class[]{WebView.class, Activity.class}, void.class).isSupported) {
            return;
        }
        WebSettings settings = webView.getSettings();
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
        webView.setBackgroundColor(0);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setHorizontalScrollBarEnabled(false);
        // Built-in zoom stays active, but its on-screen buttons are hidden.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Called last, so the default zoom, NARROW_COLUMNS layout, text zoom and initial scale are
        // applied to the same settings object.
        applyZoom(webView, settings, activity);
    }
}
