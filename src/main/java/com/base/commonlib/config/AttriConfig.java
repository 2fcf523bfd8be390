package com.base.commonlib.config;

import java.util.List;
import java.util.Map;

/**
 * The attribute config: codes blocked from collection, code lists by key, and the key each
 * request path uses.
 */
public class AttriConfig {
    public List<Integer> blockedField;
    public Map<String, List<Integer>> paramsMap;
    public List<DataListBean> dataList;

    public static class DataListBean {
        public String pathName;
        public String paramsKey;
    }
}
