package com.calvalio.base.mvp;

/**
 * A callback for a raw response body: its users take the body as onSuccess(Object) and hand it to
 * handleResponse. Raw, so it passes both as a RequestCallback and as a ResultCallback of String.
 */
public abstract class ResponseCallback implements RequestCallback {
    public abstract void handleResponse(String response);
}
