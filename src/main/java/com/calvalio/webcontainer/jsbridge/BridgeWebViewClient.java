/*
 * Forwards every WebView callback it overrides to an optional delegate WebViewClient, falling back
 * to the base WebViewClient behaviour when no delegate is set. A few callbacks (page start, page
 * finish, both request-level error kinds, HTTP and SSL errors) first notify an optional
 * PageEventListener. After each finished page the bridge injector runs against the owning
 * BridgeWebView. The two URL-loading overrides load the URL into the view themselves unless the
 * delegate keeps it out. Each overridden callback first offers its arguments to PatchProxy with
 * its own numeric id, and returns early with PatchProxy's result when that call reports itself as
 * supported.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * The injector and view are fixed at construction. The delegate and listener start null and can be
 * set through the setters or by writing the public fields directly.
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Handed to PatchProxy by every overridden callback, together with a per-method id in the 6039
     * to 6061 range.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Run at the end of every onPageFinished, after the listener and the delegate or base method
     * have handled the event.
     */
    public BridgeInjector bridgeInjector;

    /**
     * The view passed to the injector. It may differ from the view argument WebView hands to each
     * callback, which is what the delegate and listener receive.
     */
    public BridgeWebView webView;

    /**
     * When non-null it replaces the base method rather than running alongside it. Some callbacks
     * consult it only from a minimum API level and use the base method below that.
     */
    public WebViewClient delegateClient;

    /**
     * Only observes events. It is always called before the delegate or base method, and its return
     * values, if any, are never used.
     */
    public PageEventListener pageListener;

    public BridgeWebViewClient(BridgeWebView webView, BridgeInjector bridgeInjector) {
        this.bridgeInjector = bridgeInjector;
        this.webView = webView;
    }

    /**
     * May be replaced or cleared with null at any time; each callback reads the field afresh, so
     * the change applies from the next event.
     */
    public void setDelegateClient(WebViewClient client) {
        this.delegateClient = client;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the type array
        // declares Boolean.TYPE. Other methods box ints and floats the same way.
        if (PatchProxy.proxy(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6052, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pattern used throughout: exactly one of delegate or base method handles the event,
        // never both.
        if (delegateClient != null) {
            delegateClient.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (PatchProxy.proxy(new Object[]{view, dontResend, resend}, this, changeQuickRedirect, false, 6051, new Class[]{WebView.class, Message.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6043, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6044, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Below API 23 the base method runs even if a delegate is set, so a delegate never sees
        // this callback on older devices.
        if (Build.VERSION.SDK_INT >= 23) {
            if (delegateClient != null) {
                delegateClient.onPageCommitVisible(view, url);
            } else {
                super.onPageCommitVisible(view, url);
            }
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 6042, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the listener runs first, then the delegate or base method, and the bridge
        // injection runs last. Injection therefore happens after any delegate work for the same
        // page.
        if (pageListener != null) {
            pageListener.onPageFinished(webView, url);
        }
        if (delegateClient != null) {
            delegateClient.onPageFinished(webView, url);
        } else {
            super.onPageFinished(webView, url);
        }
        // Runs on every finished load, including reloads and loads the delegate handled, and
        // always targets the stored BridgeWebView rather than the callback's view argument.
        bridgeInjector.inject(this.webView);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 6041, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener sees the start before the delegate does. Unlike onPageFinished, nothing is
        // injected here.
        if (pageListener != null) {
            pageListener.onPageStarted(view, url, favicon);
        }
        if (delegateClient != null) {
            delegateClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 6054, new Class[]{WebView.class, ClientCertRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same gating as the other versioned callbacks: the delegate is used only from API 21,
        // otherwise the base method.
        if (Build.VERSION.SDK_INT >= 21) {
            if (delegateClient != null) {
                delegateClient.onReceivedClientCertRequest(view, request);
            } else {
                super.onReceivedClientCertRequest(view, request);
            }
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 6048, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This int-code form of onReceivedError does not notify the listener; only the
        // WebResourceRequest form does.
        if (delegateClient != null) {
            delegateClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (PatchProxy.proxy(new Object[]{view, handler, host, realm}, this, changeQuickRedirect, false, 6055, new Class[]{WebView.class, HttpAuthHandler.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 6050, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is told of HTTP errors on every API level, but the delegate only from API
        // 23.
        if (pageListener != null) {
            pageListener.onReceivedHttpError(view, request, errorResponse);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (delegateClient != null) {
                delegateClient.onReceivedHttpError(view, request, errorResponse);
            } else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (PatchProxy.proxy(new Object[]{view, realm, account, args}, this, changeQuickRedirect, false, 6059, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 6053, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener receives the same SslErrorHandler that is then passed to the delegate or
        // the base method, so both can act on it.
        if (pageListener != null) {
            pageListener.onReceivedSslError(view, handler, error);
        }
        if (delegateClient != null) {
            delegateClient.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // For boolean-returning callbacks the proxy result is unboxed and returned directly when
        // supported.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, detail}, this, changeQuickRedirect, false, 6060, new Class[]{WebView.class, RenderProcessGoneDetail.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // From API 26 a delegate's answer is returned as is. Without a delegate, or on older
        // levels, the base method decides.
        if (Build.VERSION.SDK_INT >= 26) {
            if (delegateClient != null) {
                return delegateClient.onRenderProcessGone(view, detail);
            }
        }
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        if (PatchProxy.proxy(new Object[]{view, request, new Integer(threatType), callback}, this, changeQuickRedirect, false, 6061, new Class[]{WebView.class, WebResourceRequest.class, Integer.TYPE, SafeBrowsingResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The delegate is consulted only from API 27; on earlier levels the base method handles
        // the hit.
        if (Build.VERSION.SDK_INT >= 27) {
            if (delegateClient != null) {
                delegateClient.onSafeBrowsingHit(view, request, threatType, callback);
            } else {
                super.onSafeBrowsingHit(view, request, threatType, callback);
            }
        } else {
            super.onSafeBrowsingHit(view, request, threatType, callback);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (PatchProxy.proxy(new Object[]{view, new Float(oldScale), new Float(newScale)}, this, changeQuickRedirect, false, 6058, new Class[]{WebView.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message dontResend, Message resend) {
        if (PatchProxy.proxy(new Object[]{view, dontResend, resend}, this, changeQuickRedirect, false, 6047, new Class[]{WebView.class, Message.class, Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onTooManyRedirects(view, dontResend, resend);
        } else {
            super.onTooManyRedirects(view, dontResend, resend);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 6057, new Class[]{WebView.class, KeyEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (delegateClient != null) {
            delegateClient.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6045, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (proxy.isSupported) {
            return (WebResourceResponse) proxy.result;
        }
        // Whatever the delegate returns, including null, goes straight back to WebView. There is
        // no fallback to the base method once a delegate is set.
        return delegateClient != null ? delegateClient.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 6056, new Class[]{WebView.class, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The delegate's answer fully replaces the base answer when a delegate is present.
        return delegateClient != null ? delegateClient.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 6039, new Class[]{WebView.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The delegate (or the base method) may keep the URL out; else it is loaded here, once.
        if (delegateClient != null ? delegateClient.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url)) {
            // Returning true from the delegate or base method skips the local load.
            return true;
        }
        // The load targets the callback's view argument, not the stored BridgeWebView. Because
        // true is returned right after, WebView does not also load the URL itself, so it is loaded
        // only once. For example, a delegate returning false for a link loads it here and reports
        // the navigation as handled.
        view.loadUrl(url);
        return true;
    }

    /**
     * Like the delegate, it can be cleared with null to stop notifications.
     */
    public void setPageListener(PageEventListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 6049, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the int-code overload above, this form notifies the listener, and does so on all
        // API levels.
        if (pageListener != null) {
            pageListener.onReceivedError(view, request, error);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (delegateClient != null) {
                delegateClient.onReceivedError(view, request, error);
            } else {
                super.onReceivedError(view, request, error);
            }
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 6046, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (proxy.isSupported) {
            return (WebResourceResponse) proxy.result;
        }
        // From API 21 a delegate's response, null included, is returned without falling back to
        // the base method.
        if (Build.VERSION.SDK_INT >= 21) {
            if (delegateClient != null) {
                return delegateClient.shouldInterceptRequest(view, request);
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 6040, new Class[]{WebView.class, WebResourceRequest.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The delegate, consulted from API 24, may keep the URL out; else from API 21 the request
        // URL is loaded here, once.
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 21 to 23 this check is skipped, so every URL is loaded here even when a
            // delegate is set.
            if (delegateClient != null && delegateClient.shouldOverrideUrlLoading(view, request)) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // The request's Uri is turned back into a string for loadUrl, and true is returned so
            // WebView does not load it a second time.
            view.loadUrl(request.getUrl().toString());
            return true;
        }
        // Reached only below API 21, where the base method's answer is returned unchanged.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
