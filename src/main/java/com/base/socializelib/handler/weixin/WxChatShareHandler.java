package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.socializelib.config.SocializeConfig;

/**
 * Sharing to a WeChat chat: scene type 0 and media name "WEIXIN".
 */
public class WxChatShareHandler extends BaseWxShareHandler {

    public WxChatShareHandler(Activity activity, SocializeConfig config) {
        super(activity, config);
    }

    @Override
    public String getMedia() {
        return "WEIXIN";
    }

    @Override
    public int getShareType() {
        return 0;
    }
}
