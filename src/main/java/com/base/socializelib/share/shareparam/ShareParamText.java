/*
 * Adds no fields of its own, and each constructor forwards its arguments unchanged to the matching
 * BaseShareParam constructor, so only the runtime type marks a text share.
 */
package com.base.socializelib.share.shareparam;

/**
 * Text share parameters.
 */
public class ShareParamText extends BaseShareParam {

    public ShareParamText() {
    }

    public ShareParamText(String channel, long curTime, int featureId) {
        super(channel, curTime, featureId);
    }

    public ShareParamText(String channel, long curTime, int featureId, String avId, String avName) {
        super(channel, curTime, featureId, avId, avName);
    }

    public ShareParamText(String channel, long curTime, int featureId, String avId, String avName, String cmtUrl) {
        super(channel, curTime, featureId, avId, avName, cmtUrl);
    }
}
