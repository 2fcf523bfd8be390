/*
 * Downloads one archive over HTTP and unpacks it into extractDir, reporting progress through a
 * ResultCallback. run builds an ArchiveDownloadRequest, executes it synchronously on the shared
 * client, streams the body into archiveFile, and then swaps directories. Before unzipping, the
 * existing extractDir is renamed to a hidden "_cs_bak" sibling. If unzipping throws, that backup
 * is renamed back and the partial output moves to "_cs_swap"; when there is no backup, the partial
 * output is deleted instead. onStart is called first, and each handled outcome ends with onFinish
 * after onSuccess, onFailure or onError.
 */
package unnamed;

import com.base.commonlib.logger.Logger;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.track.http.HttpUtils;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveDownloadRequest;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ArchiveDownloader implements Runnable {
    /**
     * Every instance writes to this same fixed path in the external cache directory, and its name
     * is also passed into the request.
     */
    public final File archiveFile = new File(AppContextHolder.getContext().getExternalCacheDir(), "archive.zip");
    public final String extractDir;
    public final String appId;
    public final String userId;
    public final String bucketName;
    public final String objectName;
    public final Map<String, String> extraParams;
    public final String checksum;
    public final String archiveKey;
    public final ResultCallback<Void> callback;

    public ArchiveDownloader(String appId, String userId,
            String bucketName, String objectName,
            Map<String, String> extraParams, String checksum,
            String archiveKey, String extractDir,
            ResultCallback<Void> callback) {
        this.appId = appId;
        this.userId = userId;
        this.bucketName = bucketName;
        this.objectName = objectName;
        this.extraParams = extraParams;
        this.checksum = checksum;
        this.archiveKey = archiveKey;
        this.extractDir = extractDir;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Called before the request is built, so a failure while building it still reaches the
            // outer catch, which reports a generic error and then onFinish.
            callback.onStart();
            ArchiveDownloadRequest request = new ArchiveDownloadRequest(
                    ArchiveConfig.initParams, appId, userId, bucketName, objectName,
                    extraParams, checksum, archiveFile.getName(), archiveKey
            );
            // execute blocks the calling thread until the response headers arrive, so run is meant
            // to be driven from a background thread.
            Call call = HttpRequest.getInstance().getClient()
                    .newCall(request.generateRequest());
            Response response = null;
            ResponseBody body = null;
            try {
                response = call.execute();
                body = response.body();
                // A non-success status means the body holds a JSON error envelope; its message and
                // code go to onFailure, and no file is written.
                if (!HttpUtils.httpOk(response.code())) {
                    String json = body == null ? "" : body.string();
                    ApiResponse<Void> myResponse = (ApiResponse<Void>) new Gson().fromJson(json,
                            new TypeToken<ApiResponse<Void>>() {
                            }.getType());
                    callback.onFailure(myResponse.getMessage(), myResponse.getCode());
                    callback.onFinish();
                    return;
                }
                if (body == null) {
                    callback.onError(new HttpException(new Exception("content type error"), "连接失败"));
                    callback.onFinish();
                    return;
                }
                InputStream is = null;
                FileOutputStream out = null;
                try {
                    is = body.byteStream();
                    out = new FileOutputStream(archiveFile);
                    // A 2 KB copy buffer; read returns -1 only at end of stream, so the loop also
                    // tolerates a zero-length read.
                    byte[] buffer = new byte[2 * 1024];
                    int len;
                    while ((len = is.read(buffer)) >= 0) {
                        out.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    Logger.e(e, "传输失败");
                    callback.onError(HttpException.handleException(e));
                    callback.onFinish();
                    return;
                } finally {
                    // Both streams are closed on every path, including the early return after a
                    // failed transfer, before extraction starts.
                    IoUtils.closeQuietly(out);
                    IoUtils.closeQuietly(is);
                }

                try {
                    String dirName = new File(extractDir).getName();
                    String parent = new File(extractDir).getParent();
                    // Captured before the backup rename, because after that rename extractDir no
                    // longer exists and the restore step needs to know if there was a prior
                    // directory.
                    boolean configExisted = new File(extractDir).exists();
                    // For example, an extractDir of /saves/slot1 gives parent /saves, a backup at
                    // /saves/.slot1_cs_bak and a swap at /saves/.slot1_cs_swap.
                    File bak = new File(parent, "." + dirName + "_cs_bak");
                    File swap = new File(parent, "." + dirName + "_cs_swap");
                    // remove leftovers of an earlier run
                    try {
                        if (bak.exists()) {
                            FileUtils.deleteFile(bak);
                        }
                        if (swap.exists()) {
                            FileUtils.deleteFile(swap);
                        }
                    } catch (Exception e) {
                        // Failing to clear leftovers is only reported; extraction still proceeds.
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_1","1",null);
                    }
                    // back up the current directory before extracting
                    try {
                        File config = new File(extractDir);
                        if (config.exists()) {
                            // When the rename fails, the current directory is deleted and an
                            // exception is thrown, which the catch below turns into a second
                            // report of the same event before unzipping continues.
                            if (config.renameTo(new File(parent, "." + dirName + "_cs_bak"))) {
                            } else {
                                FileUtils.deleteFile(new File(extractDir));
                                BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_2","1",null);
                                throw new IllegalStateException("failed to backup archive");
                            }
                        }
                    } catch (Exception e) {
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_2","1",null);
                    }

                    try {
                        File configFile = new File(extractDir);
                        // The result of mkdirs is not checked; any resulting problem surfaces as
                        // an exception from unzip.
                        configFile.mkdirs();
                        FileUtils.unzip(archiveFile, configFile);
                    } catch (Exception e) {
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true,"gs-cloud-storage","download_task","process_failed_3","1",null);
                        // restore the backup, or remove the partly extracted directory
                        if (configExisted) {
                            File bakFile = new File(parent, "." + dirName + "_cs_bak");
                            if (bakFile.exists()) {
                                File swapFIle = new File(extractDir);
                                if (swapFIle.exists()) {
                                    // The partial output is moved aside so that the backup can
                                    // take back the original name.
                                    swapFIle.renameTo(new File(parent, "." + dirName + "_cs_swap"));
                                }
                                // new File(parent, dirName) resolves to the same path as
                                // extractDir.
                                bakFile.renameTo(new File(parent, dirName));
                            } else if (new File(extractDir).exists()) {
                                FileUtils.deleteFile(new File(extractDir));
                            }
                        } else {
                            File configFile = new File(extractDir);

                            if (configFile.exists()) {
                                FileUtils.deleteFile(configFile);
                            }
                        }
                        callback.onError(e);
                        callback.onFinish();
                        return;
                    }

                    // The callback carries Void, so null is the only possible success value.
                    callback.onSuccess(null);
                    callback.onFinish();
                } catch (Exception e) {
                    callback.onError(HttpException.handleException(e));
                    callback.onFinish();
                }
            } catch (Exception e) {
                callback.onError(HttpException.handleException(e));
                callback.onFinish();
            } finally {
                // Runs after every return inside the try, so the body and the response are
                // released on success and on each failure path.
                if (body != null) {
                    body.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {

            // This catch covers onStart and request construction; the cause is logged, but the
            // callback receives only a fixed message.
            Logger.e(e, "下载失败");

            callback.onError(new Exception("下载失败"));
            callback.onFinish();
        }
    }
}
