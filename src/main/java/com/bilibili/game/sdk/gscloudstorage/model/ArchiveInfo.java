package com.bilibili.game.sdk.gscloudstorage.model;

/**
 * One archive the server keeps for the user, as the list answers it.
 */
public class ArchiveInfo {
    public String id;
    public String archiveDesc;
    public long archiveTime;
    public long archiveSize;

    public String getId() {
        return id;
    }

    public String getArchiveDesc() {
        return archiveDesc;
    }

    public long getArchiveTime() {
        return archiveTime;
    }

    public long getArchiveSize() {
        return archiveSize;
    }
}
