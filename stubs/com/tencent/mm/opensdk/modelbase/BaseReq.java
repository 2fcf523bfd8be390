/*
 * Stand-in for the WeChat open SDK (sign-in and share service): a request sent to the WeChat app.
 */
package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    /** Writes this request into the intent extras that go to the WeChat app. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_cmd_type", getType());
        bundle.putString("wx_transaction", transaction);
    }
}
