/*
 * Shows the real-name verification web page in a sized container and turns results posted by the
 * page into app navigation. initData wires the refresh button and loads the page: it sizes the
 * container to the orientation, applies basic WebView settings, registers a JsBridge, sets the
 * clients, and loads the configured URL with user and game query parameters. The WebViewClient
 * records each started URL and switches between loading, error and page views through the shared
 * errorShown flag. Bridge messages are acted on only while the current page's host and scheme
 * match the configured URL. Back press is ignored and the title controls are hidden, so this
 * screen closes through page results.
 */
package com.calvalio.realname_web;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.WebViewUtils;

import org.json.JSONObject;

import unnamed.ServerOverride;

@Route(path = "/gsc_realname_auth_web_library/RealNameWebActivity")
public class RealNameWebActivity extends BaseActivity implements JsBridge.JsCallback {

    public WebView webView;
    public RelativeLayout webContainer;
    public RelativeLayout titleBar;
    public ImageView titleLogo;
    public LinearLayout smallTitleLogo;
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public TextView refreshButton;

    public ImageView backButton;
    public ImageView closeButton;

    /**
     * Set by showError and cleared by showLoading5 at each page start. onPageFinished reveals the
     * page only while this is false, so an error reported during a load keeps the error view up.
     */
    public boolean errorShown = false;

    /**
     * The last URL passed to onPageStarted, written on the UI thread and read when the bridge
     * calls back on WebView's own thread. volatile makes the latest write visible there. It is
     * null until the first page starts, so earlier messages are dropped.
     */
    private volatile String currentPageUrl;

    @Autowired
    public UserInfoService userInfoService;

    @Autowired
    public RouteProcessService realNameRouteService;

    @Autowired
    public RouteProcessService touristUpgradeService;

    @Autowired
    public RouteProcessService touristUpgradeRealNameService;

    @Autowired
    public OrderReqModel orderReq;
    @Autowired
    public UserInfoModel userInfo;
    /**
     * Caller tag from the "key_from" extra. handleJsMessage compares it with "key_from_pay",
     * "key_from_anti" and "key_from_login" to choose what follows a result.
     */
    @Autowired
    public String fromSource;

    @Override
    public void initData() {
        refreshButton.setOnClickListener(clickListener);
        initPage();
    }

    public final void initPage() {
        // Sizing and settings come before loadPage, so the first request is made with them in
        // place.
        adjustLayoutSize();
        WebViewUtils.applyBasicSettings(webView, RealNameWebActivity.this);
        loadPage();
    }

    public final void loadPage() {
        // The bridge is registered before loadUrl so the object already exists when page script
        // runs. This activity is its callback.
        JsBridge jsBridge = new JsBridge(this);
        webView.addJavascriptInterface(jsBridge, "BiliJsObject");
        webView.setWebViewClient(new RealNameWebViewClient());
        webView.setWebChromeClient(new RealNameChromeClient());
        // 拼装url
        webView.loadUrl(ServerOverride.rewrite(SdkConfig.getInstance().getRealNameUrl() + buildQueryParams()));
    }

    /**
     * Landscape gets 480x320 dp and portrait 320x446 dp, each converted at the current density and
     * truncated to int; at density 2.0, landscape gives 960x640 px. Other orientation values leave
     * the size unchanged. The cast expects FrameLayout params, and any failure is swallowed,
     * leaving the layout as it was.
     */
    public final void adjustLayoutSize() {
        try {
            int orientation = getResources().getConfiguration().orientation;
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) webContainer.getLayoutParams();
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
                params.height = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                webContainer.setLayoutParams(params);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 446, getResources().getDisplayMetrics());
                params.width = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
                webContainer.setLayoutParams(params);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public int getLayoutId() {
        // Cookies are cleared here rather than in loadPage, so a refresh through reload keeps any
        // cookies the page has set since.
        WebViewUtils.clearCookies(context);
        return ResourceHelper.getLayoutResId(context, "gsc_activity_realname_web");
    }

    @Override
    public void initListeners() {
        // Hiding back and close, together with the empty onBackPressed, leaves page results as the
        // way this screen is closed.
        titleLogo.setVisibility(View.GONE);
        smallTitleLogo.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        webContainer = (RelativeLayout) findViewById(ResourceHelper.getViewId(context, "gsc_rl_realname_web"));
        backButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
        closeButton = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
        webView = (WebView) findViewById(ResourceHelper.getViewId(context, "wv_gsc_realname"));
        titleBar = (RelativeLayout) findViewById(ResourceHelper.getViewId(context, "rl_gsc_title"));
        titleLogo = (ImageView) findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
        smallTitleLogo = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
        errorLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "gsc_ll_c_error"));
        loadingLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(context, "gsc_ll_c_load"));
        refreshButton = (TextView) findViewById(ResourceHelper.getViewId(context, "tv_gsc_refresh_submit"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutSize();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this page.
    }

    @Override
    public void onCustomClicks(View view) {
        // Only the refresh button's id is handled. The null check covers clicks after onDestroy
        // has released the WebView.
        if (view.getId() == ResourceHelper.getViewId(context, "tv_gsc_refresh_submit") && webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
                // Clients are detached first, so no page callbacks reach the activity while the
                // view is torn down.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                // Blank content and cleared history stop the current page before the view is
                // removed from its parent and destroyed.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                // Nulling the field makes any pending delayed error runnable return early. Any
                // throw during teardown is swallowed.
                webView = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onJsBradgeCallBack(String json) {
        // Messages sent while a page on a different host or scheme is loaded, for example after an
        // in-page navigation elsewhere, are ignored.
        if (isRealNamePage(currentPageUrl)) {
            handleJsMessage(json);
        }
    }

    /**
     * Compares host and scheme case-insensitively with the configured real-name URL, after the
     * same ServerOverride.rewrite used for loading. Path, port and query are not compared. An
     * empty URL, a parse failure, or a missing host or scheme gives false.
     */
    private boolean isRealNamePage(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri base = Uri.parse(ServerOverride.rewrite(SdkConfig.getInstance().getRealNameUrl()));
            return page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                    && page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Expects JSON with string fields type, code and message. optString turns a missing field into
     * an empty string, so an absent or unknown type does nothing. Malformed JSON or any failure
     * inside a branch is swallowed silently.
     */
    public final void handleJsMessage(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String type = jsonObject.optString("type");
            String code = jsonObject.optString("code");
            String message = jsonObject.optString("message");
            if (TextUtils.equals("0", type)) {
                //认证成功
                if (userInfo != null) {
                    // Stored as the native forms store a verification, for isRealNameAuth.
                    UserDatabase.getInstance(context).markRealnameVerified(userInfo.uid);
                }
                // Success from the pay flow with an order reopens the pay screen with that order
                // and user. The anti flow only closes activities. Any other source, including
                // null, closes activities and reports finish to all three route services.
                if (orderReq != null && TextUtils.equals(fromSource, "key_from_pay")) {
                    closeAllActivities();
                    Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                            .withParcelable("key_req", orderReq)
                            .withParcelable("model", userInfo).navigation();
                } else if (TextUtils.equals(fromSource, "key_from_anti")) {
                    closeAllActivities();
                } else {
                    closeAllActivities();
                    touristUpgradeService.notifyFinish();
                    touristUpgradeRealNameService.notifyFinish();
                    realNameRouteService.notifyFinish();
                }

            } else if (TextUtils.equals("1", type)) {
                // 认证取消
                if (TextUtils.equals(fromSource, "key_from_login")) {
                    // A cancel acts only when the page was opened from login: activities close,
                    // the three services are told of the cancel, and login restarts with "phone".
                    // From any other source the cancel is ignored and the page stays open.
                    closeAllActivities();
                    touristUpgradeService.notifyCancel();
                    touristUpgradeRealNameService.notifyCancel();
                    realNameRouteService.notifyCancel();
                    LoginManager.getInstance().login("phone");
                }
            } else if (TextUtils.equals("2", type)) {
                //封禁
                if (TextUtils.equals(String.valueOf(500051), code) && !TextUtils.isEmpty(message)) {
                    // The ban screen opens only when code is the string "500051" and message is
                    // non-empty, and it receives the page's message text. No activities are closed
                    // on this path.
                    Router.getInstance().build("/gsc_minor_anti_library/MinorAntiActivity")
                            .withString("anti_msg", message).withString("anti_type", "anti_ban")
                            .navigation();
                }
            }

        } catch (Throwable e) {
        }

    }

    /**
     * Builds "?uid=…&user_token=…&game_id=…&merchant_id=…&server_id=…&timestamp=<ms>", with the
     * values appended as they are.
     */
    public final String buildQueryParams() {
        // The timestamp is taken before the try, in milliseconds. If userInfo is null, the append
        // throws right after "?uid=", the error is reported, and "?uid=" alone is returned and
        // loaded. With uid 7 and token abc the result starts "?uid=7&user_token=abc&game_id=".
        StringBuilder url = new StringBuilder();
        String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            url.append("?")
                    .append("uid=").append(userInfo.uid).append("&")
                    .append("user_token=").append(userInfo.access_key).append("&")
                    .append("game_id=").append(UpDataModel.getApp_id()).append("&")
                    .append("merchant_id=").append(UpDataModel.getMerchant_id()).append("&")
                    .append("server_id=").append(UpDataModel.getServer_id()).append("&")
                    .append("timestamp=").append(timestamp);
        } catch (Throwable e) {
            reportError("web", e);
        }
        return url.toString();
    }


    /**
     * Drives the loading, error and page views for each navigation and records the URL that the
     * bridge check uses.
     */
    public class RealNameWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // A finish after a failed load keeps the error view. Because some errors are shown
            // only after a delay, they may still replace the page after this reveals it.
            if (!errorShown) {
                showWebView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every navigation, including those reloaded by shouldOverrideUrlLoading, updates the
            // URL used by the bridge check and resets the view to loading.
            currentPageUrl = url;
            showLoading5();
        }

        @Override
        public void onReceivedError(WebView view, final int errorCode, String description,
                                    String failingUrl) {
            // Handling is deferred by 100 ms on a Handler bound to the calling thread's looper.
            // The runnable returns if onDestroy has nulled webView. Any error code shows the error
            // view and is logged with the view's current URL.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) return;
                    logPageEvent("web_realname", "web", "0", null, errorCode + "",
                            view.getUrl());
                    showError();
                }
            }, 100);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(final WebView view, WebResourceRequest request,
                                        final WebResourceResponse response) {
            // This callback exists only from API 23. It also fires for subresources, which are
            // logged but leave the page visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The main-frame flag is read now, outside the delayed runnable. Only 404 and 500
                // on the main frame show the error view; a main-frame 503, for instance, is logged
                // and the page stays visible.
                final boolean mainFrame = request.isForMainFrame();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) return;
                        logPageEvent("web_realname", "web", "0", null,
                                response.getStatusCode() + "", view.getUrl());
                        int statusCode = response.getStatusCode();
                        if (mainFrame && (404 == statusCode || 500 == statusCode)) {
                            showError();
                        }
                    }
                }, 100);
            }
            super.onReceivedHttpError(view, request, response);
        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, SslError error) {
            logPageEvent("web_realname", "web", "0", null, error.getPrimaryError() + "",
                    view.getUrl());
            // Certificate errors are never bypassed; the load is cancelled and the error page shown.
            handler.cancel();
            // Unlike the other error paths, this one shows the error view at once rather than
            // after 100 ms, after logging the primary SslError code.
            showError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, whatever its scheme or host, is loaded in this same WebView, and
            // true is returned so the system does not handle it as well.
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Both overrides only delegate to the default WebChromeClient, so progress and title are not
     * displayed anywhere.
     */
    public class RealNameChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * Resets errorShown so each new load can be revealed. Failures are reported rather than
     * thrown, unlike showError and showWebView, which assume the views exist.
     */
    public final void showLoading5() {
        try {
            errorShown = false;
            titleBar.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } catch (Throwable e) {
            reportError("web", e);
        }
    }

    public final void showError() {
        // Setting the flag before the views change keeps a later onPageFinished from hiding the
        // error.
        errorShown = true;
        titleBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    public final void showWebView() {
        // The title bar shows only with the loading and error views; the loaded page has the
        // container to itself.
        titleBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

}
