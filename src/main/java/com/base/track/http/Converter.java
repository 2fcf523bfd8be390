/*
 * Turns an OkHttp Response into an arbitrary object; any Throwable may escape from the conversion.
 */
package com.base.track.http;

import okhttp3.Response;

/**
 * 把 OkHttp 响应转换为结果对象
 */
public interface Converter {
    Object convertResponse(Response response) throws Throwable;
}
