package com.calvalio.base.mvp;

/**
 * A callback for a raw response body, handed to handleResponse.
 */
public abstract class ResponseCallback implements RequestCallback<String> {
    public abstract void handleResponse(String response);

    @Override
    public void onSuccess(String response) {
        handleResponse(response);
    }
}
