/*
 * A CommonWebView that records a tracking event under "notice_web" when a page starts loading,
 * when it finishes, and for each network, HTTP or SSL error. Every event carries
 * announcementModel, which the hosting fragment sets through setAnnouncementMode. Each hook lets
 * the superclass handle the callback first and then records its event.
 */
package com.calvalio.announcement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.webcontainer.CommonWebView;

/**
 *
 * 公告的webview
 */

public class AnnouncementWebView extends CommonWebView {
    /**
     * Null until setAnnouncementMode is called; any event fired before then is tracked with a null
     * model.
     */
    public AnnouncementResModel announcementModel;

    public AnnouncementWebView(Context context) {
        super(context);
    }

    public AnnouncementWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnouncementWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fragment is not stored; the body is empty.
     */
    public void setFragment(AnnouncementWebFragment fragment) {

    }

    public void setAnnouncementMode(AnnouncementResModel responseModel) {
        announcementModel = responseModel;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // Runs on each page start, so a page with redirects can record several start events.
        super.onPageStarted(webView, url, favicon);

        AnnouncementTracker.trackEvent("notice_web", "1", announcementModel, "start_load_web");
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        AnnouncementTracker.trackEvent("notice_web", "1", announcementModel, "load_web_success");
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);

        // All three error hooks use the same "load_web_fail, " prefix and add the error's
        // toString(). Only the event text shows whether a failure was a network, HTTP or SSL
        // error.
        AnnouncementTracker.trackEvent("notice_web", "1", announcementModel, "load_web_fail, " + error.toString());
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse error) {
        super.onReceivedHttpError(webView, request, error);

        AnnouncementTracker.trackEvent("notice_web", "1", announcementModel, "load_web_fail, " + error.toString());
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webView, handler, error);

        AnnouncementTracker.trackEvent("notice_web", "1", announcementModel, "load_web_fail, " + error.toString());
    }
}
