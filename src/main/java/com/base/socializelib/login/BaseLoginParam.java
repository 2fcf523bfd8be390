package com.base.socializelib.login;

/**
 * Login parameters. The type picks the platform in SocializeAPI.login: WEIXIN, QQ, apple or BILI.
 */
public abstract class BaseLoginParam {
    public String type;

    public BaseLoginParam(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
