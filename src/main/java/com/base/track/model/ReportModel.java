/*
 * Carries one log entry for upload: a level, trace and log ids, a timestamp string and a flat map
 * of string fields, all in public fields with plain accessors.
 */
package com.base.track.model;

import java.util.Map;

/**
 * 上报给 /collector/api/report 的一条日志：{"level","trace_id","log_id","ts","kvs"}
 */
public class ReportModel {
    public String level;
    public String log_id;
    public String trace_id;
    /**
     * ts is a String rather than a number, so a numeric time has to be converted before it is set.
     */
    public String ts;
    /**
     * kvs holds the event's fields as strings only, so nested values must be flattened before they
     * go in.
     */
    public Map<String, String> kvs;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public Map<String, String> getKvs() {
        return kvs;
    }

    public void setKvs(Map<String, String> kvs) {
        this.kvs = kvs;
    }
}
