/*
 * Base for QQ share handlers: it reads the QQ app id from the platform configuration, creates the
 * Tencent SDK instance once, and checks that mobile QQ 4.1 or newer is installed. It then
 * delegates the actual request to a subclass's onShare or onPushShare. init passes mAppId to
 * Tencent.createInstance, so it gets an id only if checkConfig ran before it. Both entry points
 * run their checks on the main thread and hand subclasses the shared mUiListener, which turns SDK
 * results into ShareLisener callbacks with codes 200, 201 and 202 under getMedia()'s tag.
 */
package com.base.socializelib.handler.qq;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.BaseShareHandler;
import com.base.socializelib.utils.ResourceUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public abstract class BaseQQShareHandler extends BaseShareHandler {
    /**
     * Set by checkConfig from the "app_id" entry; stays null when no QQ config exists.
     */
    public String mAppId;
    /**
     * Created once by init; stays null if creation throws, which both share entry points report as
     * failure.
     */
    public Tencent mTencent;

    public BaseQQShareHandler(Activity activity, SocializeConfig socializeConfig) {
        super(activity, socializeConfig);
    }

    @Override
    public void checkConfig() {
        // An id that is already set is kept, so repeated calls do not reread the config.
        if (!TextUtils.isEmpty(mAppId)) {
            return;
        }

        Map<String, String> config = getAppConfig();
        if (config == null || config.isEmpty()) {
            return;
        }
        mAppId = config.get("app_id");
    }

    @Override
    public void init() {
        try {
            if (mTencent == null) {
                Context context = getContext().getApplicationContext();
                // Uses the application context and passes the package name plus ".fileprovider" as
                // the file provider authority.
                mTencent = Tencent.createInstance(mAppId, context, getContext().getPackageName() + ".fileprovider");
            }
        } catch (Exception e) {
            // The exception is logged and swallowed; mTencent stays null and later shares fail
            // with "share Failure".
            Log.e("BaseQQShareHandler", "Tencent.createInstance failed", e);
        }
    }

    /**
     * Compares dotted version strings part by part as integers, returning negative, zero or
     * positive like compareTo, with null sorting below any non-null value. "10.0" vs "4.1" gives 1
     * because 10 > 4, "4.1.2" vs "4.1" gives 1 because the longer string wins when shared parts
     * match, and "4.1" vs "4.1" gives 0. If any compared part is not an integer, it falls back to
     * String.compareTo on the whole strings.
     */
    private int compareVersion(String left, String right) {
        int ret = 0;
        if (left == null && right == null) {
            ret = 0;
        } else if (left != null && right == null) {
            ret = 1;
        } else if (left == null && right != null) {
            ret = -1;
        } else {
            String[] pairs1 = left.split("\\.");
            String[] pairs2 = right.split("\\.");
            try {
                int num;
                for (num = 0; num < pairs1.length && num < pairs2.length; ++num) {
                    int version1 = Integer.parseInt(pairs1[num]);
                    int version2 = Integer.parseInt(pairs2[num]);
                    if (version1 < version2) {
                        ret = -1;
                        break;
                    }

                    if (version1 > version2) {
                        ret = 1;
                        break;
                    }
                }

                // When no part differed, num is the shorter length, so a leftover part on either
                // side decides the result.
                if (ret == 0) {
                    if (pairs1.length > num) {
                        ret = 1;
                    } else if (pairs2.length > num) {
                        ret = -1;
                    }
                }
            } catch (NumberFormatException e) {
                ret = left.compareTo(right);
            }
        }

        return ret;
    }

    private Map<String, String> getAppConfig() {
        // The dev-info map for the "QQ" key; checkConfig handles a null or empty result.
        return socializeConfig.getPlatformConfig().getPlatformDevInfo("QQ");
    }

    /**
     * Shared by doShareToQQ and doPushToQQ; each callback looks the listener up again and does
     * nothing when it is null, and onWarning is ignored.
     */
    public final IUiListener mUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (getShareListener() != null) {
                getShareListener().onSuccess(getMedia(), 200);
            }
        }

        @Override
        public void onError(UiError e) {
            if (getShareListener() != null) {
                // The listener gets the SDK's errorMessage with code 202.
                getShareListener().onFailure(getMedia(), 202, e.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            if (getShareListener() != null) {
                getShareListener().onCancel(getMedia(), 201);
            }
        }

        @Override
        public void onWarning(int i) {
        }
    };

    /**
     * True only when com.tencent.mobileqq is installed with a versionName at least "4.1" by
     * compareVersion: "4.0.9" gives false and "8.9" gives true, while a missing package or a null
     * versionName (compared as -1) gives false.
     */
    private boolean isMobileQQSupportShare(Context context) {
        Boolean ret = false;
        PackageManager packageManager;
        packageManager = context.getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.tencent.mobileqq", 0);
            if (compareVersion(pi.versionName, "4.1") >= 0) {
                ret = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ret = false;
        }

        return ret;
    }

    /**
     * Runs on the main thread because it may show a Toast. A null activity reports failure with a
     * generic message, as does a Tencent instance that init() failed to create. An unsupported QQ
     * reports the same not-installed text that the Toast shows.
     */
    public void doShareToQQ(final Activity activity, final Bundle params) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    if (!isMobileQQSupportShare(activity.getApplicationContext())) {
                        String msg = activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install"));
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, msg);
                        }
                        return;
                    }
                    if (mTencent == null) {
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, "share Failure");
                        }
                        return;
                    }
                    onShare(activity, mTencent, params, mUiListener);
                } else {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "share Failure");
                    }
                }
            }
        });
    }

    /**
     * Same checks and failure reports as doShareToQQ, in the same order, but it delegates to
     * onPushShare instead of onShare.
     */
    public void doPushToQQ(final Activity activity, final Bundle params) {
        doOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    if (!isMobileQQSupportShare(activity.getApplicationContext())) {
                        String msg = activity.getString(ResourceUtil.getStringId(activity, "share_sdk_not_install"));
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, msg);
                        }
                        return;
                    }
                    if (mTencent == null) {
                        if (getShareListener() != null) {
                            getShareListener().onFailure(getMedia(), 202, "share Failure");
                        }
                        return;
                    }
                    onPushShare(activity, mTencent, params, mUiListener);
                } else {
                    if (getShareListener() != null) {
                        getShareListener().onFailure(getMedia(), 202, "share Failure");
                    }
                }
            }
        });
    }

    /**
     * Subclasses send the request with the given instance; results reach the share listener only
     * through the uiListener they pass to the SDK.
     */
    public abstract void onShare(Activity activity, Tencent mTencent, Bundle params, IUiListener uiListener);

    public abstract void onPushShare(Activity activity, Tencent mTencent, Bundle params, IUiListener uiListener);
}
