/*
 * Holds a feed post's text, local image paths, source tag, extension string and share business id
 * and type, filled through the nested Builder. The Builder writes straight into the one
 * MediaRequest it creates up front. As a result, build returns the same instance every time, and
 * setters called after build still change it.
 */
package com.bilibili.bplus.followingshare.api.entity;

/**
 * A text or image post to the dynamic feed, built with Builder.
 */
public class MediaRequest {
    public String inputContent;
    /**
     * The field keeps the caller's array reference, so later changes to that array show through.
     */
    public String[] localImages;
    public String from;
    /**
     * extension has a getter but no Builder setter, so it can only be set through the public
     * field.
     */
    public String extension;
    public long shareBizId;
    public int shareBizType;

    public String getInputContent() {
        return inputContent;
    }

    public String[] getLocalImages() {
        return localImages;
    }

    public String getFrom() {
        return from;
    }

    public String getExtension() {
        return extension;
    }

    public long getShareBizId() {
        return shareBizId;
    }

    public int getShareBizType() {
        return shareBizType;
    }

    public static class Builder {
        /**
         * This is one shared instance per Builder; a second build does not copy it.
         */
        public MediaRequest request = new MediaRequest();

        public Builder setInputContent(String inputContent) {
            request.inputContent = inputContent;
            return this;
        }

        public Builder setLocalImages(String[] localImages) {
            request.localImages = localImages;
            return this;
        }

        public Builder setFrom(String from) {
            request.from = from;
            return this;
        }

        /** A null id counts as 0. */
        public Builder setSharebizId(Long shareBizId) {
            // The boxed Long is unboxed here; for example, null stores 0 and 42L stores 42.
            request.shareBizId = shareBizId == null ? 0 : shareBizId;
            return this;
        }

        public Builder setSharebizType(int shareBizType) {
            request.shareBizType = shareBizType;
            return this;
        }

        public MediaRequest build() {
            return request;
        }
    }
}
