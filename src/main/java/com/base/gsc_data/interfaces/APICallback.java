/*
 * Gets a data-service request's response text, or its failure.
 */
package com.base.gsc_data.interfaces;

/**
 * 数据服务请求结果
 */
public interface APICallback {
    void onSuccess(String response);

    void onFail(Throwable throwable);
}
