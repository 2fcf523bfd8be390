package com.base.socializelib.config;

/**
 * The platform one share goes to: QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCL or DYNAMIC.
 */
public class SharePlatform {
    public String mPlatform;

    public SharePlatform(String platform) {
        this.mPlatform = platform;
    }

    public String getPlatform() {
        return mPlatform;
    }
}
