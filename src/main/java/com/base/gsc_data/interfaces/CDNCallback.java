/*
 * Single no-argument callback signalling that the hot config load has ended.
 */
package com.base.gsc_data.interfaces;

/**
 * CDN 热配置加载结束（成功或失败都会回调）
 */
public interface CDNCallback {
    void onSuccess();
}
