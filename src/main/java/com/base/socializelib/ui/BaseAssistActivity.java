/*
 * start() launches the subclass for a result, with the param and media as extras. onCreate builds
 * the handler and starts the share; the listener turns each callback into finishWithResult, and
 * lifecycle events are forwarded to the handler.
 */
package com.base.socializelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.base.socializelib.handler.IShareHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.utils.ResourceUtil;

/**
 * Hosts one platform's share handler for ShareDelegateActivity: shares the param it was started
 * with, hands the platform's activity results to the handler, and returns the first outcome as
 * its result (ShareDelegateActivity.createResult).
 */
public abstract class BaseAssistActivity extends Activity {
    public static final String KEY_PARAM = "share_param";
    public static final String KEY_TYPE = "share_type";

    public IShareHandler mHandler;
    public String mMedia;
    /**
     * Set by the first finishWithResult, so later callbacks, for example a cancel after a failure,
     * are ignored.
     */
    public boolean mHasResult;

    /**
     * Return null for a media this activity cannot handle; onCreate then reports failure.
     */
    public abstract IShareHandler createHandler(String media);

    public static void start(Activity activity, Class<?> assist, BaseShareParam param, String media, int requestCode) {
        Intent intent = new Intent(activity, assist);
        intent.putExtra(KEY_PARAM, param);
        intent.putExtra(KEY_TYPE, media);
        activity.startActivityForResult(intent, requestCode);
        // Zero animations, so the helper opens without a visible transition; finish does the same
        // on close.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Media and code are ignored; only the outcome and, on failure, the message reach the result.
     */
    public ShareLisener mListener = new ShareLisener() {
        @Override
        public void onSuccess(String media, int code) {
            finishWithResult(ShareDelegateActivity.RESULT_SUCCESS, null);
        }

        @Override
        public void onFailure(String media, int code, String msg) {
            finishWithResult(ShareDelegateActivity.RESULT_FAIL, msg);
        }

        @Override
        public void onCancel(String media, int code) {
            finishWithResult(ShareDelegateActivity.RESULT_CANCEL, null);
        }
    };

    public void finishWithResult(int result, String msg) {
        if (mHasResult) {
            return;
        }
        mHasResult = true;
        // Always RESULT_OK; the real outcome and message travel inside the data intent built by
        // createResult.
        setResult(RESULT_OK, ShareDelegateActivity.createResult(result, msg));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseShareParam param = (BaseShareParam) getIntent().getSerializableExtra(KEY_PARAM);
        mMedia = getIntent().getStringExtra(KEY_TYPE);
        mHandler = createHandler(mMedia);
        // A missing handler or param fails with code 202 and the invalid-param string, finishing
        // before any handler call.
        if (mHandler == null || param == null) {
            mListener.onFailure(mMedia, 202, getString(ResourceUtil.getStringId(this, "share_sdk_invalidParam")));
            return;
        }
        mHandler.onActivityCreated(this, savedInstanceState, mListener);
        // On recreation the saved state is non-null, so the share is not sent twice; the handler
        // still receives that state through onActivityCreated.
        if (savedInstanceState == null) {
            mHandler.share(param, mListener);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Null only when createHandler returned null, in which case the activity is already
        // finishing.
        if (mHandler != null) {
            mHandler.onActivityNewIntent(this, intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mHandler != null) {
            mHandler.onActivityResult(this, requestCode, resultCode, data, mListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.onActivityDestroy();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
