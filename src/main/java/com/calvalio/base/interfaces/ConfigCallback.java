package com.calvalio.base.interfaces;

/**
 * Told once a config or service request has done its work, with the response text.
 */
public interface ConfigCallback {
    void onSuccess(String response);
}
