/*
 * Receives the load callbacks that a bridge client forwards for each page: start and finish, then
 * the three kinds of load error, each with the WebView that raised it.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Told by BridgeWebViewClient about a page's start, finish and errors.
 */
public interface PageEventListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * The request is the failed resource, which need not be the main page;
     * request.isForMainFrame() tells them apart.
     */
    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    /**
     * Called when a server answers with an HTTP error status; errorResponse carries the status and
     * headers.
     */
    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
