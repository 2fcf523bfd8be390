/*
 * Holds an optional ShareImage for an image share and passes channel, time, feature id and the
 * optional id, name and comment URL arguments straight to the BaseShareParam constructors.
 * getImageUrl first offers the call to PatchProxy under index 2719 and returns the proxied value
 * when it is supported.
 */
package com.base.socializelib.share.shareparam;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class ShareParamImage extends BaseShareParam {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareParamImage() {
    }

    public ShareParamImage(String channel, long curTime, int featureId) {
        super(channel, curTime, featureId);
    }

    public ShareParamImage(String channel, long curTime, int featureId, String avId, String avName) {
        super(channel, curTime, featureId, avId, avName);
    }

    public ShareParamImage(String channel, long curTime, int featureId, String avId, String avName, String cmtUrl) {
        super(channel, curTime, featureId, avId, avName, cmtUrl);
    }

    /**
     * Public and set through setImage; it may stay null when a constructor is used without a later
     * setImage call.
     */
    public ShareImage mImage;

    public ShareImage getImage() {
        return mImage;
    }

    public String getImageUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2719,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing image yields null rather than an exception, so callers must handle a null URL.
        return mImage == null ? null : mImage.getNetImageUrl();
    }

    public void setImage(ShareImage mImage) {
        this.mImage = mImage;
    }
}
