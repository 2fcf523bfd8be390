/*
 * Carries the suBid and appKey for a BILI login; the constructor fixes the base type to "BILI", so
 * callers never set it.
 */
package com.base.socializelib.login;

public class BiliLoginParam extends BaseLoginParam {
    public String suBid;
    public String appKey;

    public BiliLoginParam(String suBid, String appKey) {
        super("BILI");
        this.suBid = suBid;
        this.appKey = appKey;
    }

    public String getSuBid() {
        return suBid;
    }

    public String getAppKey() {
        return appKey;
    }
}
