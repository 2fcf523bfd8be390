/*
 * Holds the app id for a QQ login, with the base type fixed to "QQ".
 */
package com.base.socializelib.login;

public class QQLoginParam extends BaseLoginParam {
    public String appId;

    public QQLoginParam(String appId) {
        super("QQ");
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
