/*
 * Shows one announcement as a web page inside an AnnouncementWebView. The constructor keeps the
 * notice's h5_url. a(LayoutInflater, ...) inflates the layout, finds the web view and turns on its
 * error dialog. a(View, Bundle) then sets the web view options, loads the URL and gives the web
 * view a model holding this one notice and the request id, for its page-load tracking.
 */
package com.calvalio.announcement.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.base.utils.ResourceHelper;

import gsc.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * description: 公告webview fragment
 */

public class AnnouncementWebFragment extends Fragment {
    public View rootView;
    public AnnouncementWebView webView;
    public String url;
    public AnnouncementResModel.AnnouncementDetailData detailData;
    public String requestId;
    public AnnouncementResModel announcementModel;

    public AnnouncementWebFragment() {
    }

    /**
     * detailData and its template_src must be non-null, or this throws NullPointerException.
     */
    public AnnouncementWebFragment(String requestId, AnnouncementResModel.AnnouncementDetailData detailData) {
        this.url = detailData.template_src.h5_url;
        this.requestId = requestId;
        this.detailData = detailData;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

    }

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
    }

    @Override
    public void a(View view, Bundle state) {
        // webView is assigned in the inflating a(...) method, which must have run before this one.
        webView.setCloseButtonVisible(false);
        webView.setAutoParams(true);
        webView.loadUrl(url);
        // Wraps the single notice with the request id so that tracking events name this
        // announcement.
        announcementModel = new AnnouncementResModel();
        announcementModel.data = announcementModel.new AnnouncementData();
        announcementModel.data.notices = new ArrayList<>();
        announcementModel.data.notices.add(detailData);
        announcementModel.request_id = requestId;
        webView.setAnnouncementMode(announcementModel);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =
                inflater.inflate(ResourceHelper.getLayoutResId(
                        i(), "gsc_fragment_announcement_web"), container, false);
        webView =
                (AnnouncementWebView) rootView.findViewById(
                        ResourceHelper.getViewId(i(), "gsc_announcement_web"));
        webView.setFragment(this);
        webView.setErrorDialogEnabled(true);
        return rootView;
    }
}
