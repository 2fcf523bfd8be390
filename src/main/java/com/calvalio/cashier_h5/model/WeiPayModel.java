/*
 * Holds the WeChat pay request fields as strings, each with a getter and setter over the public
 * field. packageStr starts as "Sign=WXPay" and keeps that value unless setPackageStr replaces it.
 * The other fields start null until they are set.
 */
package com.calvalio.cashier_h5.model;

/**
 * The WeChat pay request the cashier page hands over. The package value is the fixed one WeChat
 * pay takes, the one the pay request sends.
 */
public class WeiPayModel {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
    /**
     * It is named packageStr because package is a Java keyword and cannot be a field name.
     */
    public String packageStr = "Sign=WXPay";

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    /**
     * Overwrites the fixed value, and nothing in this class restores it.
     */
    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }
}
