/*
 * A one-method callback through which getOaid delivers the OAID string.
 */
package com.base.baseconnnect;

/**
 * OAID 获取结果
 */
public interface OaidCallback {
    void callback(String oaid);
}
