/*
 * Stand-in for the WeChat open SDK (a billing service here): the WeChat app's answer to a pay
 * request.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return 5;
    }
}
