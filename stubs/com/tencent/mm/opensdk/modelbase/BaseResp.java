/*
 * Stand-in for the WeChat open SDK (sign-in and share service): the WeChat app's answer, which it
 * hands to the caller's wxapi.WXEntryActivity as intent extras (toBundle) and IWXAPI.handleIntent
 * reads back.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
    }

    /** 1 for a sign-in answer, 2 for a share answer. */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_cmd_type", getType());
        bundle.putInt("wx_err_code", errCode);
        bundle.putString("wx_err_str", errStr);
        bundle.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_err_code");
        errStr = bundle.getString("wx_err_str");
        transaction = bundle.getString("wx_transaction");
    }
}
