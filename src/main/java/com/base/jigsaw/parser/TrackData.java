/*
 * Carries what a page or click reports as plain, mutable data with a getter and setter per field,
 * so whoever holds an instance can change it after it is filled.
 */
package com.base.jigsaw.parser;

import java.util.Map;

/**
 * What a page or a click reports: page, event id, module, log level and extra values.
 */
public class TrackData {
    public String pageName;
    public String eventId;
    public String module;
    public String log_level;
    /**
     * Null when unset; setExtra stores the given map itself, so later changes to that map show
     * through here.
     */
    public Map<String, String> extra;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getLog_level() {
        return log_level;
    }

    public void setLog_level(String log_level) {
        this.log_level = log_level;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
