/*
 * Builds a multipart form POST to the upload path on the given base URL. It has text parts for the
 * user's ids, the access key fields, bucket, description, time, size and MD5, followed by the
 * archive file as an application/zip part. The constructor fills the builder, and generateRequest
 * builds the body and the request from it.
 */
package com.bilibili.game.sdk.gscloudstorage.model.request;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A multipart POST of the zipped archive with its description, time, size and MD5, and the user's
 * ids.
 */
public class ArchiveUploadRequest {

    public final String baseUrl;
    /**
     * The builder keeps every part added and never replaces one, so a repeated name is sent twice.
     */
    public final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public ArchiveUploadRequest(String baseUrl, String appId, String merchantId, String serverId, String uid,
                                Map<String, String> accessKey, String fileName, String archiveDesc,
                                long archiveTime, long archiveSize, String bucket, File file, String md5) {
        this.baseUrl = baseUrl;
        add("app_id", appId);
        add("merchant_id", merchantId);
        add("server_id", serverId);
        add("uid", uid);
        if (accessKey != null) {
            for (Map.Entry<String, String> entry : accessKey.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
        add("bucket", bucket);
        add("archive_desc", archiveDesc);
        // Numbers are sent as decimal strings; for example, a size of 2048 becomes the part
        // "2048".
        add("archive_time", String.valueOf(archiveTime));
        add("archive_size", String.valueOf(archiveSize));
        add("md5", md5);
        // RequestBody.create with a File reads the file when the body is written, not here, so the
        // file must still exist when the request is sent.
        body.addFormDataPart("file", fileName, RequestBody.create(MediaType.get("application/zip"), file));
    }

    /**
     * Null values are skipped, so an absent field means no part at all rather than an empty one.
     */
    public void add(String name, String value) {
        if (value != null) {
            body.addFormDataPart(name, value);
        }
    }

    public Request generateRequest() {
        // Each call builds from the same builder, so parts added later through add also show up in
        // later requests.
        return new Request.Builder().url(baseUrl + ArchiveRequest.PATH + "/archive/upload").post(body.build()).build();
    }
}
