/*
 * Stand-in for the Weibo SDK (share service): the installed Weibo app.
 */
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class WbAppInfo {
    public String packageName;

    public WbAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public boolean isLegal() {
        return !TextUtils.isEmpty(packageName);
    }
}
