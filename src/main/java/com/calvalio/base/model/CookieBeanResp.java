/*
 * Holds a request id, an int code, a CookieBean payload and a long ts behind plain getters and
 * setters, with a toString for display. It is not Parcelable, so unlike the other models here it
 * has no parcel layout.
 */
package com.calvalio.base.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class CookieBeanResp{

    public static ChangeQuickRedirect changeQuickRedirect;

    public String request_id;
    public int code;
    public CookieBean data;
    public long ts;

    public int getCode() {
        return code;
    }

    public CookieBean getData() {
        return data;
    }

    public String getRequest_id() {
        return request_id;
    }

    public long getTs() {
        return ts;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(CookieBean data) {
        this.data = data;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        // A supported proxy result replaces the built text. Otherwise the fields are concatenated,
        // so a null request_id prints as request_id='null' and data shows its own toString or
        // null.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                3735, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "CookieBeanResp{" +
                "request_id='" + request_id + '\'' +
                ", code=" + code +
                ", data=" + data +
                ", ts=" + ts +
                '}';
    }
}
