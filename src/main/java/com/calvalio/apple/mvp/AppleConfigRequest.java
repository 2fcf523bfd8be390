package com.calvalio.apple.mvp;

import com.calvalio.base.mvp.RequestCallback;

import java.util.Map;

/**
 * The Apple sign-in config (client ids and the redirect URL) from the login hosts.
 */
public class AppleConfigRequest extends AppleLoginRequest {

    public void requestConfig(Map<String, Object> pm, RequestCallback<String> callback) {
        post("/api/external/third/config/v3", pm, callback);
    }
}
