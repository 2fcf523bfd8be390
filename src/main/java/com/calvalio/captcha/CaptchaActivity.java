/*
 * Shows a captcha. It chooses a presenter request from the injected captchaType and captchaCode,
 * then either hands an "img" result to the image captcha screen or loads a web page in the
 * WebView. The page URL comes from GSCBaseConfig through resolveUrl, gets a query from
 * buildQueryString, and passes through ServerOverride.rewrite before loading. The nested
 * WebViewClient switches between the loading, page and error views, and shares the errorShown flag
 * so that a finished page does not cover an error. Cancel buttons, presenter errors and an
 * unresolved URL all leave through onBackPressed.
 */
package com.calvalio.captcha;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.WebViewUtils;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.captcha.mvp.CaptchaPresenter;
import com.calvalio.captcha.mvp.CaptchaView;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.net.URLEncoder;

import unnamed.ServerOverride;

/**
 * 验证码
 *
 **/
@Route(path = "/gsc_captcha_library/CaptchaActivity")
public class CaptchaActivity extends BaseActivity<CaptchaPresenter> implements CaptchaView {

    /**
     * Passed to every PatchProxy.proxy call in this class. When that call reports isSupported, the
     * method returns the proxy's result and does not run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView logoImage;
    public LinearLayout smallLogoLayout;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public RelativeLayout titleLayout;
    public ImageView backButton;
    public ImageView closeButton;
    public WebView webView;
    public TextView refreshButton;
    /**
     * Written only by resolveUrl. It stays null when no rule matches, and loadCaptchaPage then
     * closes the screen.
     */
    public String url;
    /**
     * Set by showError and cleared by showLoading3. onPageFinished reads it through isErrorShown
     * so the page view is not shown over an error.
     */
    public boolean errorShown = false;

    /**
     * Filled from the "key_captcha_type" extra. It selects the request kind, the page URL and the
     * callback name.
     */
    @Autowired
    public String captchaType;
    /**
     * Filled from the "captcha_code" extra. It is compared against decimal strings such as
     * "200005".
     */
    @Autowired
    public String captchaCode;
    /**
     * Filled from the "captcha_url" extra. It is read only by isPayApi.
     */
    @Autowired
    public String captchaUrl;

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4141, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Cookies are cleared through WebViewUtils as a side effect of supplying the layout, so
        // this call must stay here even though it has no bearing on the returned id.
        WebViewUtils.clearCookies(context);
        return ResourceHelper.getLayoutResId(context, "gsc_activity_captcha");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4142, new Class[0], void.class).isSupported) {
            return;
        }
        // Every view is found by resource name through ResourceHelper, not by generated ids.
        webView = findViewById(ResourceHelper.getViewId(context, "wv_gsc_captcha"));
        titleLayout = findViewById(ResourceHelper.getViewId(context, "rl_gsc_title"));
        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        errorLayout = findViewById(ResourceHelper.getViewId(context, "gsc_ll_c_error"));
        loadingLayout = findViewById(ResourceHelper.getViewId(context, "gsc_ll_c_load"));
        refreshButton = findViewById(ResourceHelper.getViewId(context, "tv_gsc_refresh_submit"));
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], void.class).isSupported) {
            return;
        }
        // The presenter must exist before initData runs, because requestCaptcha calls it without a
        // null check.
        presenter = new CaptchaPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4147, new Class[0], void.class).isSupported) {
            return;
        }
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        refreshButton.setOnClickListener(clickListener);
        // Sends the request once the buttons are wired. It needs webView from initView and the
        // presenter from onViewReady.
        requestCaptcha();
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4151, new Class[0], void.class).isSupported) {
            return;
        }
        // Both title logos stay hidden for this screen.
        logoImage.setVisibility(View.GONE);
        smallLogoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], void.class).isSupported) {
            return;
        }
        // Every exit reports a null "cb_captcha" entry, meaning no captcha result. Only the
        // callback name changes with captchaType.
        Bundle protocolExtra = new Bundle();
        protocolExtra.putParcelable("cb_captcha", null);
        // For example, type "captcha_initiative_acct" reports to "cb_captcha_initiative_acct",
        // while a null or unlisted type falls through to "cb_captcha".
        if (TextUtils.equals(captchaType, "captcha_initiative")) {
            CallbackManager.getInstance().getCallback()
                    .callback("cb_captcha_initiative", protocolExtra);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            CallbackManager.getInstance().getCallback()
                    .callback("cb_captcha_initiative_pub", protocolExtra);
        } else if (TextUtils.equals(captchaType, "captcha_initiative_acct")) {
            CallbackManager.getInstance().getCallback()
                    .callback("cb_captcha_initiative_acct", protocolExtra);
        } else {
            CallbackManager.getInstance().getCallback()
                    .callback("cb_captcha", protocolExtra);
        }
        // The callback fires before finish in every branch.
        finish();
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4150, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Back and close both cancel through onBackPressed. Ids are resolved by name on each
        // click.
        if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
            onBackPressed();
        } else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_submit")) {
            // After onDestroy the field is null, so a late click does nothing. Otherwise reload
            // triggers onPageStarted, whose showLoading3 clears errorShown, so a successful finish
            // shows the page again.
            if(webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        try {
            if (webView != null) {
                // Detaching the clients first stops further page callbacks from reaching this
                // finishing activity. Loading empty HTML and clearing history drop the page before
                // the WebView is removed from its parent and destroyed.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                // Nulling the field lets the delayed error runnable and the refresh click see that
                // the WebView is gone.
                webView = null;
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Chooses which presenter request to send; the answer comes back through onCaptchaLoaded or
     * onCaptchaError. Settings are applied first so the WebView is ready if loadCaptchaPage runs
     * later.
     */
    public final void requestCaptcha() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4149, new Class[0], void.class).isSupported) {
            return;
        }
        WebViewUtils.applyBasicSettings(webView, this);
        // "captcha_initiative_pub" always uses loadRiskCaptcha, whatever captchaCode holds.
        if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
            presenter.loadRiskCaptcha();
        } else {
            // Codes 200005, 200007, 200000 and 200001 go to the risk requests. For example, code
            // "200001" with a captchaUrl containing "/api/client/can_pay" calls
            // loadPayRiskCaptcha.
            if (TextUtils.equals(captchaCode, String.valueOf(200005))
                    || TextUtils.equals(captchaCode, String.valueOf(200007))
                    || TextUtils.equals(captchaCode, String.valueOf(200000))
                    || TextUtils.equals(captchaCode, String.valueOf(200001))) {
                if (isPayApi(captchaUrl)) {
                    presenter.loadPayRiskCaptcha();
                } else {
                    presenter.loadRiskCaptcha();
                }
            } else {
                // Other codes, including null, build a category. It defaults to "acctAntiFraud",
                // captcha_initiative turns it into "resetPwd", and code "200006" sets it back:
                // type captcha_initiative with code null gives "resetPwd", and with "200006" gives
                // "acctAntiFraud".
                String cate = "acctAntiFraud";

                if (TextUtils.equals(captchaType, "captcha_initiative")) {
                    cate = "resetPwd";
                }
                if (!TextUtils.isEmpty(captchaCode)
                        && TextUtils.equals(captchaCode, String.valueOf(200006))) {
                    cate = "acctAntiFraud";
                }
                presenter.loadCaptcha(cate);
            }
        }
    }

    /**
     * Picks the base page URL, checking captchaCode before captchaType, which is the reverse of
     * requestCaptcha. For example, type captcha_initiative_pub with code "200006" gets
     * getGeetestUrl here, even though its request was loadRiskCaptcha.
     */
    public final void resolveUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4153, new Class[0], void.class).isSupported) {
            return;
        }
        // A non-empty code outside 200000, 200001, 200005, 200006 and 200007 leaves url unchanged,
        // so on a first load it stays null and loadCaptchaPage cancels.
        if (!TextUtils.isEmpty(captchaCode)) {
            if (TextUtils.equals(captchaCode, String.valueOf(200005))
                    || TextUtils.equals(captchaCode, String.valueOf(200007))
                    || TextUtils.equals(captchaCode, String.valueOf(200000))
                    || TextUtils.equals(captchaCode, String.valueOf(200001))) {
                if (isPayApi(captchaUrl)) {
                    url = GSCBaseConfig.getInstance().getRiskVerifyUrlPay();
                } else {
                    url = GSCBaseConfig.getInstance().getRiskVerifyUrl();
                }
            } else if (TextUtils.equals(captchaCode, String.valueOf(200006))) {
                url = GSCBaseConfig.getInstance().getGeetestUrl();
            }
        } else if (!TextUtils.isEmpty(captchaType)) {
            if (TextUtils.equals(captchaType, "captcha_initiative_pub")) {
                url = GSCBaseConfig.getInstance().getRiskVerifyUrl();
            } else {
                url = GSCBaseConfig.getInstance().getGeetestUrl();
            }
        }
    }

    public final void showError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4143, new Class[0], void.class).isSupported) {
            return;
        }
        // The flag stays true until the next page start calls showLoading3.
        errorShown = true;
        titleLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showLoading3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4144, new Class[0], void.class).isSupported) {
            return;
        }
        // Any exception while switching views is passed to reportError instead of propagating out
        // of the WebView callback.
        try {
            errorShown = false;
            titleLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            reportError("web", e);
        }
    }

    public final void showWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4145, new Class[0], void.class).isSupported) {
            return;
        }
        // The title bar, and with it the back and close buttons, is hidden while the page shows.
        // The system back key still reaches onBackPressed.
        titleLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCaptchaLoaded(CaptchaResModel resModel) {
        if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 4155, new Class[]{CaptchaResModel.class}, void.class).isSupported) {
            return;
        }
        // An "img" result goes as a parcelable to ImageCaptchaActivity along with captchaType.
        // This screen then finishes without firing its own callback. Any other type is loaded as a
        // web page.
        if (TextUtils.equals("img", resModel.captcha_type)) {
            Router.getInstance().build("/gsc_captcha_library/ImageCaptchaActivity")
                    .withParcelable("captcha_model", resModel)
                    .withString("key_captcha_type", captchaType)
                    .navigation(this);
            finish();
        } else {
            loadCaptchaPage(resModel);
        }
    }

    @Override
    public void onCaptchaError(CaptchaResModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4156, new Class[]{CaptchaResModel.class}, void.class).isSupported) {
            return;
        }
        // Shows the model's custom_message, then cancels through onBackPressed so the caller still
        // receives the null result.
        ToastUtils.showToast(data.custom_message);
        onBackPressed();
    }

    /**
     * Inner class so its callbacks can reach the activity instance through the static helpers
     * below.
     */
    public class CaptchaWebViewClient extends WebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageFinished(WebView view, String url) {
            if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4167, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            // Skipped while an error is shown, so a page that finishes after a failure does not
            // replace the error view.
            if (!isErrorShown(CaptchaActivity.this)) {
                runShowWebView(CaptchaActivity.this);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 4165, new Class[]{WebView.class, String.class, Bitmap.class}, void.class).isSupported) {
                return;
            }
            super.onPageStarted(view, url, favicon);
            // Every page start, reloads included, switches to the loading view and clears
            // errorShown.
            runShowLoading(CaptchaActivity.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 4166, new Class[]{WebView.class, String.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Every navigation is loaded in this same WebView. Returning true stops the default
            // handling.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 4170, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, void.class).isSupported) {
                return;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            if (PatchProxy.proxy(new Object[]{view, errorCode, description, failingUrl}, this, changeQuickRedirect, false, 4169, new Class[]{WebView.class, int.class, String.class, String.class}, void.class).isSupported) {
                return;
            }
            // The error view is applied 100 ms later through a Handler created on the calling
            // thread. The runnable checks webView because onDestroy may have run in between.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4171, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (webView == null) {
                        return;
                    }
                    // The error code is logged as text, so -2 becomes "-2". It is logged with the
                    // URL the WebView holds when the runnable runs.
                    logPageEvent("web_captcha",
                            "web",
                            "0",
                            null,
                            "" + errorCode,
                            view.getUrl());
                    runShowError(CaptchaActivity.this);
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 4168, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, void.class).isSupported) {
                return;
            }
            // The primary SSL error number is logged as text together with the current page URL.
            logPageEvent("web_captcha",
                    "web",
                    "0",
                    null,
                    "" + error.getPrimaryError(),
                    view.getUrl());
            // Certificate errors are never bypassed: the load is cancelled and the error view shown.
            handler.cancel();
            runShowError(CaptchaActivity.this);
        }
    }

    /**
     * These static wrappers let the inner clients call the activity's view switches with an
     * explicit instance.
     */
    public static void runShowLoading(final CaptchaActivity captchaActivity) {
        if (PatchProxy.proxy(new Object[]{captchaActivity}, null, changeQuickRedirect, true, 4159, new Class[]{CaptchaActivity.class}, void.class).isSupported) {
            return;
        }
        captchaActivity.showLoading3();
    }

    public static void runShowError(final CaptchaActivity captchaActivity) {
        if (PatchProxy.proxy(new Object[]{captchaActivity}, null, changeQuickRedirect, true, 4161, new Class[]{CaptchaActivity.class}, void.class).isSupported) {
            return;
        }
        captchaActivity.showError();
    }

    /**
     * Reads the flag directly, with no PatchProxy check, unlike the other helpers.
     */
    public static boolean isErrorShown(final CaptchaActivity captchaActivity) {
        return captchaActivity.errorShown;
    }

    public static void runShowWebView(final CaptchaActivity captchaActivity) {
        if (PatchProxy.proxy(new Object[]{captchaActivity}, null, changeQuickRedirect, true, 4160, new Class[]{CaptchaActivity.class}, void.class).isSupported) {
            return;
        }
        captchaActivity.showWebView();
    }

    /**
     * Both overrides only delegate to WebChromeClient. onDestroy clears this client again.
     */
    public class CaptchaWebChromeClient extends WebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (PatchProxy.proxy(new Object[]{view, newProgress}, this, changeQuickRedirect, false, 4163, new Class[]{WebView.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, 4164, new Class[]{WebView.class, String.class}, void.class).isSupported) {
                return;
            }
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * The JS bridge, built from the model and captchaType under the name "BiliJsObject", and both
     * clients are installed before the URL is resolved. The clients must be in place before
     * loadUrl so that onPageStarted shows the loading view.
     */
    public final void loadCaptchaPage(CaptchaResModel resModel) {
        if (PatchProxy.proxy(new Object[]{resModel}, this, changeQuickRedirect, false, 4154, new Class[]{CaptchaResModel.class}, void.class).isSupported) {
            return;
        }
        // 加载webview
        webView.addJavascriptInterface(
                new CaptchaWebBridge(this, resModel, captchaType),
                "BiliJsObject");
        webView.setWebViewClient(new CaptchaWebViewClient());
        webView.setWebChromeClient(new CaptchaWebChromeClient());
        resolveUrl();
        // When resolveUrl found nothing, the screen cancels. The bridge and clients stay attached,
        // but no page loads.
        if (TextUtils.isEmpty(url)) {
            onBackPressed();
            return;
        }
        String query = buildQueryString(resModel);
        // The base URL and the query from buildQueryString are joined, and the joined string goes
        // through ServerOverride.rewrite before loading.
        webView.loadUrl(ServerOverride.rewrite(url + query));
    }

    public final boolean isPayApi(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4148, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // These are plain substring tests, so a path matches anywhere in the string; null or empty
        // gives false. For example, "/api/client/v2/purchase/resume?id=1" gives true, but
        // "/api/client/v2/purchase" gives false.
        if (!TextUtils.isEmpty(url) && (
                url.contains("/api/client/can_pay") ||
                        url.contains("/api/client/add.pay.order") ||
                        url.contains("/api/client/query_pay_order") ||
                        url.contains("/api/client/v2/purchase/resume") ||
                        url.contains("/api/client/paypal_verify")
        )) {
            return true;
        }
        return false;
    }

    /**
     * The result always starts with "?". For example, type "geetest", challenge "c1", gt "g1" and
     * code 200005 give "?captcha_type=geetest&challenge=c1&gt=g1&failed=1". A null model gives
     * "?", and an unknown type with code 200005 gives "?&failed=1". Only the type-2 url value is
     * URL-encoded.
     */
    public final String buildQueryString(CaptchaResModel captchaModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{captchaModel}, this, changeQuickRedirect, false, 4152, new Class[]{CaptchaResModel.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder queryBuilder = new StringBuilder();
        try {
            queryBuilder.append("?");
            if (captchaModel != null) {
                // Type "1" appends its five values without encoding. An unrecognised type appends
                // nothing here.
                if (TextUtils.equals("1", captchaModel.captcha_type)) {
                    queryBuilder.append("captcha_type").append("=").append(captchaModel.captcha_type).append("&")
                            .append("challenge").append("=").append(captchaModel.challenge).append("&")
                            .append("gt").append("=").append(captchaModel.gt).append("&")
                            .append("userid").append("=").append(captchaModel.gt_user_id).append("&")
                            .append("gs").append("=").append(captchaModel.gs);
                } else if (TextUtils.equals("2", captchaModel.captcha_type)) {
                    queryBuilder.append("captcha_type").append("=").append(captchaModel.captcha_type).append("&")
                            .append("url").append("=").append(URLEncoder.encode(captchaModel.url, "UTF-8")).append("&")
                            .append("token").append("=").append(captchaModel.image_token);
                } else if (TextUtils.equals("geetest", captchaModel.captcha_type)) {
                    queryBuilder.append("captcha_type").append("=").append(captchaModel.captcha_type).append("&")
                            .append("challenge").append("=").append(captchaModel.challenge).append("&")
                            .append("gt").append("=").append(captchaModel.gt);
                }

                // Only codes 200005 and 200001 add failed=1. Codes 200000 and 200007 do not,
                // although requestCaptcha treats them as risk codes too.
                if (TextUtils.equals(captchaCode, String.valueOf(200005))
                        || TextUtils.equals(captchaCode, String.valueOf(200001))) {
                    queryBuilder.append("&").append("failed").append("=").append("1");
                }
            }
        } catch (Throwable t) {
            // URLEncoder.encode throws on a null type-2 url after "url=" is already appended. The
            // partial string, such as "?captcha_type=2&url=", is then returned.
            reportError("web", t);
        }
        return queryBuilder.toString();
    }
}
