/*
 * Stand-in for the Weibo SDK (share service). A post starts the Weibo app (package com.sina.weibo)
 * for a result, the post in the extras; doResultIntent reads the answer: extra EXTRA_RESULT 0 posted,
 * 1 cancelled, anything else failed; no answer at all is a cancel.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String ACTION_SHARE = "com.sina.weibo.action.SHARE";
    public static final int REQUEST_SHARE = 765;
    public static final String EXTRA_RESULT = "wb_share_result";
    public Activity activity;
    public boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = WbSdk.authInfo != null;
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(ACTION_SHARE).setPackage(WeiboAppManager.WEIBO_PACKAGE);
        intent.putExtra("app_key", WbSdk.authInfo == null ? null : WbSdk.authInfo.appKey);
        if (message.textObject != null) {
            intent.putExtra("title", message.textObject.title);
            intent.putExtra("text", message.textObject.text);
            intent.putExtra("action_url", message.textObject.actionUrl);
        }
        if (message.imageObject != null) {
            intent.putExtra("image_path", message.imageObject.imagePath);
            intent.putExtra("image_data", message.imageObject.imageData);
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        int result = data == null ? 1 : data.getIntExtra(EXTRA_RESULT, 1);
        if (result == 0) {
            callback.onWbShareSuccess();
        } else if (result == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
