/*
 * Hosts a CommonWebView in a full-screen activity, configured by string fields that are filled
 * from the launching Intent. onCreate runs the hook methods and window setup before
 * super.onCreate, then injects the fields and registers bridge handlers with the device, game and
 * user strings. It then inflates the layout by resource name, configures the web view and loads
 * the URL. A back press steps through web history first, and leaves the activity only when
 * enableClose parses as true. The web view's close callback finishes the activity, and onDestroy
 * releases the view and reports "callback_web_container_close" through CallbackManager.
 */
package com.calvalio.webcontainer.outer;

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
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.CommonWebView;
import com.calvalio.webcontainer.WebBridgeSetup;
import com.calvalio.webcontainer.jsbridge.JsBridgeListener;
import com.calvalio.webcontainer.util.ResourceUtils;

@Route(path = "/gsc_web/ContainerActivity")
public class WebContainerActivity extends Activity implements JsBridgeListener, CommonWebView.CommonWebViewCloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RelativeLayout rootLayout;

    public CommonWebView webView;

    @Autowired
    public String url;

    @Autowired
    public String route;

    @Autowired
    public String enableClose;

    /**
     * This value is used when the Intent carries no "web_size" extra. onCreate parses it with
     * Integer.valueOf, so it must hold a decimal integer.
     */
    @Autowired
    public String webSize = Integer.toString(3);

    @Autowired
    public String autoParams;
    @Autowired
    public String containerWidth;
    @Autowired
    public String containerHeight;
    @Autowired
    public String matchingUrl;
    @Autowired
    public String urlExtraObject;

    @Autowired
    public String deviceInfo;
    @Autowired
    public String gameInfo;
    @Autowired
    public String userInfo;

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The web view calls this after onCreate registers the activity as its close listener.
        // Finishing leads to onDestroy, which destroys the view.
        finish();
    }

    /**
     * Lets content draw behind the status bar. The layout flags apply at every API level, a
     * transparent status bar is added from API 21, and drawing into short-edge display cutouts
     * from API 28. onCreate calls this before super.onCreate and setContentView.
     */
    public final void setupFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Web history takes priority over leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (Boolean.valueOf(enableClose)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6081, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters here: the hooks and window flags run before super.onCreate, and injection
        // runs after it. So initBeforeSuper and setupFullScreen see only the field initializers,
        // not the Intent values.
        initBeforeSuper();
        setupFullScreen();
        super.onCreate(savedInstanceState);
        initAfterSuper();
        Router.getInstance().inject(this);
        WebBridgeSetup.registerDefaultHandlers();
        // deviceInfo, gameInfo and userInfo hold Intent values only after the inject call above,
        // so this line must stay below it.
        WebBridgeSetup.registerInfoHandlers(deviceInfo, gameInfo, userInfo);
        // The layout and view ids are looked up by name at runtime. ResourceUtils returns 0 for a
        // null context or for a name that does not exist.
        setContentView(ResourceUtils.getLayoutId(this, "gsc_activity_web_container"));
        rootLayout = findViewById(ResourceUtils.getIdId(this, "gsc_activity_web_container_layout"));
        webView = findViewById(ResourceUtils.getIdId(this, "gsc_announcement_web"));
        // Any exception in this block, such as NumberFormatException when webSize is not an
        // integer, is printed and swallowed. In that case the view is left partly configured and
        // the URL is not loaded.
        try {
            // web size 1 means full screen without padding
            if (Integer.valueOf(webSize) == 1) {
                // Example: webSize "1" clears the root padding, while the default "3" keeps the
                // layout's padding; both values are also passed to applyDialogSize.
                rootLayout.setPadding(0, 0, 0, 0);
            }
            webView.setCloseButtonVisible(Boolean.valueOf(enableClose));
            webView.setAutoParams(Boolean.valueOf(autoParams));
            webView.setMatchingWhiteUrl(Boolean.valueOf(matchingUrl));
            webView.setUrlWithExtraParams(urlExtraObject);
            webView.applyDialogSize(Integer.valueOf(webSize), containerWidth, containerHeight);
            webView.setRoute(route);
            webView.setCommonWebViewCloseListener(this);
            // The URL is loaded last, after every setting and the close listener have been
            // applied.
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that runs before super.onCreate and before injection. initAfterSuper is the
     * matching hook that runs right after super.onCreate.
     */
    public void initBeforeSuper() {

    }

    public void initAfterSuper() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6083, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // webView stays null if onCreate returned early through PatchProxy or failed before
        // findViewById, hence the check.
        if (webView != null) {
            webView.destroy();
        }

        // The close event is sent with a null payload however the activity ended, whether through
        // the web view's close callback, the back key or any other finish.
        CallbackManager.getInstance().getCallback().callback("callback_web_container_close", null);
    }
}
