/*
 * Answers every toast request with status 0 right after passing the data to ToastUtils, whatever
 * the text is.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.webcontainer.jsbridge.BridgeHandler;
import com.calvalio.webcontainer.jsbridge.BridgeResponse;

/**
 * "toast": shows the page's text.
 */
public class ToastBridgeHandler extends BridgeHandler {

    @Override
    public void handle(Context context, String data, BridgeResponse response) {
        ToastUtils.showToast(context, data, 0);
        response.respond("{\"status\":\"0\",\"msg\":\"toast success\"}");
    }
}
