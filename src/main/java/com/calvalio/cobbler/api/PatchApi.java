package com.calvalio.cobbler.api;

import com.calvalio.cobbler.bean.Patch;

import java.io.File;
import java.util.List;

/**
 * How the hot patch module gets its config and patch files.
 */
public interface PatchApi {

    /** The patches for this SDK version, game and app version that match this device. */
    List<Patch> getPatchConfig(String sdkVer, String gameId, String appVer);

    void downloadPatch(String url, File targetFile, PatchDownloadCallback callback);

    void configParseError(Exception e);

    /** The patches of the cached config, after the request for a new one failed. */
    List<Patch> getConfigError(Exception e);

    String getCache();

    void putCache(String config);

    interface PatchDownloadCallback {
        void onLoading(long total, long current, int progress);

        void onFinish(File file);

        void onError(Exception e);
    }
}
