/*
 * Extends the base share fields with one optional thumb; constructors forward to BaseShareParam
 * unchanged and the thumb is set afterwards.
 */
package com.base.socializelib.share.shareparam;

/**
 * Web page share parameters: the target URL with an optional thumb image.
 */
public class ShareParamWebPage extends BaseShareParam {
    /**
     * May stay null; its bitmap is transient, so a bitmap-only thumb arrives without image data
     * once serialized through an intent extra.
     */
    public ShareImage mThumb;

    public ShareParamWebPage() {
    }

    public ShareParamWebPage(String channel, long curTime, int featureId) {
        super(channel, curTime, featureId);
    }

    public ShareParamWebPage(String channel, long curTime, int featureId, String avId, String avName) {
        super(channel, curTime, featureId, avId, avName);
    }

    public ShareParamWebPage(String channel, long curTime, int featureId, String avId, String avName, String cmtUrl) {
        super(channel, curTime, featureId, avId, avName, cmtUrl);
    }

    public ShareImage getThumb() {
        return mThumb;
    }

    public void setThumb(ShareImage thumb) {
        this.mThumb = thumb;
    }
}
