package com.calvalio.config;

import com.calvalio.base.interfaces.HttpRequests;

import java.util.HashMap;

import unnamed.HttpCallback;

/**
 * Asks the config service for the login route config; it answers {data:{content:[route
 * groups]}}.
 */
public class RouteConfigRequest {
    public final String host;

    public RouteConfigRequest(String host) {
        this.host = host;
    }

    public void execute(HttpCallback callback) {
        HttpRequests.postToHost(new HashMap<String, Object>(), host, "/api/sdk/route/config", callback);
    }
}
