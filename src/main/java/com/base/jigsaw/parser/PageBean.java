/*
 * Roots a dynamic page as plain data. The root's own size and look reuse ComponentBean's Attr and
 * Option, and children begins the component tree; fields are public and unchecked, so any may be
 * null.
 */
package com.base.jigsaw.parser;

import java.util.List;

/**
 * A dynamic page: its root's size and options, and its components.
 */
public class PageBean {
    public String id;
    public TrackData trackData;
    public ComponentBean.Attr attr;
    public ComponentBean.Option option;
    public List<ComponentBean> children;

    public String getId() {
        return id;
    }

    public TrackData getTrackData() {
        return trackData;
    }

    public ComponentBean.Attr getAttr() {
        return attr;
    }

    public ComponentBean.Option getOption() {
        return option;
    }

    public List<ComponentBean> getChildren() {
        return children;
    }
}
