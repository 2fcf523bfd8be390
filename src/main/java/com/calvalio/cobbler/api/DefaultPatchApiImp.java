/*
 * Implements PatchApi over HTTP. It fetches the patch config from the URL the Cobbler instance
 * supplies, caches the raw response, and parses it into the patches whose strategies match this
 * game, app version and device. When the request fails or returns nothing, the last cached
 * response is parsed instead. Downloads go through EditorDownloader, whose observer events are
 * forwarded to the caller's PatchDownloadCallback.
 */
package com.calvalio.cobbler.api;

import android.os.Build;
import android.text.TextUtils;

import com.calvalio.cobbler.Cobbler;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.bean.Strategy;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.ConfigCache;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.download.DownloadRequest;
import com.calvalio.cobbler.download.EditorDownloader;
import com.calvalio.cobbler.download.SimpleDownloadObserver;
import com.base.track.http.HttpClientUtils;
import com.calvalio.cobbler.utils.PatchLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultPatchApiImp implements PatchApi {

    /**
     * getPatchConfig sets these and parseConfig reads them: sdkVer selects the config section, and
     * gameId and appVer are matched against each strategy. A separate parseConfig call uses
     * whatever the last getPatchConfig stored.
     */
    public String sdkVer, gameId, appVer;
    public DefaultPatchApiImp() {
        // Initializes the shared HTTP client before any requestConfig call.
        HttpClientUtils.getInstance().init();
    }

    @Override
    public void configParseError(Exception e) {
        PatchLog.printStackTrace(e);
        EventRecorder.defaultRecorder().configError(e);
    }

    @Override
    public void downloadPatch(String url, final File targetFile, final PatchDownloadCallback callback) {
        // The target is split into directory and file name for DownloadRequest, so targetFile must
        // have a parent.
        String fileName = targetFile.getName();
        String filePath = targetFile.getParentFile().getAbsolutePath();
        final DownloadRequest loadReq = new DownloadRequest.Builder().url(url).fileName(fileName).filePath(filePath).build();
        // Only finish, progress and error events are forwarded. Finish reports targetFile rather
        // than the path the downloader passes, and the error message is wrapped in a new
        // Exception.
        EditorDownloader.addTask(loadReq, new SimpleDownloadObserver() {

            @Override
            public void onFinish(long taskId, String filePath,
                                 String fileName) {
                callback.onFinish(targetFile);
            }

            @Override
            public void onLoading(long taskId, float percent, long bytesPerSecond, long totalLength, int threadNums) {
                callback.onLoading(bytesPerSecond, totalLength, threadNums);
            }

            @Override
            public void onError(long taskId, String message, long currentOffset, long totalLength) {
                callback.onError(new Exception(message));
            }
        });
        // The observer is registered by addTask first; startTask then runs the request, found by
        // its taskId.
        EditorDownloader.startTask(loadReq.taskId);
    }

    @Override
    public String getCache() {
        return ConfigCache.getConfigCache();
    }

    @Override
    public List<Patch> getConfigError(Exception e) {
        // Records the failure, then falls back to the cached config; if the cache is empty too,
        // parseConfig returns null.
        EventRecorder.defaultRecorder().configError(e);
        return parseConfig(getCache());
    }

    /**
     * Returns parseConfig's result, which may be null: of the response, or on IOException or an
     * empty response of the cached config.
     */
    @Override
    public List<Patch> getPatchConfig(String sdkVer, String gameId, String appVer) {
        this.sdkVer = sdkVer;
        this.gameId = gameId;
        this.appVer = appVer;
        try {
            // configNetSuccess is recorded whenever the request returns without an IOException,
            // even when the body is empty.
            String rsp = requestConfig();
            EventRecorder.defaultRecorder().configNetSuccess();
            if (!TextUtils.isEmpty(rsp)) {
                // Only non-empty responses replace the cache, so an empty reply keeps the last
                // good config for the fallback.
                putCache(rsp);
                return parseConfig(rsp);
            } else {
                return getConfigError(new Exception("response is empty"));
            }
        } catch (IOException e) {
            return getConfigError(e);
        }
    }

    /**
     * Returns null for an empty config, when cobblerSwitch is false or when there is no section
     * for sdkVer; otherwise a list, empty when no strategy matches. Example: with sdkVer "1.0", a
     * section with strategy [{patchId:"p1"}] and patches p1 and p2 yields only p1, since a
     * strategy without lists or osStrategy matches any device.
     */
    public List<Patch> parseConfig(String config) {
        List<Patch> infos = null;
        if (TextUtils.isEmpty(config)) {
            PatchLog.d(Constant.TAG, "parseConfig onError");
        } else {
            infos = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(config);
                boolean cobblerSwitch = jsonObject.getBoolean("cobblerSwitch");
                if (!cobblerSwitch) {
                    return null;
                }
                JSONObject cfg = jsonObject.optJSONObject(sdkVer);
                if (cfg == null) {
                    return null;
                }
                List<String> strategyPatchIds = new ArrayList<>();
                JSONArray strategy = cfg.getJSONArray("strategy");
                for (int i = 0; i < strategy.length(); i++) {
                    // Each strategy is parsed on its own, so a malformed entry is reported and
                    // skipped without losing the others; a patch id named by several matching
                    // strategies is added once.
                    try {
                        JSONObject obj = strategy.getJSONObject(i);
                        Strategy info = new Strategy();
                        info.parse(obj);
                        boolean patchMatch = info.matchPatchIds(gameId, appVer, Build.VERSION.SDK_INT, Build.BRAND, Build.MODEL);
                        if (patchMatch && !strategyPatchIds.contains(info.patchId)) {
                            strategyPatchIds.add(info.patchId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        configParseError(e);
                    }
                }
                // When no strategy matches, the empty list is returned before the patches array is
                // read.
                if (strategyPatchIds.isEmpty()) {
                    return infos;
                }
                JSONArray patches = cfg.getJSONArray("patches");
                for (int i = 0; i < patches.length(); i++) {
                    try {
                        Patch patchInfo = new Patch();
                        patchInfo.parse(patches.getJSONObject(i));
                        // A patch is kept only if some matching strategy names its id; a patch
                        // missing any required field throws in parse and is skipped.
                        if (strategyPatchIds.contains(patchInfo.patchId)) {
                            infos.add(patchInfo);
                        }
                    } catch (Exception e) {
                        configParseError(e);
                    }
                }
            } catch (Exception e) {
                // An exception outside the per-entry loops, such as a missing cobblerSwitch,
                // strategy or patches key, is reported and the list built so far is returned.
                configParseError(e);
            }
        }
        return infos;
    }

    @Override
    public void putCache(String conf) {
        ConfigCache.putConfigCache(conf);
    }

    public String requestConfig() throws IOException {
        // Requests the Cobbler configuration URL with getPatchConfigParams as headers; an
        // IOException propagates to getPatchConfig.
        return HttpClientUtils.doRequest(Cobbler.getInstance().configUrl()).setHeaders(Cobbler.getInstance().getPatchConfigParams()).execute();
    }
}
