/*
 * Runs a sign-in in a WebView: it builds an authorize URL from the static client id and redirect
 * URI, then watches each navigation for a redirect whose fragment carries `code` or `error`. A
 * non-empty code goes to `loginListener.onAppLoginSuccess()`, a user cancel or an empty code goes
 * to `onFailure()`, and then the activity finishes. The WebView callbacks switch among a loading
 * panel, an error panel and the page itself. The `isError` flag keeps a finished load from
 * covering the error panel. `start()` must set the statics before launch, because `onCreate()`
 * reads them.
 */
package com.base.socializelib.ui.apple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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

import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.utils.CustomClickListener;
import com.base.socializelib.utils.ResourceUtil;
import com.base.socializelib.utils.ScreenUtils;
import com.base.socializelib.utils.WebViewUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServerOverride;

/**
 * apple登陆
 */
public class AppleLoginWebActivity extends Activity {

    /**
     * These three statics are written by `start()` and read in `onCreate()` and the callbacks; a
     * second `start()` overwrites them for any open instance.
     */
    public static String client_id;
    public static String redirect_uri;
    public static ILoginListener loginListener;
    /**
     * With client id "abc" and redirect "cb", the URL is `urlLeft` + "abc" + "&redirect_uri=cb" +
     * `urlRight`. Setting `response_mode=fragment` asks for the result after '#', which is the
     * part `shouldOverrideUrlLoading` parses.
     */
    public final String urlLeft = "https://appleid.apple.com/auth/authorize?client_id=";
    public final String urlCenter = "&redirect_uri=";
    public final String urlRight = "&response_type=code&response_mode=fragment";
    public WebView wv_socialize_apple_login;
    public ImageView iv_socialize_apple_close;
    public TextView tv_socialize_apple_title;
    public LinearLayout socialize_ll_error;
    public LinearLayout socialize_ll_load;
    public TextView tv_socialize_refresh_submit;
    /**
     * These are the separators for the fragment, its key-value pairs, and a key from its value.
     */
    public final String SYMBOL_1 = "#";
    public final String SYMBOL_2 = "&";
    public final String SYMBOL_3 = "=";
    public final String ERROR = "error";
    public final String USER_CANCELLED_AUTHORIZE = "user_cancelled_authorize";
    /**
     * Set by `showError()` and cleared by `showLoading()`, so it covers only the current load.
     */
    public boolean isError = false;

    public static void start(Activity activity, String client_id, String redirect_uri, ILoginListener listener) {
        AppleLoginWebActivity.client_id = client_id;
        AppleLoginWebActivity.redirect_uri = redirect_uri;
        AppleLoginWebActivity.loginListener = listener;
        Intent intent = new Intent(activity, AppleLoginWebActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    //layout
    public int initLayout() {
        return ResourceUtil.getLayoutId(this, "socialize_activity_apple_login");
    }

    //view
    public void initView() {
        wv_socialize_apple_login = findViewById(ResourceUtil.getId(this, "wv_socialize_apple_login"));
        iv_socialize_apple_close = findViewById(ResourceUtil.getId(this, "iv_socialize_apple_close"));
        tv_socialize_apple_title = findViewById(ResourceUtil.getId(this, "tv_socialize_apple_title"));
        tv_socialize_refresh_submit = findViewById(ResourceUtil.getId(this, "tv_socialize_refresh_submit"));
        socialize_ll_load = findViewById(ResourceUtil.getId(this, "socialize_ll_load"));
        socialize_ll_error = findViewById(ResourceUtil.getId(this, "socialize_ll_error"));
    }

    // data
    private void initData() {
        // A reload fires `onPageStarted()` again, which hides the error panel and shows the
        // loading panel.
        tv_socialize_refresh_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv_socialize_apple_login.reload();
            }
        });
        iv_socialize_apple_close.setOnClickListener(clickListener);
        WebViewUtils.setWebSetting(wv_socialize_apple_login, this);//webview基础设置
        wv_socialize_apple_login.setWebViewClient(new MWebViewClient());
        wv_socialize_apple_login.setWebChromeClient(new MWebChromeClient());
    }

    //url
    private void initUrl(String client_id, String redirect_uri) {
        String url = urlLeft + client_id + urlCenter + redirect_uri + urlRight;
        // The built URL goes through `ServerOverride.rewrite` before it is loaded.
        wv_socialize_apple_login.loadUrl(ServerOverride.rewrite(url));
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, and the listener is then told the login
        // failed.
        super.onBackPressed();
        loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(this, "login_failed")));
    }

    /**
     * 点击事件，未登陆成功
     */
    public CustomClickListener clickListener = new CustomClickListener() {
        @Override
        public void onCustomClick(View v) {
            // Closing by the button is reported as a failure, the same as a back press.
            loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content must be set before `findViewById`, and the clients must be
        // attached before the first `loadUrl` so the first page's events reach them.
        setContentView(initLayout());
        initView();
        initData();
        initUrl(client_id, redirect_uri);
        ScreenUtils.setStatus(this);
    }

    /**
     * 加载页面
     */
    private void showLoading() {
        try {
            isError = false;
            socialize_ll_error.setVisibility(View.GONE);
            socialize_ll_load.setVisibility(View.VISIBLE);
            wv_socialize_apple_login.setVisibility(View.GONE);
        } catch (Throwable e) {
        }
    }

    /**
     * 加载错误页面
     */
    private void showError() {
        isError = true;
        socialize_ll_error.setVisibility(View.VISIBLE);
        socialize_ll_load.setVisibility(View.GONE);
        wv_socialize_apple_login.setVisibility(View.GONE);
    }

    /**
     * 加载正常页面
     */
    private void showWeb() {
        socialize_ll_error.setVisibility(View.GONE);
        socialize_ll_load.setVisibility(View.GONE);
        wv_socialize_apple_login.setVisibility(View.VISIBLE);
    }

    public class MWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // invalid certificates are rejected
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Map<String, String> values = new HashMap<>();
            String[] split = url.split(SYMBOL_1);
            if (split.length > 1) {
                String[] split1 = split[1].split(SYMBOL_2);
                for (String s : split1) {
                    String[] pair = s.split(SYMBOL_3, 2);
                    values.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
                if (values.containsKey(ERROR) && TextUtils.equals(USER_CANCELLED_AUTHORIZE, values.get(ERROR))) {
                    loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
                    finish();
                } else if (values.containsKey("code")) {
                    if (!TextUtils.isEmpty(values.get("code"))) {
                        loginListener.onAppLoginSuccess(values.get("code"));
                        finish();
                    } else {
                        loginListener.onFailure("DYNAMIC", getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "login_failed")));
                        finish();
                    }
                }
            }
            // Every navigation is loaded in this same WebView and returns true, so none is handed
            // to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // When an error was flagged during this load, the error panel stays in place of the
            // page.
            if (!isError) {
                showWeb();
            }
        }

        //webview开始加载页面时调用
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page start, including a retry's reload, resets the error flag and shows the
            // loading panel.
            showLoading();
        }

        //webview加载页面时出现的错误回调
        @Override
        public void onReceivedError(final WebView view, int errorCode,
                                    String description, String failingUrl) {
            // The panel switch runs 100 ms later on a Handler of the current thread. The flag is
            // set only then, so `onPageFinished()` may show the page first, and the error panel
            // then replaces it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showError();
                }
            }, 100);

            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        //webview加载页面时出现的错误回调，可以处理http请求错误
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                        final WebResourceResponse errorResponse) {
            // Only main-frame responses on API 23 and up are checked, and only status 404 or 500
            // switches to the error panel. Failed subresources and other statuses leave the page
            // visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int statusCode = errorResponse.getStatusCode();
                        if (404 == statusCode || 500 == statusCode) {
                            showError();
                        }
                    }
                }, 100);
            }
            super.onReceivedHttpError(view, request, errorResponse);
        }


    }

    public class MWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // When the page gives an empty or null title, a sign-in title is loaded from string
            // resources instead.
            tv_socialize_apple_title.setText(TextUtils.isEmpty(title) ? getString(ResourceUtil.getStringId(AppleLoginWebActivity.this, "socialize_string_apple_login")) : title);
        }
    }

}
