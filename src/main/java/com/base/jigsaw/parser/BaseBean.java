package com.base.jigsaw.parser;

/**
 * Reply of the page config request: data holds the page's package id and its page JSON.
 */
public class BaseBean {
    public DataString data;

    public DataString getData() {
        return data;
    }

    public static class DataString {
        public long packageId;
        public String dynamicJson;

        public long getPackageId() {
            return packageId;
        }

        public String getDynamicJson() {
            return dynamicJson;
        }
    }
}
