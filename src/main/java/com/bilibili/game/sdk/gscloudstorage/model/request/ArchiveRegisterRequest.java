/*
 * Adds nothing beyond the parent's user ids, so the request is just the register path plus those
 * ids.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.List;
import java.util.Map;

/**
 * Registers the logged-in user with the storage.
 */
public class ArchiveRegisterRequest extends ArchiveRequest {

    public ArchiveRegisterRequest(List<String> domains, String appId, String merchantId, String serverId,
                                  String uid, Map<String, String> accessKey) {
        super(domains, PATH + "/register", appId, merchantId, serverId, uid, accessKey);
    }
}
