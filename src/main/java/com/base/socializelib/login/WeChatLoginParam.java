/*
 * Holds the app id for a WeChat login, with the base type fixed to "WEIXIN".
 */
package com.base.socializelib.login;

public class WeChatLoginParam extends BaseLoginParam {
    public String appId;

    public WeChatLoginParam(String appId) {
        super("WEIXIN");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
