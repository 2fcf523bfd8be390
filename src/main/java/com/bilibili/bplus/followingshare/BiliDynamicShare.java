/*
 * Builds the intents that open ShareTransFormActivity for a media share or a sketch share, and
 * keeps one process-wide instance that holds the caller's listener. shareMedia and shareSketch
 * store the listener on getInstance() before starting the activity. The listener has to be in
 * place before ShareTransFormActivity reports back. That activity later calls onShareSuccess,
 * onShareCancel or onShareFailed on the same instance, and each of those posts the listener call
 * to the main looper. isSupportShare separately checks another installed package's manifest
 * metadata for a share version.
 */
package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bilibili.bplus.followingshare.R;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;

/**
 * Bili Dynamic SDK
 *
 */

public class BiliDynamicShare {

    // 打开分享页面的标记
    public static final String SHARE_FROM = "from";

    // 分享成功
    public static final int SHARE_SUCCESS = 1;
    // 分享取消
    public static final int SHARE_CANCEL = 0;

    // 分享失败
    public static final int SHARE_FAILED = 2;

    /**
     * Sent as the "from" extra for sketch shares, and used as the failure code when shareSketch
     * rejects a request.
     */
    public static final int SHARE_TAG = 3;

    /**
     * Created lazily by getInstance. It is volatile so that the double-checked locking there hands
     * other threads a fully constructed object.
     */
    public static volatile BiliDynamicShare instance;

    /**
     * Overwritten by every shareMedia or shareSketch call, so only the most recent caller is
     * notified. When it is null, the on* methods post nothing.
     */
    public DynamicShareListener shareCallBack;

    // sdk 版本号
    public static final int VERSION_CODE = 1;

    public BiliDynamicShare() {
    }

    /**
     * Packs the MediaRequest fields into extras for ShareTransFormActivity, where share_type 1
     * selects ShareLauncher.startMediaShare. A null request still yields a launchable intent that
     * carries only the two flags and the SDK version.
     */
    public static Intent generalDynamic(Activity activity, MediaRequest request) {
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("share_publish", true);
        bundle.putBoolean("need_init_app", true);

        if (request != null) {
            bundle.putString("share_description", request.getInputContent());
            bundle.putStringArray("share_images", request.getLocalImages());
            bundle.putString("share_from", request.getFrom());
            bundle.putString("share_extension", request.getExtension());
            bundle.putLong("share_biz_id", request.getShareBizId());
            bundle.putInt("share_biz_type", request.getShareBizType());
        }
        bundle.putInt("share_sdk_version", VERSION_CODE);
        intent.putExtras(bundle);
        intent.putExtra("share_type", 1);
        return intent;

    }

    /**
     * The unsynchronized first check skips locking once the instance exists. The second check
     * inside the lock stops two racing threads from each creating an instance.
     */
    public static BiliDynamicShare getInstance() {
        if (instance == null) {
            synchronized (BiliDynamicShare.class) {
                if (instance == null) {
                    instance = new BiliDynamicShare();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike generalDynamic, this reads request with no null check, so the request must be
     * non-null; shareSketch ensures that. share_type 2 makes ShareTransFormActivity call
     * startSketchShare.
     */
    public static Intent generalCommentSketch(Activity activity, SketchRequest request) {
        Intent intent = new Intent(activity, ShareTransFormActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("from", SHARE_TAG);
        bundle.putString("share_edit_content", request.getInputContent());
        bundle.putString("share_cover_url", request.getConverUrl());
        bundle.putInt("share_content_type", request.getContentType());
        bundle.putString("share_description", request.getDescription());
        bundle.putInt("share_repost_code", 20000);
        bundle.putString("share_from", request.getFrom());
        bundle.putString("share_sketch", request.getSketch());
        bundle.putString("share_ctrl", request.getCtrl());
        bundle.putString("share_extension", request.getExtension());
        bundle.putInt("share_sdk_version", VERSION_CODE);
        intent.putExtras(bundle);
        intent.putExtra("share_type", 2);
        return intent;
    }

    public void onShareSuccess() {
        if (shareCallBack != null) {
            // Posting to the main looper runs the listener on the UI thread, whatever thread
            // reported the result.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareSuccess();
                }
            });
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the calling app's own ApplicationInfo. Any exception leaves the
     * result false.
     */
    public static boolean isDebug(Context context){
        boolean debug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            debug = ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }catch (Exception ex){}
        return debug;
    }

    public void onShareCancel() {
        if (shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareCancel();
                }
            });
        }
    }

    public void onShareFailed(final int code, final String message) {
        if (shareCallBack != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    shareCallBack.onShareFailed(code, message);
                }
            });
        }
    }

    /**
     * Returns true only when the package named by the literal is installed and its manifest
     * metadata holds the version key with a value above zero. A missing package, null metadata or
     * an absent key (read as 0) all give false.
     */
    public static boolean isSupportShare(Context context) {
        boolean isSupport = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo("tv.danmaku.bili", PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle bundle = info.metaData;
                if (bundle != null) {
                    if (bundle.getInt("tv.danmaku.bili_dynamic_share_version", 0) > 0) {
                        isSupport = true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSupport;
    }

    /**
     * A null request is reported through the listener with SHARE_TAG as the code. With no
     * listener, it throws only in a debuggable app and otherwise returns with no callback at all.
     * A request whose isSupportType is false is reported through the listener and never launches
     * the activity.
     */
    public static void shareSketch(Activity activity, SketchRequest request, DynamicShareListener listener) {
        getInstance().shareCallBack = listener;
        if (request == null) {
            if(listener != null)
                listener.onShareFailed(SHARE_TAG,"sketchRequest is null");
            else if(isDebug(activity))
                throw new RuntimeException("sketchRequest is null");
        } else {
            if (!request.isSupportType()) {
                if(listener!=null)
                    listener.onShareFailed(SHARE_TAG, activity.getString(R.string.bili_dynamic_no_support_type));
                return;
            }
            activity.startActivity(generalCommentSketch(activity, request));
        }
    }

    /**
     * The request is not checked here; generalDynamic tolerates null, so a null request still
     * opens the activity.
     */
    public static void shareMedia(Activity activity, MediaRequest request, DynamicShareListener listener) {
        getInstance().shareCallBack = listener;
        activity.overridePendingTransition(0, 0);
        activity.startActivity(generalDynamic(activity, request));

    }
}
