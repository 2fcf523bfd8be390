/*
 * A WebView that sets up its own JavaScript bridge. It builds one BridgeInjector and shares it
 * between a BridgeWebViewClient and a BridgeChromeClient, so page loads and prompt messages reach
 * the same dispatcher. Later client and listener setters are forwarded to that internal client
 * rather than replacing it. Setup happens in initSettings, which runs from onFinishInflate. Until
 * then the dispatcher and both clients are null, so setWebViewClient and setClientCallback need it
 * to have run first. Zoom and initial scale are picked from the screen's density and width.
 */
package com.calvalio.webcontainer.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

//代理 WebView 方法的 WebView
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements JsBridgeHost {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handlers owned by this view; JsBridgeInterface looks here before the dispatcher's handlers.
     */
    public Map<String, BridgeHandler> localMessageHandlers = new HashMap<>();

    public BridgeWebViewClient webViewClient;
    public BridgeChromeClient chromeClient;
    /**
     * Created in initSettings and released in destroy; the same instance is given to both clients.
     */
    public BridgeInjector messageDispatcher;

    public Context context;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BridgeWebView(Context context) {
        super(context);
        this.context = context;
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onFinishInflate() {
        // initSettings is only called from here in the shown code.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6029, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            initSettings();
        }
    }

    public final void initSettings() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030, new Class[0], Void.TYPE).isSupported) {
            getSettings().setSupportZoom(true);
            getSettings().setBuiltInZoomControls(true);
            // 隐藏webview缩放按钮
            getSettings().setDisplayZoomControls(false);
            getSettings().setUseWideViewPort(true);// 关键点

            getSettings().setJavaScriptEnabled(true);
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            //是否允许使用window.open方法
            getSettings().setSupportMultipleWindows(true);
            getSettings().setLoadWithOverviewMode(true);
            getSettings().setDatabaseEnabled(true);
            getSettings().setDomStorageEnabled(true);
            getSettings().setAppCacheEnabled(true);
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

            //调试模式下允许远程调试 WebView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && JSBridge.INSTANCE.getDEBUG()) {
                setWebContentsDebuggingEnabled(true);
            }
            //Android 5.0 以上默认不支持Mixed Content
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //设置自动播放
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            //是否启用水平滚动条//android WebView去掉水平滚动条
            setHorizontalScrollBarEnabled(false);
            // The dispatcher must exist before the two clients, because both constructors take it.
            messageDispatcher = new BridgeInjector(this);
            webViewClient = new BridgeWebViewClient(this, messageDispatcher);
            chromeClient = new BridgeChromeClient(this, messageDispatcher);

            // Runs after the dispatcher is built and casts context to Activity, so the view must
            // be created with an Activity context.
            applyZoomSettings(this, this.getSettings());

            // super is called directly because this class's setWebViewClient override would only
            // set a delegate on the internal client instead of installing it.
            super.setWebViewClient(webViewClient);
            super.setWebChromeClient(chromeClient);
        }
    }

    @Override
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6033, new Class[0], Void.TYPE).isSupported) {
            super.destroy();
            //注销掉js，释放dispatcher
            if (messageDispatcher != null) {
                messageDispatcher.release();
            }
        }
    }

    @Override
    public Map<String, BridgeHandler> getLocalMessageHandlers() {
        return localMessageHandlers;
    }

    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        if (!PatchProxy.proxy(new Object[]{webViewClient}, this, changeQuickRedirect, false, 6031, new Class[]{WebViewClient.class}, Void.TYPE)
                .isSupported) {
            // The caller's client becomes a delegate of the internal client, so bridge handling
            // stays in place; webViewClient must already exist.
            this.webViewClient.setDelegateClient(webViewClient);
        }
    }

    public void setClientCallback(PageEventListener pageListener) {
        if (!PatchProxy.proxy(new Object[]{pageListener}, this, changeQuickRedirect, false, 6032, new Class[]{PageEventListener.class},
                Void.TYPE).isSupported) {
            // Goes through the internal client as well, so it also needs initSettings to have run.
            this.webViewClient.setPageListener(pageListener);
        }
    }

    @Override
    public void evaluateJavascript(String script, Object callback) {
        if (!PatchProxy.proxy(new Object[]{script, callback}, this, changeQuickRedirect, false, 6035, new Class[]{String.class, Object.class},
                Void.TYPE)
                .isSupported && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Below KITKAT nothing is evaluated and the callback is never invoked. Any non-null
            // callback must be a ValueCallback<String>, or the cast fails.
            super.evaluateJavascript(script, (ValueCallback<String>) callback);
        }
    }


    /**
     * 根据屏幕密度和宽度设置 WebView 的默认缩放与初始缩放比例
     *
     * @param obj_webview
     * @param s
     */
    public final void applyZoomSettings(WebView obj_webview, WebSettings s) {
        if (!PatchProxy.proxy(new Object[]{obj_webview, s}, this, changeQuickRedirect, false, 6037, new Class[]{WebView.class, WebSettings.class},
                Void.TYPE).isSupported) {
            // Picks the default zoom from the exact densityDpi value: 240, XHIGH (320) and TV
            // (213) give FAR, 160 gives MEDIUM, and 120 gives CLOSE. Any other density, such as
            // 480, falls to MEDIUM.
            int density = 0;
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            density = dm.densityDpi;
            if (density == 240) {
                s.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (density == 160) {
                s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (density == 120) {
                s.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (density == DisplayMetrics.DENSITY_XHIGH) {
                s.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (density == DisplayMetrics.DENSITY_TV) {
                s.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // On ICE_CREAM_SANDWICH and later the text zoom is fixed at 100 percent; older
                // versions use the NORMAL text size.
                s.setTextZoom(100);
            } else {
                s.setTextSize(WebSettings.TextSize.NORMAL);
            }

            // 兼容性
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Initial scale steps with the display width in pixels. For example, 720 gives
                // 190, 600 gives 160, 480 gives 140, 320 gives 120, and exactly 300 gives 100,
                // because each test is strictly greater than.
                int wvw = wm.getDefaultDisplay().getWidth();
                if (wvw > 650) {
                    obj_webview.setInitialScale(190);
                } else if (wvw > 520) {
                    obj_webview.setInitialScale(160);
                } else if (wvw > 450) {
                    obj_webview.setInitialScale(140);
                } else if (wvw > 300) {
                    obj_webview.setInitialScale(120);
                } else {
                    obj_webview.setInitialScale(100);
                }
            } catch (Throwable t) {
            }
        }
    }
}
