/*
 * Builds a GET for one archive's download from the first configured host. The constructor gathers
 * init values, the user's ids, the access key fields and the archive's fields into an ordered map.
 * generateRequest then turns every entry with a value into a query parameter.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import unnamed.ArchiveConfig;

/**
 * A GET of one archive's zip from the first storage host: the init values, the user's ids and the
 * archive's as query.
 */
public class ArchiveDownloadRequest {

    /**
     * LinkedHashMap keeps insertion order, so the parameters appear in the URL in the order they
     * were put.
     */
    public final Map<String, String> query = new LinkedHashMap<>();

    public ArchiveDownloadRequest(Map<String, String> initParams, String appId, String merchantId, String serverId,
                                  String uid, Map<String, String> accessKey, String archiveId, String fileName,
                                  String bucket) {
        if (initParams != null) {
            query.putAll(initParams);
        }
        // Later puts replace earlier ones: these ids override same-named init values, and the
        // access key and archive fields override those in turn.
        query.put("app_id", appId);
        query.put("merchant_id", merchantId);
        query.put("server_id", serverId);
        query.put("uid", uid);
        if (accessKey != null) {
            query.putAll(accessKey);
        }
        query.put("archive_id", archiveId);
        query.put("file_name", fileName);
        query.put("bucket", bucket);
    }

    public Request generateRequest() {
        // Always uses the first host in the shared list; an empty list, or a string that is not a
        // valid URL, makes this throw.
        HttpUrl.Builder url = HttpUrl.get(ArchiveConfig.apiDomains.get(0) + ArchiveRequest.PATH + "/archive/download").newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // Null values are left out rather than added as a key with no value.
            if (entry.getValue() != null) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url.build()).get().build();
    }
}
