/*
 * Drives a cloud service for saved game archives. It loads server config, registers the player,
 * lists, uploads, downloads and deletes remote archives, and measures the local archive folder.
 * Every request reads its domains, account fields and bucket from the static ArchiveConfig when it
 * is built. So the domains and ping URL that initConfig loads only affect requests started after
 * its success handler runs. Each HTTP operation passes onStart, onFinish, onSuccess, onFailure or
 * onError to the caller's optional ResultCallback and reports a matching custom event. A callback
 * that reports a switched line stores the new domains in ArchiveConfig, and every later request
 * uses them.
 */
package unnamed;

import com.base.commonlib.logger.Logger;
import com.base.commonlib.utils.RealTimeThreadPool;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.bilibili.game.sdk.gscloudstorage.model.ArchiveInfo;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveConfigRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDeleteRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveListRequest;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveRegisterRequest;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ArchiveManager {


    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    public volatile static ArchiveManager instance;

    /**
     * Public, so callers can still build more managers beside the shared one; those share
     * ArchiveConfig but each has its own localArchivePath.
     */
    public ArchiveManager(){

    }

    public static ArchiveManager getInstance() {

        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each creating a manager.
        if (instance == null) {
            synchronized (ArchiveManager.class) {
                if (instance == null) {
                    instance = new ArchiveManager();
                }
            }
        }

        return instance;
    }

    /**
     * Folder measured by getLocalArchiveSize. It is read on the pool thread when the task runs,
     * not when the method is called.
     */
    public String localArchivePath;
    /**
     * Measures the local archive folder off the calling thread and posts every callback to the
     * main handler. The order is onStart, then onSuccess with the byte total and onFinish, or
     * onError and onFinish if anything in the try block throws.
     */
    public void getLocalArchiveSize(ResultCallback<Long> callback) {
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //开始统计大小了
                    AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onStart();
                            }
                        }
                    });
                    // A null localArchivePath makes the File constructor throw
                    // NullPointerException. The catch below turns that into onError and onFinish.
                    File localArchiveFile = new File(localArchivePath);
                    // The total is held in a local that is never reassigned, so the posted
                    // Runnable can capture it.
                    long folderSize = FileUtils.getDirectorySize(localArchiveFile, Integer.MAX_VALUE);
                    //运行成功
                    AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(folderSize);
                            }
                            if (callback != null) {
                                callback.onFinish();
                            }
                            // The success event is sent after both callbacks, so an exception
                            // thrown by a callback skips it.
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "getLocalArchiveSize_onSuccess", "ArchiveManager", "1", null);
                        }
                    });
                } catch (Exception e) {
                    // Only failures before the success post reach this block. An exception thrown
                    // later inside the posted success Runnable runs on the main thread and is not
                    // caught here.
                    AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                            if (callback != null) {
                                callback.onFinish();
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "getLocalArchiveSize_onError", "ArchiveManager", "1", null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches remote config from the current ArchiveConfig.apiDomains. On code 0000 it applies the
     * domain item to the shared domain list and the first ping value to pingUrl, then reports
     * onSuccess(null).
     */
    public void initConfig(final ResultCallback<Void> callback) {

        new ArchiveConfigRequest(ArchiveConfig.apiDomains)
                .execute(new HttpCallback() {

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onFinish", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void switchLines(List<String> apis, SwitchState state) {
                        // Only a completed switch replaces the shared domains; any other state
                        // leaves ArchiveConfig as it is.
                        if (state == SwitchState.SWITCHED) {
                            ArchiveConfig.setApiDomains(apis);
                        }
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        ApiResponse<JsonObject> apiResponse;
                        // If Gson cannot parse the body, HttpException.handleException wraps the
                        // error and it goes to onError, not onFailure. The method returns before
                        // reading any code.
                        try {
                            apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<JsonObject>>() {
                            }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onError", "ArchiveManager", "1", null);
                            return;
                        }
                        String code = apiResponse.getCode();
                        // Only code 0000 counts as success. Any other code, including a null one,
                        // goes to onFailure with the server message and code, and the same pair
                        // goes into the failure event.
                        if ("0000".equals(code)) {
                            JsonObject result = apiResponse.getData();
                            JsonArray config = result.getAsJsonArray("configItems");
                            // An empty configItems array leaves ArchiveConfig unchanged but still
                            // reports success.
                            if (!config.isEmpty()) {
                                List<ConfigItem> configItems = new Gson().fromJson(config, new TypeToken<List<ConfigItem>>() {
                                }.getType());
                                // Items are applied in the order received, so if two domain items
                                // arrive, the later one wins. Keys other than domain and ping are
                                // ignored.
                                for (ConfigItem item : configItems) {
                                    if ("domain".equals(item.getKey())) {
                                        ArchiveConfig.setApiDomains(item.getValues());
                                    } else if ("ping".equals(item.getKey())) {
                                        // An empty ping list keeps the previous pingUrl. With the
                                        // values [a, b], only a is stored.
                                        if (!item.getValues().isEmpty()) {
                                            ArchiveConfig.pingUrl = item.getValues().get(0);
                                        }
                                    }
                                }
                            }
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onSuccess", "ArchiveManager", "1", null);
                        } else {
                            if (callback != null) {
                                callback.onFailure(apiResponse.getMessage(), apiResponse.getCode());
                            }
                            Map<String, String> param = new HashMap<>();
                            param.put("code", apiResponse.getCode());
                            param.put("msg", apiResponse.getMessage());
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onFailure", "ArchiveManager", "1", param);
                        }

                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "init_onError", "ArchiveManager", "1", null);
                    }
                });
    }

    /**
     * Registers the player, using the appId, merchantId, serverId, uid and accessKey held in
     * ArchiveConfig when the request is built.
     */
    public void register(final ResultCallback<Void> callback) {
        new ArchiveRegisterRequest(ArchiveConfig.apiDomains,
                ArchiveConfig.appId,
                ArchiveConfig.merchantId,
                ArchiveConfig.serverId,
                ArchiveConfig.uid,
                ArchiveConfig.accessKey)
                .execute(new HttpCallback() {

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        // Register is the only operation that also writes a debug log line on
                        // start.
                        Logger.d("ArchiveManager register onStart");
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onFinish", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void switchLines(List<String> apis, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ArchiveConfig.setApiDomains(apis);
                        }
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        // The payload type is Void because only the code and message of the
                        // response are used.
                        ApiResponse<Void> apiResponse;
                        try {
                            apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<Void>>() {
                            }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onError", "ArchiveManager", "1", null);
                            return;
                        }
                        // Codes 0000 and 4103 both end in onSuccess(null) and a register_onSuccess
                        // event. Any other code goes to onFailure with the message and code.
                        switch (apiResponse.getCode()) {
                            case "0000":
                            case "4103":
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onSuccess", "ArchiveManager", "1", null);
                                break;
                            default:
                                if (callback != null) {
                                    callback.onFailure(apiResponse.getMessage(), apiResponse.getCode());
                                }
                                // The failure event carries the same code and message the caller
                                // got, so the reports match what the user saw.
                                Map<String, String> param = new HashMap<>();
                                param.put("code", apiResponse.getCode());
                                param.put("msg", apiResponse.getMessage());
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onFailure", "ArchiveManager", "1", param);

                                break;
                        }

                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "register_onError", "ArchiveManager", "1", null);
                    }
                });
    }


    /**
     * The new path also applies to queued size tasks that have not yet started, because run()
     * reads the field only then.
     */
    public void setLocalArchivePath(String localArchivePath) {
        this.localArchivePath = localArchivePath;
    }

    public String getLocalArchivePath() {
        return localArchivePath;
    }


    /**
     * Queues an ArchiveUploadTask on the real-time pool, built from the account fields and bucket
     * in ArchiveConfig plus the given key, file name and length. Results reach callback through an
     * ArchiveUploadCallback that also holds this manager.
     */
    public void uploadArchiveRange(String key,
                                   String fileName,
                                   long length,
                                   ResultCallback<Void> callback) {

        // The task is built here on the calling thread, so it keeps the ArchiveConfig values read
        // at this point even if they change before it runs.
        RealTimeThreadPool.getInstance().execute(new ArchiveUploadTask(
                ArchiveConfig.appId,
                ArchiveConfig.merchantId,
                ArchiveConfig.serverId,
                ArchiveConfig.uid,
                ArchiveConfig.accessKey,
                fileName,
                length,
                ArchiveConfig.bucket,
                key,
                new ArchiveUploadCallback(this, callback)
        ));
    }


    /**
     * Queues an ArchiveDownloader on the real-time pool, with results wrapped by
     * ArchiveDownloadCallback. Its argument order differs from the upload task: key, then bucket,
     * then fileName.
     */
    public void downloadArchive(String key,
                                String fileName,
                                ResultCallback<Void> callback) {

        RealTimeThreadPool.getInstance().execute(new ArchiveDownloader(
                ArchiveConfig.appId,
                ArchiveConfig.merchantId,
                ArchiveConfig.serverId,
                ArchiveConfig.uid,
                ArchiveConfig.accessKey,
                key,
                ArchiveConfig.bucket,
                fileName,
                new ArchiveDownloadCallback(this, callback)));

    }

    /**
     * Deletes the remote archive stored under key in ArchiveConfig.bucket. The file name sent is
     * fixed to archive.zip rather than taken from the caller.
     */
    public void deleteArchive(String key,
                              ResultCallback<Void> callback) {
        new ArchiveDeleteRequest(
                ArchiveConfig.apiDomains,
                ArchiveConfig.appId,
                ArchiveConfig.merchantId,
                ArchiveConfig.serverId,
                ArchiveConfig.uid,
                ArchiveConfig.accessKey,
                key,
                "archive.zip",
                ArchiveConfig.bucket)
                .execute(new HttpCallback() {

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onFinish", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void switchLines(List<String> apis, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ArchiveConfig.setApiDomains(apis);
                        }
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        ApiResponse<Void> apiResponse;
                        try {
                            apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<Void>>() {
                            }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onError", "ArchiveManager", "1", null);
                            return;
                        }
                        // Only 0000 counts as deleted; unlike register, no other code is accepted
                        // as success.
                        if ("0000".equals(apiResponse.getCode())) {
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onSuccess", "ArchiveManager", "1", null);
                        } else {
                            if (callback != null) {
                                callback.onFailure(apiResponse.getMessage(), apiResponse.getCode());
                            }
                            // The failure event's map holds code and msg, the same fields sent to
                            // onFailure.
                            Map<String, String> param = new HashMap<>();
                            param.put("code", apiResponse.getCode());
                            param.put("msg", apiResponse.getMessage());
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onFailure", "ArchiveManager", "1", param);
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "deleteArchive_onError", "ArchiveManager", "1", null);
                    }
                });
    }

    /**
     * Lists the remote archives in ArchiveConfig.bucket and reports only the first entry of the
     * files array as an ArchiveInfo.
     */
    public void fetchRemoteArchiveInfo(ResultCallback<ArchiveInfo> callback) {
        new ArchiveListRequest(
                ArchiveConfig.apiDomains,
                ArchiveConfig.appId,
                ArchiveConfig.merchantId,
                ArchiveConfig.serverId,
                ArchiveConfig.uid,
                ArchiveConfig.accessKey,
                ArchiveConfig.bucket)
                .execute(new HttpCallback() {

                    @Override
                    public void onStart() {
                        if (callback != null) {
                            callback.onStart();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onStart", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onFinish", "ArchiveManager", "1", null);
                    }

                    @Override
                    public void switchLines(List<String> apis, SwitchState state) {
                        if (state == SwitchState.SWITCHED) {
                            ArchiveConfig.setApiDomains(apis);
                        }
                    }

                    @Override
                    public void onSuccess(Request request, String s) {
                        ApiResponse<JsonObject> apiResponse;
                        try {
                            apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<JsonObject>>() {
                            }.getType());
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onError(HttpException.handleException(e));
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", null);
                            return;
                        }
                        if ("0000".equals(apiResponse.getCode())) {
                            // info stays null when files is empty. So onSuccess(null) means code
                            // 0000 with no remote archive, not a failure.
                            ArchiveInfo info = null;

                            JsonArray items = apiResponse.getData().getAsJsonArray("files");
                            if (!items.isEmpty()) {
                                // With files [A, B], only A is parsed into ArchiveInfo and the
                                // later entries are dropped.
                                info = new Gson().fromJson(items.get(0), ArchiveInfo.class);
                            }

                            if (callback != null) {
                                callback.onSuccess(info);
                            }
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onSuccess", "ArchiveManager", "1", null);
                        } else {
                            if (callback != null) {
                                callback.onFailure(apiResponse.getMessage(), apiResponse.getCode());
                            }
                            Map<String, String> param = new HashMap<>();
                            param.put("code", apiResponse.getCode());
                            param.put("msg", apiResponse.getMessage());
                            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onFailure", "ArchiveManager", "1", param);
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "fetchRemoteArchiveInfo_onError", "ArchiveManager", "1", null);
                    }
                });
    }
}
