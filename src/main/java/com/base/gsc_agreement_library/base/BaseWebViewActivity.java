/*
 * Base activity that hosts a WebView with loading, error and close panels and shows one of them at
 * a time. onCreate sets the subclass layout, looks up views by resource name, attaches the close
 * listener and subclass work in initListeners2, attaches refresh, configures the WebView, and
 * sizes the layout for the current orientation. AgreementWebViewClient drives the panels: page
 * start shows loading, page finish shows the page unless hasLoadError is set, and errors raise a
 * retry dialog that can switch to the error panel. finish clears isActive, so onDestroy saves an
 * agreement message only when the screen goes away without finish.
 */
package com.base.gsc_agreement_library.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSTextView;
import com.calvalio.cobbler.patch.PatchProxy;

import unnamed.JsBridge;
import unnamed.ServerOverride;
import unnamed.WebActivityHost;

public abstract class BaseWebViewActivity extends BaseActivity implements WebActivityHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView closeButton;
    public RelativeLayout closeLayout;
    public LinearLayout errorLayout;
    /**
     * Set by showErrorView and cleared by showLoadingView at each page start; while set,
     * onPageFinished leaves the error panel in place.
     */
    public boolean hasLoadError = false;
    /**
     * Cleared by finish; onDestroy saves an agreement message only while this is still true.
     */
    public boolean isActive = true;
    public LinearLayout loadingLayout;
    public GSTextView refreshView;
    /**
     * Last URL passed to loadUrl, kept before ServerOverride.rewrite; onDestroy checks it for
     * "type=1".
     */
    public String url;
    public WebView webView;
    public LinearLayout webLayout;

    @Override
    public void onResult(String str) {
    }

    public final void reportEvent(String str, String str2, String str3, String str4) {
    }

    /**
     * Static bridges that the anonymous listeners and AgreementWebViewClient call to reach this
     * activity's helpers and fields. Like the other methods here, each patched one skips its body
     * when PatchProxy.proxy reports isSupported.
     */
    public static void accessShowLoadingView(BaseWebViewActivity baseWebViewActivity) {
        if (!PatchProxy.proxy(new Object[]{baseWebViewActivity}, null, changeQuickRedirect, true, 1652, new Class[]{BaseWebViewActivity.class}, Void.TYPE).isSupported) {
            baseWebViewActivity.showLoadingView();
        }
    }

    public static void accessShowErrorView(BaseWebViewActivity baseWebViewActivity) {
        if (!PatchProxy.proxy(new Object[]{baseWebViewActivity}, null, changeQuickRedirect, true, 1654, new Class[]{BaseWebViewActivity.class}, Void.TYPE).isSupported) {
            baseWebViewActivity.showErrorView();
        }
    }

    public static boolean accessHasLoadError(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.hasLoadError;
    }

    public static void accessShowWebView(BaseWebViewActivity baseWebViewActivity) {
        if (!PatchProxy.proxy(new Object[]{baseWebViewActivity}, null, changeQuickRedirect, true, 1656, new Class[]{BaseWebViewActivity.class}, Void.TYPE).isSupported) {
            baseWebViewActivity.showWebView();
        }
    }

    public static void accessReportEvent(BaseWebViewActivity baseWebViewActivity, String str, String str2, String str3, String str4) {
        if (!PatchProxy.proxy(new Object[]{baseWebViewActivity, str, str2, str3, str4}, null, changeQuickRedirect, true, 1653, new Class[]{BaseWebViewActivity.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            baseWebViewActivity.reportEvent(str, str2, str3, str4);
        }
    }

    public static void accessShowRetryDialog(BaseWebViewActivity baseWebViewActivity, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (!PatchProxy.proxy(new Object[]{baseWebViewActivity, onClickListener, onClickListener2}, null, changeQuickRedirect, true, 1655, new Class[]{BaseWebViewActivity.class, DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            baseWebViewActivity.showRetryDialog(onClickListener, onClickListener2);
        }
    }

    public static WebView accessWebView(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.webView;
    }

    public static Context accessContext(BaseWebViewActivity baseWebViewActivity) {
        return baseWebViewActivity.context;
    }

    /**
     * Returns null after onDestroy, which is why the subclass back handler checks it.
     */
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public void finish() {
        // isActive is cleared right after super.finish(). onDestroy comes later, so it sees false
        // for any screen closed through finish.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1651, new Class[0], Void.TYPE).isSupported) {
            super.finish();
            this.isActive = false;
        }
    }

    public void loadUrl(String str) {
        // The URL is recorded even when there is no WebView yet, so onDestroy can still inspect
        // it. Only the WebView receives the rewritten form.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1643, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.url = str;
            WebView webView = this.webView;
            if (webView != null) {
                webView.loadUrl(ServerOverride.rewrite(str));
            }
        }
    }

    @Override
    public void initView() {
        // Views are looked up by resource name, so the layout from getLayoutId must define all
        // seven ids. A missing id leaves its field null, and initListeners2, initRefreshListener
        // or the show methods then fail on it.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1639, new Class[0], Void.TYPE).isSupported) {
            this.refreshView = (GSTextView) findViewById(ResourceHelper.getViewId(this, "tv_gsc_refresh"));
            this.webView = (WebView) findViewById(ResourceHelper.getViewId(this, "wv_gsc"));
            this.errorLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "gsc_web_load_error"));
            this.webLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "base_web_layout"));
            this.loadingLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this, "gsc_ll_load"));
            this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gsc_close"));
            this.closeLayout = (RelativeLayout) findViewById(ResourceHelper.getViewId(this.context, "rl_close"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1638, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            // Order matters here. findViewById needs the content view, the two listener setups
            // need the views from initView, and adjustLayoutSize needs webLayout.
            setContentView(getLayoutId());
            initView();
            initListeners2();
            initRefreshListener();
            setupWebView(this.webView);
            adjustLayoutSize();
        }
    }

    public void setupWebView(WebView webView) {
        if (!PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 1641, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            // Pinch zoom stays on while the on-screen zoom buttons are hidden.
            if (Build.VERSION.SDK_INT >= 11) {
                settings.setDisplayZoomControls(false);
            }
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(false);
            settings.setLoadWithOverviewMode(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE, which lets WebView follow a modern
                // browser's choices about loading insecure content inside a secure page.
                settings.setMixedContentMode(2);
            }
            webView.setWebViewClient(new AgreementWebViewClient());
            // Page script reaches JsBridge under the name BiliJsObject, and the bridge is handed
            // this activity as its WebActivityHost.
            webView.addJavascriptInterface(new JsBridge(this), "BiliJsObject");
            webView.setHorizontalScrollBarEnabled(false);
            if (Build.VERSION.SDK_INT >= 11) {
                // Removes script interfaces that some older WebView builds add by themselves, so
                // pages cannot call them.
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            configureZoom(webView, settings);
        }
    }

    public final void configureZoom(WebView webView, WebSettings webSettings) {
        String str = "window";
        if (!PatchProxy.proxy(new Object[]{webView, webSettings}, this, changeQuickRedirect, false, 1642, new Class[]{WebView.class, WebSettings.class}, Void.TYPE).isSupported) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Maps the density to a default zoom. 240, 320 and 213 give FAR, 120 gives CLOSE, and
            // 160 and every other value give MEDIUM, so a 480 dpi screen falls to MEDIUM.
            int i = displayMetrics.densityDpi;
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
            if (Build.VERSION.SDK_INT >= 14) {
                // A text zoom of 100 keeps page text at its page-defined size instead of following
                // the system font scale.
                webSettings.setTextZoom(100);
            } else {
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            }
            try {
                // The initial scale comes from the display width in pixels: above 650 gives 190,
                // above 520 gives 160, above 450 gives 140, above 300 gives 120, otherwise 100. A
                // 1080 px screen gets 190 and a 300 px one gets 100, since each test is strictly
                // greater. Any failure leaves the WebView's default scale.
                int width = ((WindowManager) getSystemService(str)).getDefaultDisplay().getWidth();
                if (width > 650) {
                    webView.setInitialScale(190);
                } else if (width > 520) {
                    webView.setInitialScale(160);
                } else if (width > 450) {
                    webView.setInitialScale(140);
                } else if (width > 300) {
                    webView.setInitialScale(120);
                } else {
                    webView.setInitialScale(100);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public void initListeners2() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1640, new Class[0], Void.TYPE).isSupported) {
            // Finishing first clears isActive, so onDestroy saves nothing. The listener then
            // clears the stored agreement message and reports an empty string to "cb_web", the
            // same key a subclass uses for a real result.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1657, new Class[]{View.class}, Void.TYPE).isSupported) {
                        BaseWebViewActivity.this.finish();
                        MessageStore.clearAgreementMessage(BaseWebViewActivity.accessContext(BaseWebViewActivity.this));
                        Bundle bundle = new Bundle();
                        bundle.putString("bundle_web_value", "");
                        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
                    }
                }
            });
        }
    }

    public final void initRefreshListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0], Void.TYPE).isSupported) {
            this.refreshView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // Reloading fires onPageStarted again, which resets hasLoadError and swaps the
                    // error panel for the loading panel.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1658, new Class[]{View.class}, Void.TYPE).isSupported && BaseWebViewActivity.accessWebView(BaseWebViewActivity.this) != null) {
                        BaseWebViewActivity.accessWebView(BaseWebViewActivity.this).reload();
                    }
                }
            });
        }
    }

    public class AgreementWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            if (!PatchProxy.proxy(new Object[]{webView, str, bitmap}, this, changeQuickRedirect, false, 1659, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                super.onPageStarted(webView, str, bitmap);
                // Every page start, including reloads from the refresh button, switches to the
                // loading panel.
                BaseWebViewActivity.accessShowLoadingView(BaseWebViewActivity.this);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String str) {
            // Skipped while an error is flagged, so a load that failed and then finished keeps the
            // error panel instead of showing the page.
            if (!PatchProxy.proxy(new Object[]{webView, str}, this, changeQuickRedirect, false, 1661, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported && !BaseWebViewActivity.accessHasLoadError(BaseWebViewActivity.this)) {
                BaseWebViewActivity.accessShowWebView(BaseWebViewActivity.this);
            }
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            if (!PatchProxy.proxy(new Object[]{webView, webResourceRequest, webResourceResponse}, this, changeQuickRedirect, false, 1662, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
                // Acts only on API 23 and above. Every HTTP error is reported, but the retry
                // dialog appears only for 404 or 500 on the main frame. A 404 on an image
                // therefore produces only the report.
                if (Build.VERSION.SDK_INT >= 23) {
                    int statusCode = webResourceResponse.getStatusCode();
                    BaseWebViewActivity.accessReportEvent(BaseWebViewActivity.this, "Agreement_onReceivedHttpError", webView.getUrl(), "", String.valueOf(webResourceResponse.getStatusCode()));
                    if ((404 == statusCode || 500 == statusCode) && webResourceRequest.isForMainFrame()) {
                        // The positive button has no listener and just closes the dialog. The
                        // negative button switches to the error panel.
                        BaseWebViewActivity.accessShowRetryDialog(BaseWebViewActivity.this, null, new DialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 1665, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                    BaseWebViewActivity.accessShowErrorView(BaseWebViewActivity.this);
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (!PatchProxy.proxy(new Object[]{webView, sslErrorHandler, sslError}, this, changeQuickRedirect, false, 1663, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                // Certificate errors never let the load continue: the load is cancelled, and with the switch on the error view is shown.
                try {
                    // Primary error 5 is the only value that falls through to super and to the
                    // report below. Any other value, or an exception while checking, cancels
                    // directly and sends no report.
                    if (sslError.getPrimaryError() != 5) {
                        if (SdkConfig.getInstance().isHttpsErrorInterceptSwitch()) {
                            BaseWebViewActivity.accessShowErrorView(BaseWebViewActivity.this);
                            sslErrorHandler.cancel();
                            return;
                        } else {
                            sslErrorHandler.cancel();
                            return;
                        }
                    }
                } catch (Throwable unused) {
                    if (SdkConfig.getInstance().isHttpsErrorInterceptSwitch()) {
                        BaseWebViewActivity.accessShowErrorView(BaseWebViewActivity.this);
                        sslErrorHandler.cancel();
                        return;
                    }
                    sslErrorHandler.cancel();
                    return;
                }
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                BaseWebViewActivity.accessReportEvent(BaseWebViewActivity.this, "Agreement_onReceivedSslError", webView.getUrl(), "", String.valueOf(sslError.getPrimaryError()));
            }
        }

        @Override
        public void onReceivedError(WebView webView, final int errorCode, final String description, final String failingUrl) {
            if (!PatchProxy.proxy(new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 1660, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                BaseWebViewActivity.accessShowRetryDialog(BaseWebViewActivity.this, null, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 1664, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            BaseWebViewActivity.accessReportEvent(BaseWebViewActivity.this, "Agreement_onReceivedError", failingUrl, description, String.valueOf(errorCode));
                            BaseWebViewActivity.accessShowErrorView(BaseWebViewActivity.this);
                            dialogInterface.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Sizes webLayout in dp. Landscape (orientation 2) gets 490 wide by 310 tall, portrait (1)
     * gets 310 wide by 490 tall, and any other value leaves it untouched. At a density of 2.0 the
     * landscape box is 980 by 620 px. The cast needs a FrameLayout parent; otherwise the exception
     * is caught and the size stays as it was.
     */
    public void adjustLayoutSize() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1649, new Class[0], Void.TYPE).isSupported) {
            try {
                int i = getResources().getConfiguration().orientation;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.webLayout.getLayoutParams();
                if (i == 2) {
                    layoutParams.width = (int) TypedValue.applyDimension(1, 490.0f, getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(1, 310.0f, getResources().getDisplayMetrics());
                    this.webLayout.setLayoutParams(layoutParams);
                } else if (i == 1) {
                    layoutParams.height = (int) TypedValue.applyDimension(1, 490.0f, getResources().getDisplayMetrics());
                    layoutParams.width = (int) TypedValue.applyDimension(1, 310.0f, getResources().getDisplayMetrics());
                    this.webLayout.setLayoutParams(layoutParams);
                }
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Visibility 0 shows a view and 8 removes it from layout. The error panel and close bar are
     * visible here, and hasLoadError makes the next onPageFinished keep this state.
     */
    public final void showErrorView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
            this.hasLoadError = true;
            this.errorLayout.setVisibility(0);
            this.loadingLayout.setVisibility(8);
            this.webView.setVisibility(8);
            this.closeLayout.setVisibility(0);
        }
    }

    /**
     * Clears hasLoadError at each page start, so an earlier error does not stop the next
     * onPageFinished from showing the page. Exceptions, such as from views that were not found,
     * are swallowed.
     */
    public final void showLoadingView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
            try {
                this.hasLoadError = false;
                this.closeLayout.setVisibility(8);
                this.errorLayout.setVisibility(8);
                this.loadingLayout.setVisibility(0);
                this.webView.setVisibility(8);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Also hides the close bar, which only showErrorView makes visible, so the close button is
     * reachable only from the error panel.
     */
    public final void showWebView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Void.TYPE).isSupported) {
            this.closeLayout.setVisibility(8);
            this.errorLayout.setVisibility(8);
            this.loadingLayout.setVisibility(8);
            this.webView.setVisibility(0);
        }
    }

    public final void showRetryDialog(DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2) {
        if (!PatchProxy.proxy(new Object[]{onClickListener, onClickListener2}, this, changeQuickRedirect, false, 1650, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            // The dialog cannot be dismissed by back or an outside tap, so the user must pick a
            // button. The first listener goes to the positive button and the second to the
            // negative one.
            new AlertDialog.Builder(this.context, android.R.style.Theme_Material_Light_Dialog_Alert).setMessage("加载存在异常，是否继续加载").setPositiveButton("继续", onClickListener).setNegativeButton("取消", onClickListener2).setCancelable(false).create().show();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1648, new Class[0], Void.TYPE).isSupported) {
            // Saves only when the screen goes away without finish, for example when the system
            // destroys it. A URL containing "type=1" stores "2" and any other stores "3"; a URL
            // ending "?type=12" also contains "type=1" and stores "2".
            if (this.isActive && !TextUtils.isEmpty(this.url)) {
                if (this.url.contains("type=1")) {
                    MessageStore.saveAgreementMessage("2", this.context);
                } else {
                    MessageStore.saveAgreementMessage("3", this.context);
                }
            }
            super.onDestroy();
            WebView webView = this.webView;
            if (webView != null) {
                // The current page is replaced with an empty one before the cache and history are
                // cleared. The view is detached from its parent before destroy, and the field is
                // nulled so the refresh listener and loadUrl find no view.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                this.webView.clearCache(true);
                this.webView.clearHistory();
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
                this.webView.destroy();
                this.webView = null;
            }
        }
    }
}
