/*
 * Wraps the HTTP manager for the jigsaw module. initJigSaw sets up a client configuration under a
 * fixed tag, and request sends each call through the client chosen by that same tag, so initJigSaw
 * must run before any request. The only state is a lazily created singleton.
 */
package com.base.jigsaw.net;

import android.content.Context;

import java.util.Map;

import unnamed.HttpCallback;
import unnamed.HttpClientConfig;
import unnamed.HttpManager;

/**
 * 网络请求管理
 */
public class ApiService {

    /**
     * This tag links the client configured in initJigSaw to the client that every request selects.
     */
    public static final String JIGSAWS_HTTP_CLIENT_FLAG = "JigsawsHttpClient";

    public static ApiService INSTANCE;

    public static ApiService getInstance() {
        synchronized (ApiService.class) {
            if (INSTANCE == null) {
                INSTANCE = new ApiService();
            }
        }
        return INSTANCE;
    }

    /**
     * 网络请求库初始化
     */
    public void initJigSaw(Context context) {
        HttpManager.getInstance().init(context).build()
                .config(new HttpClientConfig.Builder(context).setTag(JIGSAWS_HTTP_CLIENT_FLAG));
    }

    /**
     * 请求
     *
     * @param host 域名
     * @param path 正常路径
     */
    public void request(String host, String path, Map<String, Object> params, HttpCallback callback) {
        HttpManager.forHost(host)
                .setRequestPath(path)
                .setHttpClientTag(JIGSAWS_HTTP_CLIENT_FLAG)
                .setParams(params)
                .execute(callback);
    }

}
