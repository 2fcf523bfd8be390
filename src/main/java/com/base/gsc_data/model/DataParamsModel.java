/*
 * Plain settings holder whose public fields carry a required level. A reflective check can reject
 * a uid or app_id that is null or empty, and a server_id, merchant_id or appkey that is null. The
 * getters and setters only read and write these fields.
 */
package com.base.gsc_data.model;

import com.base.gsc_data.interfaces.NeedField;

/**
 * 数据服务初始化参数，由 CommonTools.copyParentObject 复制到 DataUpModel 的同名字段
 */
public class DataParamsModel {
    /**
     * Level 2, so an empty string fails the check as well as null.
     */
    @NeedField(isNeed = 2)
    public String uid;
    @NeedField(isNeed = 1)
    public String server_id;
    @NeedField(isNeed = 2)
    public String app_id;
    @NeedField(isNeed = 1)
    public String merchant_id;
    /**
     * Level 1, so an empty appkey still passes.
     */
    @NeedField(isNeed = 1)
    public String appkey;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }
}
