package com.bilibili.bplus.followingshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the video app's publish page (package tv.danmaku.bili) for a result, with the share's
 * extras. The page answers 1 (shared), 2 (failed, message in extra share_message) or anything
 * else (cancelled).
 */
public class ShareLauncher {
    public static final String APP_PACKAGE = "tv.danmaku.bili";
    public static final String ACTION_MEDIA_SHARE = "tv.danmaku.bili.action.DYNAMIC_SHARE_MEDIA";
    public static final String ACTION_SKETCH_SHARE = "tv.danmaku.bili.action.DYNAMIC_SHARE_SKETCH";

    public void startMediaShare(Activity activity, Bundle extras, int requestCode) {
        start(activity, ACTION_MEDIA_SHARE, extras, requestCode);
    }

    public void startSketchShare(Activity activity, Bundle extras, int requestCode) {
        start(activity, ACTION_SKETCH_SHARE, extras, requestCode);
    }

    private void start(Activity activity, String action, Bundle extras, int requestCode) {
        Intent intent = new Intent(action);
        intent.setPackage(APP_PACKAGE);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }
}
