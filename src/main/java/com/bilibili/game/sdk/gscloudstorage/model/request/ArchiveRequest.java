package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.HttpCallback;

/**
 * A form POST to the cloud storage API over its hosts, with the ids of the user that every call
 * sends: app_id, merchant_id, server_id, uid and the access key fields.
 */
public class ArchiveRequest {

    public static final String PATH = "/gs-cloud-storage";

    public final List<String> domains;
    public final String path;
    public final Map<String, Object> params = new HashMap<>();

    public ArchiveRequest(List<String> domains, String path) {
        this.domains = domains;
        this.path = path;
    }

    public ArchiveRequest(List<String> domains, String path, String appId, String merchantId, String serverId,
                          String uid, Map<String, String> accessKey) {
        this(domains, path);
        params.put("app_id", appId);
        params.put("merchant_id", merchantId);
        params.put("server_id", serverId);
        params.put("uid", uid);
        if (accessKey != null) {
            params.putAll(accessKey);
        }
    }

    public void execute(HttpCallback callback) {
        AppContextHolder.post(domains).setRequestPath(path).setParams(params).execute(callback);
    }
}
