/*
 * Shows an agreement page in the base web container and reports how the page ended. agreementUrl
 * arrives through injection and is loaded once the base onCreate reaches initListeners2. A result
 * from the page finishes the screen, clears the stored agreement message and forwards the result
 * to the "cb_web" callback. Back presses only step back through page history, and configuration
 * changes re-run the base orientation sizing.
 */
package com.base.gsc_agreement_library;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.callback.CallbackManager;
import com.base.gsc_agreement_library.base.BaseWebViewActivity;
import com.calvalio.base.utils.MessageStore;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_agreement_library/AgreementWebActivity")
public class AgreementWebActivity extends BaseWebViewActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Autowired
    public String agreementUrl;

    @Override
    public void onResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1633, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResult(result);
        // finish() runs first so the base class clears isActive, which makes onDestroy skip saving
        // an agreement message.
        finish();
        MessageStore.clearAgreementMessage(this);
        Bundle bundle = new Bundle();
        // Same key and callback name as the base close button, which sends an empty string instead
        // of a result.
        bundle.putString("bundle_web_value", result);
        CallbackManager.getInstance().getCallback().callback("cb_web", bundle);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadUrl(str);
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(this, "activity_base_webview_layout");
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so with no history to go back to the press does
        // nothing and the screen stays open.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Void.TYPE).isSupported || getWebView() == null || !getWebView().canGoBack()) {
            return;
        }
        try {
            // A null URL, or one with no host such as about:blank, throws inside the try and the
            // press is ignored.
            WebView webView = getWebView();
            Uri parse = Uri.parse(webView.getUrl());
            // Back navigation is only allowed while the current page is not on a bilibili/biligame host.
            if (!parse.getHost().contains("bilibili") && !parse.getHost().contains("biligame")) {
                webView.goBack();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1635, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        adjustLayoutSize();
    }

    @Override
    public void initListeners2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners2();
        // Runs from the base onCreate after initView, so the close button and WebView fields are
        // already set.
        loadUrl(this.agreementUrl);
    }
}
