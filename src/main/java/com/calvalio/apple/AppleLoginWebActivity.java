/*
 * Runs a web-based Sign in with Apple flow inside a full-screen WebView and turns the redirect it
 * receives into an app login. setupWebView calls presenter.bindAccount and installs the clients.
 * The callback onConfigSuccess then builds and loads the authorize URL, while onConfigFailed
 * closes the screen. The WebViewClient switches between the loading, page and error layouts, using
 * the shared errorShown flag so that a finished page does not hide an error. It also reads the URL
 * fragment of each navigation: a non-empty code routes to AppleLoginActivity, and a user
 * cancellation or an empty code shows a toast and finishes.
 */
package com.calvalio.apple;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Route;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.model.AppleConfigResModel;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServerOverride;

@Route(path = "/gsc_apple_library/AppleLoginWebActivity")
public class AppleLoginWebActivity extends BaseActivity<AppleLoginPresenter> implements AppleLoginView {
    public WebView          webView;
    public ImageView        closeButton;
    public TextView         titleView;
    public LinearLayout     loadingLayout;
    public LinearLayout     errorLayout;
    public TextView         refreshButton;
    /**
     * Set by showError and cleared by showLoading2 at every page start, so it only reflects errors
     * since the last navigation began.
     */
    public boolean          errorShown = false;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(context, "gsc_activity_apple_login");
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(ResourceHelper.getViewId(context, "wv_gsc_apple_login"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gsc_apple_close"));
        titleView = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_title"));
        loadingLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "gsc_ll_load"));
        errorLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "gsc_ll_error"));
        refreshButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_refresh_submit"));
    }

    @Override
    public void onViewReady() {
        // setupWebView, called from initData, calls the presenter directly, so it needs the
        // presenter created here.
        presenter = new AppleLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        setupWebView();
    }

    @Override
    public void initListeners() {

    }

    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCustomClicks(View v) {
        // View ids are looked up by resource name on each click, the same way initView finds them,
        // rather than held as constants.
        if (v.getId() == ResourceHelper.getViewId(context, "iv_gsc_apple_close")) {
            finish();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_submit")) {
            if (webView != null) webView.reload();
        }
    }

    public final void setupWebView() {
        // The WebView clients are attached after this call; no URL is loaded until onConfigSuccess
        // calls loadAuthorizeUrl.
        presenter.bindAccount();
        WebViewUtils.applyBasicSettings(webView, this);
        webView.setWebViewClient(new AppleWebViewClient());
        webView.setWebChromeClient(new AppleWebChromeClient());
    }

    public final void showError() {
        errorShown = true;
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showLoading2() {
        // Any throwable from the visibility changes is reported under "apple_login" instead of
        // escaping from onPageStarted.
        try {
            errorShown = false;
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            reportError("apple_login", e);
        }
    }

    public final void showWebView() {
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserInfoLoaded(UserInfoModel model) {
    }

    @Override
    public void onUserInfoFailed(UserInfoModel model) {

    }

    @Override
    public void onConfigSuccess(AppleConfigResModel model) {
        // Across this class the third logPageEvent argument is "1" on success paths and "0" on
        // failure paths.
        logPageEvent("config", "apple_login", "1", null, model.code, model.message);
        loadAuthorizeUrl(model.apple_web_client_id, model.redirect_url);
    }

    @Override
    public void onConfigFailed(AppleConfigResModel model) {
        // The failure path logs custom_message rather than message and closes the screen without
        // ever showing the WebView.
        logPageEvent("config", "apple_login", "0", null, model.code, model.custom_message);
        finish();
    }

    public final void loadAuthorizeUrl(String clientId, String redirectUri) {
        // The values are concatenated as given, with no encoding. For example, clientId "abc" and
        // redirectUri "r" give
        // ...client_id=abc&redirect_uri=r&response_type=code&response_mode=fragment. The fragment
        // mode is what shouldOverrideUrlLoading parses.
        String url = "https://appleid.apple.com/auth/authorize?client_id=" + clientId + "&redirect_uri=" + redirectUri + "&response_type=code&response_mode=fragment";
        // The full URL goes through ServerOverride.rewrite before it is loaded.
        webView.loadUrl(ServerOverride.rewrite(url));
    }

    public class AppleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If an error arrived during this load, the error layout stays visible instead of the
            // page.
            if (!errorShown) showWebView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading2();
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, String description, String failingUrl) {
            // Logging and showError run 100 ms later on a Handler created on the callback's
            // thread, after this method has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logPageEvent("web_apple", "web", "0", null, errorCode + "", view.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request, final WebResourceResponse response) {
            // This callback and getStatusCode are used only on API 23 and up. Every HTTP error is
            // logged, but only 404 and 500 on the main frame switch to the error view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Read before posting so the delayed runnable uses a final captured value.
                final boolean isMainFrame = request.isForMainFrame();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logPageEvent("web_apple", "web", "0", null, response.getStatusCode() + "", view.getUrl());
                        int statusCode = response.getStatusCode();
                        // For example, a 404 on a subresource is logged but the page stays
                        // visible, and a main-frame 503 is logged without switching to the error
                        // view.
                        if (isMainFrame && (404 == statusCode || 500 == statusCode)) {
                            showError();
                        }
                    }
                }, 100);
            }
            super.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The SSL primary error code is logged as a string, together with the WebView's
            // current URL.
            logPageEvent("web_apple", "web", "0", null, error.getPrimaryError() + "", view.getUrl());
            // Certificate errors are never accepted; the login page must load over valid TLS
            handler.cancel();
            showError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Map<String, String> stringStringMap = new HashMap<>();
            String[] splitA = url.split("#");
            String queryString = "";
            if (splitA.length > 1) {
                // The authorization result is returned in the URL fragment (response_mode=fragment)
                queryString = splitA[1];
                String[] pairs = queryString.split("&");
                for (String pair : pairs) {
                    // The limit of 2 keeps any further '=' inside the value. A pair without '='
                    // maps to "", and for a repeated key the later value replaces the earlier one.
                    String[] keyValue = pair.split("=", 2);
                    stringStringMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                }
                // The error is checked before code. Any other error value matches neither branch,
                // so the screen stays open.
                if (stringStringMap.containsKey("error")
                        && TextUtils.equals("user_cancelled_authorize", stringStringMap.get("error"))) {
                    logPageEvent("oauth", "apple_login", "0", null, "0", "user_cancelled_authorize");
                    ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_cancel_apple_login")));
                    finish();
                } else if (stringStringMap.containsKey("code")) {
                    if (!TextUtils.isEmpty(stringStringMap.get("code"))) {
                        logPageEvent("oauth", "apple_login", "1", null, "", "");
                        // The screen is finished before routing. The authorization code travels to
                        // AppleLoginActivity under the "id_token" extra.
                        finish();
                        Router.getInstance().build("/gsc_apple_library/AppleLoginActivity").withString("id_token", stringStringMap.get("code")).navigation();
                    } else {
                        logPageEvent("oauth", "apple_login", "0", null, "0", "code_empty");
                        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_apple_login_failed")));
                        finish();
                    }
                }
            }
            // Every URL, including one whose fragment was handled above, is loaded by this WebView
            // itself, and true is returned.
            view.loadUrl(url);
            return true;
        }
    }

    public class AppleWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only delegates; progress does not drive the loading layout, which follows the page
            // start and finish callbacks.
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null or empty page title falls back to the localized "gsc_string_apple_login"
            // string.
            titleView.setText(TextUtils.isEmpty(title) ? getString(ResourceHelper.getStringResId(context, "gsc_string_apple_login")) : title);
        }
    }
}
