/*
 * Shows one routed web page in a WebView. The page's load state drives three mutually exclusive
 * views: loading, error and content. PreWebViewClient switches between them, and the shared
 * showingError flag stops a finished load from hiding an error. initView must run before
 * initListeners and initData, because both dereference the views it looks up. Every way out goes
 * through exitWithCancel: the back and close buttons, system back, and the page's JavaScript
 * bridge call.
 */
package com.calvalio.pre_web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.WebViewUtils;

import unnamed.ServerOverride;

@Route(path = "/gsc_pre_web_library/PreWebActivity")
public class PreWebActivity extends BaseActivity implements JsBridge.JsCallback {

    public WebView webView;

    public RelativeLayout titleBar;

    public ImageView logo;

    public LinearLayout smallLogoLayout;

    public LinearLayout errorLayout;

    public LinearLayout loadingLayout;

    public TextView refreshButton;

    public ImageView backButton;

    public ImageView closeButton;

    /**
     * Set by showError and cleared by showLoading4 at each page start. onPageFinished reads it so
     * that an error view stays visible.
     */
    public boolean showingError =false;

    @Autowired
    public RouteProcessService routeService;

    /**
     * Filled from the "url" intent extra by the autowired injector, then passed through
     * ServerOverride.rewrite before loading.
     */
    @Autowired
    public String url;

    @Override
    public void initData() {
        // These views are assigned in initView, so calling this first would throw
        // NullPointerException. initWebView comes last, so loading starts only once the buttons
        // are wired.
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        initWebView();
    }

    @Override
    public int getLayoutId() {
        // Clears WebView cookies as a side effect every time the layout id is requested. The
        // layout is then resolved by resource name rather than by a generated constant.
        WebViewUtils.clearCookies(context);
        return ResourceHelper.getLayoutResId(context, "gsc_activity_pre_web");
    }

    @Override
    public void initListeners() {
        // The title bar shows only the back and close icons, not either logo.
        logo.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        webView = findViewById(ResourceHelper.getViewId(context, "wv_gsc_pre"));
        titleBar = findViewById(ResourceHelper.getViewId(context, "rl_gsc_title"));
        logo = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        errorLayout = findViewById(ResourceHelper.getViewId(context, "gsc_ll_c_error"));
        loadingLayout = findViewById(ResourceHelper.getViewId(context, "gsc_ll_c_load"));
        refreshButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_refresh_submit"));
    }

    @Override
    public void onBackPressed() {
        // System back does not step through web history; it cancels the whole flow, the same as
        // the close button.
        exitWithCancel();
    }

    @Override
    public void onCustomClicks(View v) {
        // Ids are resolved by name on each click. Back and close both cancel. Refresh reloads the
        // current page, which fires onPageStarted and so clears the error state.
        if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            exitWithCancel();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            exitWithCancel();
        }else if(v.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_submit")){
            if(webView !=null){
                webView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
            // Teardown runs in this order: detach both clients so no more callbacks arrive, blank
            // the page, remove the view from its parent, then destroy it. Setting webView to null
            // makes any pending delayed error runnable return early. Throwables are swallowed so
            // that a teardown failure cannot crash onDestroy.
            try {
                if (webView != null) {
                    webView.setWebViewClient(null);
                    webView.setWebChromeClient(null);
                    webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    webView.clearHistory();
                    ((ViewGroup) webView.getParent()).removeView(webView);
                    webView.destroy();
                    webView = null;
                }
            } catch (Throwable e) {
            }

    }

    @Override
    public void onJsBradgeCallBack() {
        exitWithCancel();
    }

    public class PreWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start shows the loading view and resets showingError. This includes
            // reloads and the in-place navigations from shouldOverrideUrlLoading.
            showLoading4();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Keep the error page if loading failed
            if(!showingError){
                showWebContent();
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            // The error view is posted 100 ms later on the current thread's looper, and the null
            // check skips it if onDestroy already ran. The error code is logged as text; for
            // example, -2 becomes "-2".
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) return;
                    logPageEvent("web_pre", "web", "0", null, errorCode+"", view.getUrl());
                    showError();
                }
            }, 100);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request, final WebResourceResponse response) {
            // Below API 23 HTTP errors are neither logged nor shown. Every status is logged, but
            // only 404 and 500 of the main frame switch to the error view; subresource failures are
            // only logged.
            if (Build.VERSION.SDK_INT >= 23) {
                // isForMainFrame is read now, before posting, and captured for the runnable. For
                // example, a 404 on the main frame shows the error view, a 503 is only logged, and
                // a 404 for an image is only logged.
                final boolean mainFrame = request.isForMainFrame();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) return;
                        logPageEvent("web_pre", "web", "0", null, response.getStatusCode() + "", view.getUrl());
                        int code = response.getStatusCode();
                        if (mainFrame && (404 == code || 500 == code)) {
                            showError();
                        }
                    }
                }, 100);
            }

            super.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Logs the primary SSL error code together with the view's current URL.
            logPageEvent("web_pre", "web", "0", null, error.getPrimaryError() + "", view.getUrl());

            // A certificate that failed validation is never trusted
            handler.cancel();
            showError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is loaded inside this same WebView. Returning true tells WebView
            // the app has handled it.
            view.loadUrl(url);
            return true;
        }

    }

    public class PreWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
        }
    }
    private void initWebView() {
        WebViewUtils.applyBasicSettings(webView, this);
        loadPage();
    }

    private void loadPage() {
        // Registered before loadUrl so that the first page can already call the bridge. Its
        // finishWithResult reaches onJsBradgeCallBack, which cancels.
        webView.addJavascriptInterface(new JsBridge(this), "BiliJsObject");
        webView.setWebViewClient(new PreWebViewClient());
        webView.setWebChromeClient(new PreWebChromeClient());
        webView.loadUrl(ServerOverride.rewrite(url));
    }

    private void showError() {
        // Hides loading and content and shows the title bar, so the user still has back, close and
        // refresh.
        showingError = true;
        titleBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }


    private void showLoading4() {
        try {
            // Wrapped in try so that a failure on a view is reported through reportError instead
            // of being thrown from the WebView callback.
            showingError = false;
            titleBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            reportError("web", e);
        }
    }

    private void showWebContent() {
        // The title bar is hidden while content shows, so the page must offer its own way out,
        // either through the JavaScript bridge or system back.
        titleBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    private void exitWithCancel() {
        // routeService must already have been injected, or this throws NullPointerException.
        // Activities are closed first, then the route service is told of the cancel, then phone
        // login is started.
        closeAllActivities();
        routeService.notifyCancel();
        LoginManager.getInstance().login("phone");
    }
}
