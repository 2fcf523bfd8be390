/*
 * Stand-in for the Weibo SDK (share service): the app key, redirect URL and scope an app registers.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public String appKey;
    public String redirectUrl;
    public String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
