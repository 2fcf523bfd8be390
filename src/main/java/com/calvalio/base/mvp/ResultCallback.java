package com.calvalio.base.mvp;

/**
 * The result of a request: onSuccess or onFailure, then onComplete.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(String message, int errorCode);

    void onComplete();
}
