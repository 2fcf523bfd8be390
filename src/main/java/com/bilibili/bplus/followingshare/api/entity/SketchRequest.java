/*
 * Holds a link card post's text, cover URL, content type, description, source tag, card JSON
 * string, ctrl string and extension, exposed through getters only.
 */
package com.bilibili.bplus.followingshare.api.entity;

import android.text.TextUtils;

/**
 * A link card (sketch) post to the dynamic feed.
 */
public class SketchRequest {
    public String inputContent;
    public String converUrl;
    public int contentType;
    public String description;
    public String from;
    public String sketch;
    public String ctrl;
    public String extension;

    public String getInputContent() {
        return inputContent;
    }

    public String getConverUrl() {
        return converUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDescription() {
        return description;
    }

    public String getFrom() {
        return from;
    }

    public String getSketch() {
        return sketch;
    }

    public String getCtrl() {
        return ctrl;
    }

    public String getExtension() {
        return extension;
    }

    /** A sketch post needs the card itself. */
    public boolean isSupportType() {
        // TextUtils.isEmpty treats null and "" alike, so either one makes the request unsupported;
        // a card made only of spaces still passes.
        return !TextUtils.isEmpty(sketch);
    }
}
