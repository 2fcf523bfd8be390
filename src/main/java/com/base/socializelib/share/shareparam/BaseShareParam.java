/*
 * Constructors chain from three to five to six arguments, each adding fields on top of the shorter
 * one. Title, content and target URL come only through setters.
 */
package com.base.socializelib.share.shareparam;

import java.io.Serializable;

/**
 * What is shared: title, content and target URL, plus the source and business tags the dynamic
 * share passes on. Handed between the share activities as an intent extra.
 */
public class BaseShareParam implements Serializable {
    public String mChannel;
    public long mCurTime;
    public int mFeatureId;
    public String mAvId;
    public String mAvName;
    public String mCmtUrl;
    public String mTitle;
    public String mContent;
    public String mTargetUrl;
    public String mFrom;
    /**
     * Boxed but starts at 0L, so getmShareBizId returns 0 rather than null unless null is assigned
     * directly.
     */
    public Long mShareBizId = 0L;
    public int mShareBizType;

    /**
     * Leaves every field at its default: null strings, zero numbers, and 0L for the biz id.
     */
    public BaseShareParam() {
    }

    public BaseShareParam(String channel, long curTime, int featureId) {
        this.mChannel = channel;
        this.mCurTime = curTime;
        this.mFeatureId = featureId;
    }

    public BaseShareParam(String channel, long curTime, int featureId, String avId, String avName) {
        this(channel, curTime, featureId);
        this.mAvId = avId;
        this.mAvName = avName;
    }

    /**
     * Sets the five-argument fields first, then mCmtUrl.
     */
    public BaseShareParam(String channel, long curTime, int featureId, String avId, String avName, String cmtUrl) {
        this(channel, curTime, featureId, avId, avName);
        this.mCmtUrl = cmtUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.mTargetUrl = targetUrl;
    }

    /**
     * mFrom, the biz id and the biz type have no setters; callers assign the public fields.
     */
    public String getmFrom() {
        return mFrom;
    }

    public Long getmShareBizId() {
        return mShareBizId;
    }

    public int getmShareBizType() {
        return mShareBizType;
    }
}
