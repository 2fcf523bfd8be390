/*
 * Holds the state shared by share and login handlers: the current Activity, the share and login
 * listeners, a main-thread Handler, the config and an image helper. Lifecycle callbacks and the
 * share and login calls refresh the Activity and listeners. doOnWorkThread and doOnMainThread move
 * work between the config's executor and the main looper. After release clears this state,
 * doOnMainThread drops its runnables.
 */
package com.base.socializelib.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.helper.ShareImageHelper;
import com.base.socializelib.interfcace.ILoginListener;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.base.socializelib.utils.ResourceUtil;

import java.util.concurrent.Executor;

public abstract class AbsHandler implements IShareHandler {
    /**
     * initContext replaces this on each lifecycle callback and release nulls it, so it holds only
     * the most recent Activity passed in.
     */
    public Activity mContext;

    public ShareLisener mShareListener;
    public ILoginListener loginListener;
    /**
     * Bound to the main looper when the handler is created; release removes its pending posts and
     * nulls it.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    public SocializeConfig socializeConfig;
    public ShareImageHelper mImageHelper;

    public AbsHandler(Activity context, SocializeConfig socializeConfig) {
        initContext(context);
        this.socializeConfig = socializeConfig;
        // mImageCallback is already set here because instance field initializers run before the
        // constructor body, so the helper gets a non-null callback.
        mImageHelper = new ShareImageHelper(mContext, socializeConfig, mImageCallback);
    }

    /**
     * Only stores the Activity: typeName is ignored, and socializeConfig and mImageHelper stay
     * null.
     */
    public AbsHandler(Activity context, String typeName) {
        this.mContext = context;
    }

    private void initContext(Activity context) {
        this.mContext = context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState, ShareLisener lisener) {
        initContext(activity);
        this.mShareListener = lisener;
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        initContext(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareLisener lisener) {
        initContext(activity);
        this.mShareListener = lisener;
    }


    /**
     * After release, mMainHandler is null and the runnable is dropped without running.
     */
    public void doOnMainThread(Runnable runnable) {
        Handler handler = mMainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Runs the task on the executor from socializeConfig. Any Exception it throws is caught there
     * and, if a share listener is set, posted back to the main thread as onFailure with code 202
     * and a fixed message.
     */
    public void doOnWorkThread(final Runnable runnable) {
        Executor executor = socializeConfig.getTaskExecutor();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    if (getShareListener() != null) {
                        // report the failure on the main thread
                        doOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                getShareListener().onFailure(getMedia(), 202, "\u5206\u4eab\u5931\u8d25");
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public Activity getContext() {
        return getActivityContext();
    }

    public Activity getContext_2() {
        return getActivityContext();
    }

    public ILoginListener getLoginListener() {
        return loginListener;
    }

    public ShareLisener getShareListener() {
        return mShareListener;
    }

    public Activity getActivityContext() {
        return mContext;
    }


    @Override
    public void onActivityDestroy() {
        release();
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post, so nothing queued earlier runs
     * after the listeners and Activity are cleared.
     */
    @Override
    public void release() {
        loginListener = null;
        mShareListener = null;
        mContext = null;

        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    public void setShareListener(ShareLisener listener) {
        this.mShareListener = listener;
    }

    @Override
    public void login(String type, ILoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * The base share and login methods only record the listener; subclasses call super first so
     * later callbacks can find it.
     */
    @Override
    public void share(BaseShareParam params, ShareLisener lisener) {
        this.mShareListener = lisener;
    }


    @Override
    public void share(IShareHandler shareHandler, BaseShareParam params, ShareLisener lisener) {
        this.mShareListener = lisener;
    }

    /**
     * Called by mImageHelper when an image download fails. It reports code 202 with the text of
     * the share_sdk_not_install string resource, looked up through the current Activity.
     */
    public ShareImageHelper.Callback mImageCallback = new ShareImageHelper.Callback() {
        @Override
        public void onImageDownloadFailed() {
            if (getShareListener() != null) {
                getShareListener().onFailure(getMedia(), 202,
                        getActivityContext().getString(ResourceUtil.getStringId(getActivityContext(),"share_sdk_not_install")));
            }
        }
    };
}
