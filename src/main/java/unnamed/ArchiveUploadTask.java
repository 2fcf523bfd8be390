/*
 * Uploads a save archive as a Runnable. It checks the source size, zips it into archive.zip in the
 * external cache directory, takes an MD5 of the zip, then sends it with a blocking OkHttp call.
 * Each outcome goes to the callback between onStart and onFinish, and onFinish sits in the outer
 * finally, so it runs even after the early returns.
 */
package unnamed;

import com.base.commonlib.logger.Logger;
import com.base.track.http.HttpUtils;
import com.bilibili.game.sdk.gscloudstorage.model.request.ArchiveUploadRequest;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ArchiveUploadTask implements Runnable {

    public String appId;
    public String userId;
    public String roleId;
    public String serverId;
    public Map<String, String> extraParams;
    public String archiveType;
    public long archiveTime;
    public String archiveTag;
    public String filePath;
    public ResultCallback<ResponseData<Void>> callback;
    /**
     * Computed at construction, so every run writes its zip to this one path and overwrites the
     * previous file.
     */
    public final File archiveFile = new File(AppContextHolder.getContext().getExternalCacheDir(), "archive.zip");


    public ArchiveUploadTask(String appId, String userId, String roleId, String serverId,
                      Map<String, String> extraParams, String archiveType, long archiveTime,
                      String archiveTag, String filePath, ResultCallback<ResponseData<Void>> callback) {
        this.appId = appId;
        this.userId = userId;
        this.roleId = roleId;
        this.serverId = serverId;
        this.extraParams = extraParams;
        this.archiveType = archiveType;
        this.archiveTime = archiveTime;
        this.archiveTag = archiveTag;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String md5 = null;
        Call call;
        ResponseData<Void> responseData;
        Response response = null;
        ResponseBody responseBody = null;
        try {
            callback.onStart();
            // 检查文件大小
            File oldFile = new File(filePath);
            try {
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A larger source ends the run
                // with onFailure and code "-11001" rather than with onError.
                if (FileUtils.getDirectorySize(oldFile, Integer.MAX_VALUE) > 10 * 1024 * 1024) {
                    callback.onFailure("存档文件过大，无法上传", "-11001");
                    return;
                }
            } catch (Exception e) {
                callback.onError(e);
                return;
            }
            // 压缩
            try {
                FileUtils.zipFiles(oldFile, archiveFile, false);
            } catch (Exception e) {
                // A zip failure reaches the callback as a generic IOException that does not carry
                // the original exception.
                callback.onError(new IOException("存档文件处理失败-1"));
                return;
            }
            // 计算md5
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // The digest bytes are hex-encoded and lowercased. An exception here is only
                // logged, so md5 stays null and the check below reports the failure.
                md5 = FormatUtils.toHexString(FileUtils.updateDigest(md, archiveFile)).toLowerCase();
            } catch (Exception e) {
                Logger.e(e, "存档文件处理失败");
            }
            if (md5 == null || md5.isEmpty()) {
                callback.onError(new IOException("存档文件处理失败-2"));
                return;
            }
            // 连接进行上传
            ArchiveUploadRequest request = new ArchiveUploadRequest(RequestConstants.BASE_URL,
                    appId, userId, roleId, serverId, extraParams, "archive.zip",
                    archiveType, archiveTime, archiveFile.length(), archiveTag,
                    archiveFile, md5);
            // The request carries the zip, its length and the MD5. execute() blocks the calling
            // thread until the response arrives.
            call = HttpRequest.getInstance().getClient().newCall(request.generateRequest());
            try {
                response = call.execute();
                responseBody = response.body();
                int code = response.code();
                // A body is parsed only when HttpUtils.httpOk accepts the status. A missing body,
                // or any other status, goes to onError as an HttpException, and for a bad status
                // that exception carries the code.
                if (HttpUtils.httpOk(code)) {
                    if (responseBody != null) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // ResponseData<Void> so that Gson can build it.
                        responseData = new Gson().fromJson(responseBody.string(), new TypeToken<ResponseData<Void>>() {
                        }.getType());
                        callback.onSuccess(responseData);
                    } else {
                        callback.onError(new HttpException(new Throwable("content type error"), "连接失败"));
                    }
                } else {
                    callback.onError(new HttpException(new Throwable("state code error:" + code), "连接失败"));
                }
            } catch (Exception e) {
                // Exceptions from execute, reading the body or parsing it are converted by
                // HttpException.handleException before they reach the callback.
                Logger.e(e, "网络错误");
                callback.onError(HttpException.handleException(e));
            } finally {
                // Closed in finally whichever branch ran, which releases the connection.
                if (responseBody != null) {
                    responseBody.close();
                }
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            // Any other exception, such as one thrown by the callback itself, is only logged; the
            // callback receives a fixed message instead.
            Logger.e(e, "上传失败");
            callback.onError(new Exception("上传失败"));
        } finally {
            callback.onFinish();
        }

    }
}
