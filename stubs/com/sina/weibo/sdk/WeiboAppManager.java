/*
 * Stand-in for the Weibo SDK (share service): finds the installed Weibo app (package com.sina.weibo).
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboAppManager {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    public Context context;

    public WeiboAppManager(Context context) {
        this.context = context;
    }

    /**
     * A new manager is built on each call here, while the Weibo SDK hands out one shared instance.
     */
    public static WeiboAppManager getInstance(Context context) {
        return new WeiboAppManager(context.getApplicationContext());
    }

    public WbAppInfo getWbAppInfo() {
        try {
            return new WbAppInfo(context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0).packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
