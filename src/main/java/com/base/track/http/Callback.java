/*
 * Extends Converter, so an implementer supplies the response conversion as well as the success and
 * error callbacks.
 */
package com.base.track.http;

/**
 * Request.execute 的回调：先转换响应，再按状态码回调成功或失败
 */
public interface Callback extends Converter {
    void onError(Exception e);

    void onSuccess(String body);
}
