/*
 * Posts to the list path with the user's ids and the bucket to list.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.List;
import java.util.Map;

/**
 * Lists the user's archives in the bucket, newest first.
 */
public class ArchiveListRequest extends ArchiveRequest {

    public ArchiveListRequest(List<String> domains, String appId, String merchantId, String serverId,
                              String uid, Map<String, String> accessKey, String bucket) {
        super(domains, PATH + "/archive/list", appId, merchantId, serverId, uid, accessKey);
        // bucket is put last, so it replaces any bucket key that came in through the access key
        // map.
        params.put("bucket", bucket);
    }
}
