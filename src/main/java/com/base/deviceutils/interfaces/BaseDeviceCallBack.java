package com.base.deviceutils.interfaces;

import java.util.Map;

/**
 * Receives the values BaseDevice collects. The tag routes each result to its callback.
 */
public interface BaseDeviceCallBack {
    int getTag();

    void success(int code, Map<String, String> result);

    void error(int code, int detailCode);
}
