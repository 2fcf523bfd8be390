/*
 * Hosts a CommonWebView as a routed activity: string intent extras decide the close and back
 * behaviour, the toolbar, the window size and the address to load. onCreate registers the
 * JavaScript bridge handlers through WebBridgeSetup before building the layout. onDestroy
 * unregisters them, destroys the view and reports the close to the route service and the shared
 * callback. The close button ends the activity through onClose, and back presses walk the page
 * history first.
 */
package com.calvalio.webcontainer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.webcontainer.bridgehandler.ActivityEventHandler;
import com.calvalio.webcontainer.bridgehandler.OpenUriBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.WebFinishBridge;
import com.calvalio.webcontainer.jsbridge.JsBridgeListener;
import com.calvalio.webcontainer.util.ResourceUtils;

/**
 * 用于处理内部 WebView 的混合开发框架
 *
 */

@Route(path = "/gsc_web/ContainerActivity")
public class WebContainerActivity extends Activity implements JsBridgeListener, CommonWebView.CommonWebViewCloseListener {
    @Autowired
    public String url;

    @Autowired
    public String route;

    @Autowired
    public String enableClose;

    @Autowired
    public String toolbar;

    @Autowired
    public String enableBack;

    @Autowired
    public RouteProcessService routeService;

    /**
     * Default "3" selects the fixed 490 by 310 dp dialog in applyDialogSize when no web_size extra
     * is passed.
     */
    @Autowired
    public String webSize = Integer.toString(3);

    @Autowired
    public String autoParams;

    /**
     * Read only when webSize is "4", as a dp count; the same applies to containerHeight.
     */
    @Autowired
    public String containerWidth = "300";

    @Autowired
    public String containerHeight = "300";

    @Autowired
    public String matchingWhiteUrl;

    @Autowired
    public String urlWithExtraParams;

    public CommonWebView webView;

    public RelativeLayout rootLayout;

    @Override
    public void onClose() {
        // Called by the CommonWebView close button, which has this activity as its close listener.
        finish();
    }

    @Override
    public void onEvent(String eventId) {

    }

    /**
     * 预初始化
     */
    public void onPreInit() {}

    /**
     * 初始化数据
     */
    public void onInitData() {}

    /**
     * 适配刘海与全面屏
     */
    public final void applyFullscreenFlags() {
        Window window = getWindow();
        // Lets content draw behind the status bar and hides it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Lets the page extend into a display cutout on the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onPreInit and the window flags run before super.onCreate; subclasses can override the
        // two empty hooks.
        onPreInit();
        applyFullscreenFlags();
        super.onCreate(savedInstanceState);
        onInitData();

        // Fills the @Autowired fields from the intent; everything below reads them, including
        // routeService in the handler.
        Router.getInstance().inject(this);

        // The anonymous handler forwards interrupt and finish events to routeService after the
        // default handling.
        WebBridgeSetup.registerDefaultHandlers(new ActivityEventHandler() {
            @Override
            public void onInterrupt() {
                super.onInterrupt();
                routeService.notifyInterrupt();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                routeService.notifyFinish();
            }
        });

        WebBridgeSetup.registerHandler("openUri", new OpenUriBridgeHandler());
        WebParamsProvider provider = new WebParamsProvider();
        WebBridgeSetup.registerInfoHandlers(provider.getDeviceInfoJson(),
                provider.getSdkInfoJson(),
                provider.getUserInfoJson());

        setContentView(ResourceUtils.getLayoutId(this, "gsc_activity_web_container"));
        rootLayout = findViewById(ResourceUtils.getIdId(WebContainerActivity.this, "gsc_activity_web_container_layout"));
        webView = findViewById(ResourceUtils.getIdId(WebContainerActivity.this, "gsc_announcement_web"));
        try {
            // A non-numeric or missing web_size throws here, as does a bad width or height for
            // size 4; the catch prints it and finishes the activity.
            int size = Integer.valueOf(webSize);

            // 全屏时去掉边距
            if (size == 1) {
                rootLayout.setPadding(0, 0, 0, 0);
            }

            // Boolean.valueOf is true only for "true" in any case, so a missing extra hides the
            // close button and the top bar.
            webView.setCloseButtonVisible(Boolean.valueOf(enableClose));
            webView.setTopBarVisible(Boolean.valueOf(toolbar));
            webView.setAutoParams(Boolean.valueOf(autoParams));
            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingWhiteUrl));
            webView.setUrlWithExtraParams(urlWithExtraParams);
            webView.applyDialogSize(size, containerWidth, containerHeight);
            webView.setRoute(route);
            webView.setCommonWebViewCloseListener(this);
            // Exposes a WebFinishBridge for this activity to page JavaScript on the inner view.
            webView.webView.addJavascriptInterface(new WebFinishBridge(this), "BiliJsObject");
            // Loaded last, so resolveUrl already sees autoParams, matchingWhiteUrl and the
            // extra-params address set above.
            webView.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bridge handlers registered in onCreate before the view is destroyed.
        WebBridgeSetup.unregisterAllHandlers();

        if (webView != null) {
            webView.destroy();
        }
        // The route service is told of the finish on every destroy, in addition to any onFinish
        // from the bridge handler.
        routeService.notifyFinish();
        CallbackManager.getInstance().getCallback().callback("callback_web_container_close",null);
    }

    @Override
    public void onBackPressed() {
        if (webView.webView.canGoBack()) {
            webView.webView.goBack();
        } else {
            // If neither flag is "true", a back press on the first page is ignored and the
            // activity stays open.
            if (Boolean.valueOf(enableClose) || Boolean.valueOf(enableBack)) {
                super.onBackPressed();
            }
        }
    }

}
