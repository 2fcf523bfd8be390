/*
 * Shows one image announcement in a rounded image view and routes a tap on it by its redirect
 * type. The constructor copies the picture URL, redirect URL and redirect type out of the notice's
 * template_src. a(View, Bundle) binds the view, then either reuses a previously loaded bitmap or
 * starts a load that shows a shared progress dialog until the load finishes. The tap handler packs
 * the single notice and request id into announcementModel for tracking, then opens a browser
 * chooser, opens the web container, or only records that the tap had nowhere to go.
 */
package com.calvalio.announcement.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.commonlib.toast.ToastUtils;
import com.base.imageloader.ImageLoader;
import com.calvalio.announcement.model.AnnouncementResModel;
import com.calvalio.announcement.model.AnnouncementTracker;
import com.calvalio.base.utils.DpUtils;
import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ProgressDialogManager;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.widget.GSOvalImageView;
import com.calvalio.webcontainer.WebContainerConfig;
import com.calvalio.webcontainer.WebContainerLauncher;

import gsc.support.v4.app.Fragment;

import java.util.ArrayList;

import unnamed.ImageLoadListener;

/**
 * description: 公告image fragment
 */
public class AnnouncementImageFragment extends Fragment implements View.OnClickListener {
    /**
     * Set only in a(Context); h(boolean) uses it as the condition for reloading the image.
     */
    public Context hostContext;
    public View rootView;
    public GSOvalImageView imageView;
    /**
     * Filled by a successful load so that a recreated view can show the picture without loading it
     * again.
     */
    public Bitmap imageBitmap;
    public String imageUrl;
    public String redirectUrl;
    public String redirectType;
    public AnnouncementResModel.AnnouncementDetailData detailData;
    public String requestId;
    public AnnouncementResModel announcementModel;
    public LoadProgressDialog loadingDialog;

    public AnnouncementImageFragment() {
    }

    /**
     * detailData and its template_src must be non-null, or this throws NullPointerException.
     */
    public AnnouncementImageFragment(String requestId, AnnouncementResModel.AnnouncementDetailData detailData) {
        this.detailData = detailData;
        this.requestId = requestId;
        AnnouncementResModel.AnnouncementContentData contentData = detailData.template_src;
        this.imageUrl = contentData.pic_url;
        this.redirectUrl = contentData.pic_redirect_url;
        this.redirectType = contentData.redirect_view_by;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void h(boolean isVisibleToUser) {
        super.h(isVisibleToUser);
        // Becoming visible with a context attached starts a fresh load, even if imageBitmap is
        // already set.
        if (isVisibleToUser) {
            if (hostContext != null) {
                loadImage();
            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceHelper.getLayoutResId(i(), "gsc_fragment_announcement_image"), container, false);
        return rootView;
    }

    @Override
    public void a(View view, Bundle state) {
        // The dialog is fetched before loadImage runs, because the show and dismiss helpers do
        // nothing while it is null.
        loadingDialog = ProgressDialogManager.getInstance().getDialog(i());
        imageView = (GSOvalImageView) rootView.findViewById(ResourceHelper.getViewId(i(), "iv_gs_announcement_image"));
        imageView.setRadius(DpUtils.dpToPx(i(), 12.0F));
        imageView.setOnClickListener(this);
        if (null != imageBitmap) {
            imageView.setImageBitmap(imageBitmap);
        } else {
            loadImage();
        }
        // announcementModel starts with an empty data holder and is only filled in on click, so
        // onClick relies on this method having run first.
        announcementModel = new AnnouncementResModel();
        announcementModel.data = announcementModel.new AnnouncementData();
    }

    public final void loadImage() {
        // An empty or null URL skips loading and the dialog, and shows the error drawable straight
        // away.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(getErrorImageRes());
        } else {
            showLoadingDialog();
            // Both callbacks dismiss the dialog, so a failed load does not leave it on screen; on
            // failure the loader is given the error drawable.
            ImageLoader.with(i()).load(imageUrl).error(getErrorImageRes()).into(imageView, new ImageLoadListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    imageBitmap = bitmap;
                    dismissLoadingDialog();
                }

                @Override
                public void onError(Exception ex) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    public final void showLoadingDialog() {
        // The isShowing checks make repeated show or dismiss calls harmless.
        if (this.i() != null && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        if (this.i() != null && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final int getErrorImageRes() {
        int imgId;
        // The error drawable is chosen by the orientation at call time: landscape uses the "_land"
        // variant, any other orientation uses the plain one.
        if (this.s().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imgId = ResourceHelper.getDrawableResId(i(), "gsc_announcement_image_error_land");
        } else {
            imgId = ResourceHelper.getDrawableResId(i(), "gsc_announcement_image_error");
        }
        return imgId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == imageView.getId()) {
            announcementModel.request_id = requestId;
            // A new single-item list is built on each tap, so repeated taps never pile up notices.
            announcementModel.data.notices = new ArrayList<>();
            announcementModel.data.notices.add(detailData);
            // Type "2" goes to an external browser and "1" goes to the in-app web container. Any
            // other value, including null, only records a tracking event with "0". Tracking always
            // happens before the URL check, so an empty URL is still tracked but nothing opens.
            if ("2".equals(redirectType)) {
                AnnouncementTracker.trackEvent("notice_click", "1", announcementModel, "notice_click_go_safari");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(redirectUrl);
                    intent.setData(content_url);
                    // If no installed activity can handle ACTION_VIEW for this URI, a toast is
                    // shown instead of the chooser.
                    if (intent.resolveActivity(c().getPackageManager()) != null) {
                        c().startActivity(Intent.createChooser(intent, "请选择浏览器"));
                    } else {
                        ToastUtils.showToast("链接错误或无浏览器");
                    }
                }
            } else if ("1".equals(redirectType)) {
                AnnouncementTracker.trackEvent("notice_click", "1", announcementModel, "notice_click_go_webview");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    // The config turns on automatic parameters and the close control, and returns
                    // 1 for getWebSize.
                    WebContainerLauncher.launch(redirectUrl, new WebContainerConfig() {
                        @Override
                        public Object newModelInstance() {
                            return super.newModelInstance();
                        }

                        @Override
                        public boolean isAutoParams() {
                            return true;
                        }

                        @Override
                        public int getWebSize() {
                            return 1;
                        }

                        @Override
                        public boolean isEnableClose() {
                            return true;
                        }
                    });
                }
            } else {
                AnnouncementTracker.trackEvent("notice_click", "0", announcementModel, "notice_click_cant_go");
            }
        }
    }

    @Override
    public void a(Context context) {
        super.a(context);
        hostContext = context;
    }
}
