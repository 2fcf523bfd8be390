/*
 * Wraps an inflated layout holding an inner bridge web view, a top bar with back, forward, refresh
 * and close buttons, an error panel and a loading image, and switches which of these is visible as
 * pages load. A caller sets the flags and the extra-parameter address, then calls loadUrl, which
 * resolves the address and hands it to the inner view. The inner view reports page events back
 * through the PageEventListener callbacks bound in initViews. These callbacks drive showLoading,
 * showWebView and showErrorView, and the shared loadFailed flag keeps a finished page from hiding
 * an error. applyDialogSize separately resizes the host Activity window.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.PageEventListener;
import com.calvalio.webcontainer.util.ResourceUtils;

import java.net.URI;
import java.net.URISyntaxException;

import unnamed.ServerOverride;

/**
 * Extends BridgeWebView itself, but all loading goes through the child webView found in the
 * inflated layout; loadUrl is overridden to forward there.
 */
public class CommonWebView extends BridgeWebView implements View.OnClickListener, PageEventListener {
    public View rootView;
    public ImageView backButton, forwardButton, closeButton, refreshButton;
    public RelativeLayout topBar;
    /**
     * The child web view from the layout; navigation, reload and page callbacks all go through
     * this view, not through the outer one.
     */
    public BridgeWebView webView;
    public LinearLayout errorLayout;
    public TextView refreshText;
    public ImageView loadingView;
    /**
     * Constructor context; applyDialogSize casts it to Activity, so it must be one when that
     * method runs, and showRetryDialog builds its dialog on it.
     */
    public Context context2;
    public String currentUrl;
    /**
     * Set by showErrorView and cleared by showWebView and both refresh clicks; onPageFinished
     * reads it so an error panel is not replaced by the page.
     */
    public boolean loadFailed;
    /**
     * When false (the default), showRetryDialog skips the dialog and goes straight to
     * showErrorView.
     */
    public boolean errorDialogEnabled;
    public CommonWebViewCloseListener closeListener;

    /**
     * Either this flag or matchingWhiteUrl makes resolveUrl use urlWithExtraParams instead of the
     * requested address, provided that string is non-empty.
     */
    public boolean autoParams;

    public boolean matchingWhiteUrl;

    public String urlWithExtraParams;

    public interface CommonWebViewCloseListener {
        void onClose();
    }

    public void setErrorDialogEnabled(boolean enabled) {
        errorDialogEnabled = enabled;
    }

    public void setTopBarVisible(boolean visible) {
        if (visible) {
            topBar.setVisibility(VISIBLE);
        } else {
            topBar.setVisibility(GONE);
        }
    }

    public CommonWebView(Context context) {
        super(context);
        context2 = context;
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context2 = context;
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context2 = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews(context2);
    }

    public final void initViews(Context context) {
        // With a non-null root the inflated children are attached to this view, and the returned
        // rootView is this view itself.
        rootView = inflate(context, ResourceUtils.getLayoutId(context, "gsc_common_web_view"), this);
        // Each child is looked up by resource name through ResourceUtils; the five clickable views
        // must exist for the listener calls below.
        webView = rootView.findViewById(ResourceUtils.getIdId(context, "web_gsc_web_view"));
        topBar = rootView.findViewById(ResourceUtils.getIdId(context,"rl_gsc_web_container_top"));
        errorLayout = rootView.findViewById(ResourceUtils.getIdId(context, "ll_gsc_web_load_error"));
        refreshText = rootView.findViewById(ResourceUtils.getIdId(context, "tv_gsc_refresh"));
        loadingView = rootView.findViewById(ResourceUtils.getIdId(context, "iv_web_container_loading"));
        backButton = rootView.findViewById(ResourceUtils.getIdId(context, "iv_gsc_back"));
        forwardButton = rootView.findViewById(ResourceUtils.getIdId(context, "iv_gsc_forward"));
        closeButton = rootView.findViewById(ResourceUtils.getIdId(context, "iv_gsc_close"));
        refreshButton = rootView.findViewById(ResourceUtils.getIdId(context, "iv_gsc_refresh"));

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        refreshText.setOnClickListener(this);

        // Must come after the lookups, since it registers this object on the inner webView found
        // above.
        bindWebViewCallback();
    }

    public void setAutoParams(boolean autoParams) {
        this.autoParams = autoParams;
    }

    public void setUrlWithExtraParams(String urlWithExtraParams) {
        this.urlWithExtraParams = urlWithExtraParams;
    }

    public void setMatchingWhiteUrl(boolean matchingWhiteUrl) {
        this.matchingWhiteUrl = matchingWhiteUrl;
    }

    /**
     * 按配置换成带额外参数的地址；地址没有协议时补上 https://
     */
    public final String resolveUrl(String url) {
        String resolved = url;
        // Example: with both flags false, "page/index" stays as given; with autoParams true and a
        // non-empty urlWithExtraParams, the passed url is ignored entirely.
        if ((autoParams || matchingWhiteUrl) && !TextUtils.isEmpty(urlWithExtraParams)) {
            resolved = urlWithExtraParams;
        }

        try {
            URI uri = new URI(resolved);
            if (TextUtils.isEmpty(uri.getScheme())) {
                resolved = "https://" + resolved;
            }
        } catch (URISyntaxException ex) {
            ex.printStackTrace();
        }

        return resolved;
    }

    public void setRoute(String route) {
        // The route string is passed unchanged to WebBridgeSetup.registerNativeSchemeHandler.
        WebBridgeSetup.registerNativeSchemeHandler(route);
    }

    public void setCommonWebViewCloseListener(CommonWebViewCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 1 为全屏，4 为自定义宽高，2、3、5 为固定尺寸；其它值不改动窗口
     */
    public void applyDialogSize(int dialogSize, String width, String height) {
        // Edits the window's current attributes and writes them back only at the end, so the early
        // return for unknown sizes leaves the window untouched.
        WindowManager.LayoutParams params = ((Activity)context2).getWindow().getAttributes();

        Point p = new Point();
        ((Activity) context2).getWindowManager().getDefaultDisplay().getSize(p);

        if (1 == dialogSize) {
            ((Activity) context2).getWindow().setBackgroundDrawableResource(ResourceUtils.getColorId(context2, "gsc_web_container_color_FFFFFFFF"));
            params.width = p.x;
            params.height = p.y;
        } else if (2 == dialogSize) {
            // The dp values are converted with the screen density, e.g. at density 2.0, 320dp
            // becomes 640 pixels; the int cast drops any fraction.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, this.getResources().getDisplayMetrics());
        } else if (3 == dialogSize) {
            // In landscape the larger number is the width; in portrait the same pair swaps, so
            // 490dp becomes the height and 310dp the width.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, this.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, this.getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490, this.getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 310, this.getResources().getDisplayMetrics());
            }
        } else if (4 == dialogSize) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Integer.valueOf throws NumberFormatException for a null or non-numeric string;
                // with the activity defaults of "300" both sides become 300dp. In portrait the
                // width argument sets the window height and vice versa.
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(width), this.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(height), this.getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(width), this.getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.valueOf(height), this.getResources().getDisplayMetrics());
            }
        } else if (5 == dialogSize) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, this.getResources().getDisplayMetrics());
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
            } else {
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 540, this.getResources().getDisplayMetrics());
                params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, this.getResources().getDisplayMetrics());
            }
        } else {
            return;
        }
        ((Activity) context2).getWindow().setAttributes(params);
    }
    
    /**
     *设置是否显示关闭按钮
     * @param visible 是否显示
     */
    public void setCloseButtonVisible(boolean visible) {
        if (visible) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    /**
     * 绑定webview 的客户端回调
     */
    public final void bindWebViewCallback() {
        // This is how onPageStarted, onPageFinished and the error callbacks below get delivered
        // from the inner view.
        webView.setClientCallback(this);
    }

    /**
     * 点击监听器
     */
    @Override
    public void onClick(View v) {
        // Buttons are matched by view id against the stored children; an id matching none of them
        // does nothing.
        if (v.getId() == backButton.getId()) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v.getId() == closeButton.getId()) {
            if (null != closeListener) {
                closeListener.onClose();
            }
        } else if (v.getId() == refreshText.getId()) {
            // Cleared before reloading so onPageFinished can show the page; otherwise a successful
            // reload would leave the loading image showing after onPageStarted hid the error
            // panel.
            loadFailed = false;
            webView.reload();
        } else if (v.getId() == forwardButton.getId()) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v.getId() == refreshButton.getId()) {
            loadFailed = false;
            webView.reload();
        }
    }

    @Override
    public void loadUrl(String url) {
        // currentUrl keeps the resolved address; only the value handed to the inner view goes
        // through ServerOverride.rewrite.
        currentUrl = resolveUrl(url);
        webView.loadUrl(ServerOverride.rewrite(currentUrl));
    }

    /******************* 下面的是WebView的回调监听器 *********************/
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Skipped after an error, since onPageFinished still fires for a failed main-frame load
        // and would otherwise cover the error panel.
        if (!loadFailed) {
            showWebView();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of sub-resources such as images are ignored; only the main document switches to
        // the error state.
        if (!request.isForMainFrame()) {
            return;
        }
        // Only the cancel button has an action: it shows the error view and cancels the dialog.
        // With errorDialogEnabled false the error view appears at once.
        showRetryDialog(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showErrorViewOf(CommonWebView.this);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (!request.isForMainFrame()) {
            return;
        }
        // HTTP error responses for the main frame are handled the same way as the network errors
        // above.
        showRetryDialog(null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showErrorViewOf(CommonWebView.this);
                dialog.cancel();
            }
        });
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // 证书有误时不继续加载
            handler.cancel();
            // Shown directly, without the retry dialog, regardless of errorDialogEnabled.
            showErrorView();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /*********************
     * 下面的方法用于webview加载过程中的状态展示
     *********************/

    public final void showErrorView() {
        // Sets loadFailed first so a later onPageFinished leaves this panel in place; the top bar
        // and close button are forced visible so the user can retry or leave even if the caller
        // hid them.
        loadFailed = true;
        errorLayout.setVisibility(VISIBLE);
        webView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        topBar.setVisibility(VISIBLE);
        closeButton.setVisibility(VISIBLE);
    }

    public final void showLoading() {
        // Leaves loadFailed as it is; only showWebView and the refresh clicks clear it.
        errorLayout.setVisibility(GONE);
        webView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        loadingView.animate();
    }

    public final void showWebView() {
        loadFailed = false;
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        webView.setVisibility(VISIBLE);
    }

    public final void showRetryDialog(DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        if (!errorDialogEnabled) {
            showErrorView();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context2, android.R.style.Theme_Material_Light_Dialog_Alert);
        // setCancelable(false) means the dialog can only be closed through one of its two buttons.
        AlertDialog dialog = builder.setMessage("加载存在异常，是否继续加载")
                .setPositiveButton("继续", positiveListener)
                .setNegativeButton("取消", negativeListener)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /******************* showErrorViewOf 供弹窗回调显示错误视图 *********************/
    public static void showErrorViewOf(CommonWebView webView) {
        // Static entry point so the anonymous dialog listeners can reach the outer instance; it
        // only calls showErrorView.
        webView.showErrorView();
    }
}
