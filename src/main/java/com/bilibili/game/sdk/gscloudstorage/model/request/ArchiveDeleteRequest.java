/*
 * Posts to the delete path with the user's ids, plus the archive id, file name and bucket that
 * pick the archive.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.List;
import java.util.Map;

/**
 * Deletes one of the user's archives.
 */
public class ArchiveDeleteRequest extends ArchiveRequest {

    public ArchiveDeleteRequest(List<String> domains, String appId, String merchantId, String serverId,
                                String uid, Map<String, String> accessKey, String archiveId, String fileName,
                                String bucket) {
        super(domains, PATH + "/archive/delete", appId, merchantId, serverId, uid, accessKey);
        // These keys are put after the parent's, so they replace any same-named keys that came in
        // through the access key map.
        params.put("archive_id", archiveId);
        params.put("file_name", fileName);
        params.put("bucket", bucket);
    }
}
