package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.util.List;

/**
 * Asks for the storage config: the API hosts and the ping URL.
 */
public class ArchiveConfigRequest extends ArchiveRequest {

    public ArchiveConfigRequest(List<String> domains) {
        super(domains, PATH + "/config");
    }
}
