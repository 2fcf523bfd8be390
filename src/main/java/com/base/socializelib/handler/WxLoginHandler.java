/*
 * Concrete login handler over BaseWxLoginHandler that adds no behaviour: both constructors and
 * isSupportWeCha pass straight through to it.
 */
package com.base.socializelib.handler;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.handler.weixin.BaseWxLoginHandler;

public class WxLoginHandler extends BaseWxLoginHandler {
    public WxLoginHandler(Activity context, SocializeConfig socializeConfig) {
        super(context, socializeConfig);
    }

    public WxLoginHandler(Activity activity, String typeName) {
        super(activity, typeName);
    }

    @Override
    public boolean isSupportWeCha() {
        return super.isSupportWeCha();
    }
}
