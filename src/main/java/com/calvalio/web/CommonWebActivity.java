/*
 * Hosts a single WebView page whose address comes from the url launch extra, passed through
 * ServerOverride.rewrite before loading. CommonWebViewClient switches between three panels
 * (loading, error and the page itself) through showLoading6, showError and showWebView. loadFailed
 * carries the error state from an error callback to onPageFinished so that a failed page stays
 * hidden. TitleWebChromeClient copies the page title into the header. Links to the configured
 * licence, privacy and service pages load in place, and other links go to the external browser.
 */
package com.calvalio.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.WebViewUtils;

import unnamed.ServerOverride;

/**
 * 公共网页界面
 */
@Route(path = "/gsc_common_web_library/CommonWebActivity")
public class CommonWebActivity extends BaseActivity {

    // 加载失败标记
    public boolean loadFailed = false;

    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public ImageView closeButton;
    public WebView webView;
    public TextView refreshButton, titleText;


    @Autowired
    public String url;             // 打开的网页地址

    @Override
    public void initView() {
        webView = (WebView) findViewById(ResourceHelper.getViewId(context, "wv_gsc_web_login"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gsc_web_close"));
        titleText = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_web_title"));
        loadingLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "gsc_ll_web_load"));
        errorLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "gsc_ll_web_error"));
        refreshButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_refresh_web_submit"));
    }

    @Override
    public void initData() {
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        initWebView();
    }

    @Override
    public int getLayoutId() {
        // Cookies are cleared each time the layout id is requested, so the page starts without
        // stored WebView cookies.
        WebViewUtils.clearCookies(context);
        return ResourceHelper.getLayoutResId(context, "gsc_activity_common_web");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceHelper.getViewId(context, "iv_gsc_web_close")) {
            finish();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_web_submit")) {
            // reload triggers onPageStarted, which clears loadFailed and shows the loading panel,
            // so the page can recover from a shown error.
            if (webView != null) webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (webView != null) {
                // Both clients are detached first so that no page callback reaches the panels
                // during teardown.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);

                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();

                // The view is removed from its parent before destroy is called. Any exception
                // during this teardown is ignored.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                webView.destroy();
                // Setting webView to null is what the delayed error runnables check before they
                // log or show anything.
                webView = null;
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * 初始化WebView
     */
    public final void initWebView() {
        // Settings are applied and both clients attached before loadUrl, so the first load already
        // uses them.
        WebViewUtils.applyBasicSettings(webView, this);
        webView.setWebViewClient(new CommonWebViewClient());
        webView.setWebChromeClient(new TitleWebChromeClient());
        webView.loadUrl(ServerOverride.rewrite(url));
    }

    /**
     * 公共的WebViewClient
     */
    public class CommonWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Every new page load clears loadFailed and shows the loading panel.
            showLoading6();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The page is only revealed if no error has set loadFailed. Because error callbacks
            // set it after a 100 ms delay, a page revealed here can still be hidden again by
            // showError.
            if (!loadFailed) showWebView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Exact matches of the licence, privacy or service URL, or any URL containing the
            // service URL (for example the service URL plus a query string), load in this WebView.
            // Everything else goes to the external browser. Returning true means the WebView never
            // follows a link on its own.
            if (TextUtils.equals(url, SdkConfig.getInstance().getLicenceUrl())
                    || TextUtils.equals(url, SdkConfig.getInstance().getPrivacyUrl())
                    || TextUtils.equals(url, SdkConfig.getInstance().getServiceUrl())
                    || url.contains(SdkConfig.getInstance().getServiceUrl())) {
                webView.loadUrl(url);
            } else {
                CommonTools.openBrowser(context, url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, final int errorCode, String description, final String failingUrl) {
            final WebView finalWebView = webView;
            // Logging and the error panel are deferred by 100 ms on a Handler. The runnable does
            // nothing if onDestroy has already set webView to null.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (CommonWebActivity.this.webView == null) return;
                    // 回调日志
                    logPageEvent("web_sdk_agreement", "web", "0", null,
                            errorCode + "", finalWebView.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(final WebView webView, WebResourceRequest request, final WebResourceResponse errorResponse) {
            // Only on Android M and later is the HTTP error logged and possibly shown; earlier
            // versions go straight to the super call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final boolean isMainFrame = request.isForMainFrame();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (CommonWebActivity.this.webView == null) return;
                        // 回调日志
                        logPageEvent("web_sdk_agreement", "web", "0", null,
                                errorResponse.getStatusCode() + "", webView.getUrl());
                        int pageErrorCode = errorResponse.getStatusCode();
                        // Every status is logged, but only a main-frame 404 or 500 replaces the
                        // page. For example, a 403 leaves the page visible.
                        if (isMainFrame && (404 == pageErrorCode || 500 == pageErrorCode)) {
                            showError();
                        }
                    }
                }, 100);
            }
            super.onReceivedHttpError(webView, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(final WebView webView, SslErrorHandler handler, final SslError error) {
            // 回调日志
            logPageEvent("web_sdk_agreement", "web", "0", null,
                    error.getPrimaryError() + "", webView.getUrl());
            // No branch proceeds past the certificate error. The load is always cancelled, the
            // switch decides whether the error view is shown, and an exception takes the same path.
            try {
                // For code 5 the load is cancelled and control falls through to the super call
                // without changing any panel.
                if (error.getPrimaryError() == 5) {
                    // 证书无效，取消加载
                    handler.cancel();
                } else if (SdkConfig.getInstance().isHttpsErrorInterceptSwitch()) {
                    handler.cancel();
                    showError();
                    return;
                } else {
                    handler.cancel();
                    return;
                }
            } catch (Throwable throwable) {
                if (SdkConfig.getInstance().isHttpsErrorInterceptSwitch()) {
                    handler.cancel();
                    showError();
                } else {
                    handler.cancel();
                }
                return;
            }
            super.onReceivedSslError(webView, handler, error);
        }
    }

    /**
     * 公共的WebChromeClient
     */
    public class TitleWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // A null or empty title clears the header text.
            titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        }

    }

    /**
     * 加载失败，显示错误信息
     */
    public final void showError() {
        // loadFailed is set first so that a later onPageFinished for the same load does not reveal
        // the page.
        loadFailed = true;
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    /**
     * 显示是加载界面
     */
    public final void showLoading6() {
        try {
            // Clearing loadFailed here lets a reload or new page recover from an earlier error. A
            // failure while switching panels is reported rather than thrown.
            loadFailed = false;
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable t) {
            reportError("web", t);
        }
    }

    /**
     * 显示 WebView 界面
     */
    public final void showWebView() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
