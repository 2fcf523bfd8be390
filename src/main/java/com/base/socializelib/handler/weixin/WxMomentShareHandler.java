/*
 * Shares to WeChat Moments by reusing the base WeChat share flow with scene 1, and reports its
 * media as WEIXIN_CIRCL.
 */
package com.base.socializelib.handler.weixin;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.calvalio.cobbler.patch.PatchProxy;

public class WxMomentShareHandler extends BaseWxShareHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WxMomentShareHandler(Activity activity, SocializeConfig config) {
        super(activity, config);
    }

    @Override 
    public void shareImage(ShareParamImage paramImage) {
        // An image param whose image is null or unknown is dropped without any listener callback.
        if (!PatchProxy.proxy(new Object[]{paramImage}, this, changeQuickRedirect, false, 2691, new Class[]{ShareParamImage.class}, Void.TYPE).isSupported && paramImage.getImage() != null && !paramImage.getImage().isUnknowImage()) {
            super.shareImage(paramImage);
        }
    }

    @Override 
    public String getMedia() {
        return "WEIXIN_CIRCL";
    }

    @Override 
    public int getShareType() {
        // In the WeChat SDK, 1 is SendMessageToWX.Req.WXSceneTimeline.
        return 1;
    }
}
