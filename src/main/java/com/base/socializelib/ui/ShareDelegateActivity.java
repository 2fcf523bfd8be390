/*
 * Launches one of three platform share helper activities based on a media name, waits for its
 * reply and passes the outcome back to the caller. `start()` stores the caller's handler in a
 * static field and puts the share parameter and media name in the Intent. `onCreate()` reads them
 * and starts the helper with `REQ_CODE`. `onActivityResult()` turns the reply into a cancel,
 * success or failure callback and then finishes. Because the handler is static, `start()` must run
 * before this activity is created, and a later `start()` replaces it.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.socializelib.SocializeAPI;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.handler.ShareTransitHandler;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.ui.qq.QQAssistActivity;
import com.base.socializelib.ui.sina.SinaAssistActivity;
import com.base.socializelib.ui.wx.WxAssistActivity;

/**
 * 分享代理启动Activity
 */
public class ShareDelegateActivity extends Activity {

    /**
     * The helpers are started with this code, and `onActivityResult()` only reads replies that
     * carry it, so both sides must stay equal.
     */
    public static final int REQ_CODE = 1024;
    /**
     * Cancel is also the default when a reply has no result extra, so a missing value counts as a
     * cancel.
     */
    public static final int RESULT_CANCEL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 2;
    public static final String REP_KEY_RESULT = "share_result";
    public static final String REP_KEY_EXTRA = "share_extra";

    public static final String KEY_PARAM = "share_param";
    public static final String KEY_TYPE = "share_type";

    /**
     * Set by `start()` and read only when the share ends, so only the most recent caller receives
     * callbacks.
     */
    public static IShareHandler ihandler;
    
    public BaseShareParam mShareParam;
    public SocializeConfig mShareConfig;
    public String mSocializeMedia;
    
    public static Intent createResult(int result) {
        return createResult(result, null);
    }
    
    /**
     * The `extra` may be null; the reader then gets null from `getStringExtra` and passes it on as
     * the error message.
     */
    public static Intent createResult(int result, String extra) {
        Intent intent = new Intent();
        intent.putExtra(REP_KEY_RESULT, result);
        intent.putExtra(REP_KEY_EXTRA, extra);
        return intent;
    }
    
    /**
     * Callbacks go out only when the handler is a `ShareTransitHandler`; any other handler type is
     * silently skipped, but the activity still finishes.
     */
    private ShareTransitHandler getShareHandler() {
        return ihandler == null ? null :
            !(ihandler instanceof ShareTransitHandler) ? null : (ShareTransitHandler)ihandler;
    }
    
    private void finishWithCancelResult() {
        onCancel(mSocializeMedia);
    }
    
    private void finishWithFailResult(String extra) {
        // Failures always report code 202 and successes always report 200, whatever the helper
        // sent.
        onError(mSocializeMedia, 202, extra);
    }
    
    private void finishWithSuccessResult() {
        onSuccess(mSocializeMedia, 200);
    }
    
    /**
     * If the type extra is missing or empty, `mSocializeMedia` stays null, and `onCreate()` treats
     * that as a cancel.
     */
    private void resolveParams() {
        Intent intent = getIntent();
        mShareParam = (BaseShareParam)intent.getSerializableExtra(KEY_PARAM);
        mShareConfig = SocializeAPI.msocializeconfig;
        String mShareMedia = intent.getStringExtra(KEY_TYPE);
        if (!TextUtils.isEmpty(mShareMedia)) {
            mSocializeMedia = mShareMedia;
        }
        
    }
    
    public static void start(IShareHandler handler, Activity activity, BaseShareParam param, String shareMedia) {
        ihandler = handler;
        Intent intent = new Intent(activity, ShareDelegateActivity.class);
        intent.putExtra(KEY_PARAM, param);
        intent.putExtra(KEY_TYPE, shareMedia);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the open transition; `finish()` does the same on
        // close.
        activity.overridePendingTransition(0, 0);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null reply, a different request code or an unknown result value all end as a cancel.
        if (requestCode == REQ_CODE && data != null) {
            int result = data.getIntExtra(REP_KEY_RESULT, RESULT_CANCEL);
            if (result == RESULT_SUCCESS) {
                finishWithSuccessResult();
                return;
            } else if (result == RESULT_FAIL) {
                finishWithFailResult(data.getStringExtra(REP_KEY_EXTRA));
                return;
            } else if (result == RESULT_CANCEL) {
                finishWithCancelResult();
                return;
            }
        }
        finishWithCancelResult();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolveParams();
        // 分享媒体参数无效
        if (mSocializeMedia == null) {
            finishWithCancelResult();
            return;
        }
        // The helper is launched only on first creation. When the activity is recreated, the
        // helper is already running and its reply still arrives through `onActivityResult()`.
        if (savedInstanceState == null) {
            // For example, "WEIXIN_CIRCL" goes to the WeChat helper with the media name, so one
            // helper serves both targets. The Sina helper takes no media name.
            switch (mSocializeMedia) {
                case "WEIXIN":
                case "WEIXIN_CIRCL":
                    WxAssistActivity.start(this, mShareParam, mSocializeMedia, REQ_CODE);
                    break;
                case "SINA":
                    SinaAssistActivity.start(this, mShareParam, REQ_CODE);
                    break;
                case "QZONE":
                case "QQ":
                    QQAssistActivity.start(this, mShareParam, mSocializeMedia, REQ_CODE);
                    break;
                default:
                    finishWithCancelResult();
                    break;
            }
        }
    }
    
    /**
     * Each of the three outcome methods notifies the handler and then finishes, so one share
     * produces one callback.
     */
    private void onCancel(String shareMedia) {
        ShareTransitHandler handler = getShareHandler();
        if (handler != null) {
            handler.onCancel(shareMedia);
        }
        finish();
    }
    
    private void onSuccess(String shareMedia, int eCode) {
        ShareTransitHandler handler = getShareHandler();
        if (handler != null) {
            handler.onSuccess(shareMedia, eCode);
        }
        finish();
    }
    private void onError(String shareMedia, int eCode, String msg) {
        ShareTransitHandler handler = getShareHandler();
        if (handler != null) {
            handler.onError(shareMedia, eCode, msg);
        }
        finish();
    }
}
