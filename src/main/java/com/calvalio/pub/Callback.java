package com.calvalio.pub;

/**
 * The answer of a GscSdk call: the response text, or a failure text (often a CallBackModel as
 * JSON).
 */
public interface Callback {
    void onSuccess(String response);

    void onFailed(String response);
}
