/*
 * Uploads one image as a multipart/form-data POST and turns the JSON reply into a
 * FollowingUploadImageResponse. uploadPublishImage writes each params entry as a text part, then
 * the file as the final part with a content type from getMIMEType. On HTTP 200 it reads the body
 * and hands it to parseReposonse. An I/O error, a non-200 status or a reply whose code is not 0
 * all yield null, so callers must treat null as failure.
 */
package com.bilibili.bplus.followingshare.api;

import android.text.TextUtils;

import com.bilibili.bplus.followingshare.api.entity.FollowingUploadImageResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布一张图片
 */

public class FollowingApiServiceHelper {


    /**
     * fileName becomes the form field name of the file part, while the filename attribute is taken
     * from file.getName(). Failures are logged and returned as null, never thrown.
     */
    public static FollowingUploadImageResponse uploadPublishImage(File file, String fileName, Map<String, String> params) {
        FollowingUploadImageResponse result = null;
        byte[] buff = new byte[16];
        new Random().nextBytes(buff);
        // The random UUID string is the multipart boundary, chosen so it is unlikely to occur
        // inside a parameter value or the image bytes.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://api.share-upload.example/api/v1/image/upload");
            connection = (HttpURLConnection) url.openConnection();
            // Both values are milliseconds: 100 * 1000 = 100 seconds.
            connection.setReadTimeout(100 * 1000);
            connection.setConnectTimeout(100 * 1000);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);


            // Each part is written as --boundary CRLF, then its headers, a blank line, and the
            // body followed by CRLF.
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            if (params != null && params.size() > 0) {
                Iterator<String> it = params.keySet().iterator();
                while (it.hasNext()) {
                    StringBuffer sb = new StringBuffer();
                    String key = it.next();
                    String value = params.get(key);
                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n").append("\r\n");
                    sb.append(value).append("\r\n");
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    dos.write(sb.toString().getBytes());
                }
            }
            StringBuffer sb2 = new StringBuffer();
            sb2.append("--").append(boundary).append("\r\n");
            // For a file photo.png and a fileName of "pic", this header reads
            // Content-Disposition:form-data; name="pic"; filename="photo.png".
            sb2.append("Content-Disposition:form-data; name=\"" + fileName + "\"; filename=\"" + file.getName() + "\"\r\n");
            sb2.append("Content-Type:" + getMIMEType(file) + "\r\n").append("\r\n");
            dos.write(sb2.toString().getBytes());


            // Copies the file in 1024-byte chunks. The finally block closes the file stream even
            // when a write throws, and that IOException then reaches the handler below.
            InputStream is = new FileInputStream(file);
            try {
                byte[] bytes = new byte[1024];
                int len = 0;
                while (-1 != (len = is.read(bytes))) {
                    dos.write(bytes, 0, len);
                }
            } finally {
                is.close();
            }
            // The CRLF ends the file body, and --boundary-- then closes the whole multipart
            // message. Without that closing marker the server cannot tell that the last part is
            // complete.
            dos.write("\r\n".getBytes());


            dos.write(("--" + boundary + "--\r\n").getBytes());
            dos.flush();
            dos.close();
            // The body is read only for status 200. Its lines are joined without separators, which
            // the JSON parser tolerates.
            if (connection.getResponseCode() == 200) {
                StringBuffer ret = new StringBuffer();
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                while ((inputLine = in.readLine()) != null)
                    ret.append(inputLine);
                in.close();
                result = parseReposonse(ret.toString());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released on every path, including after a caught exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Returns null for an empty string, for any code other than 0, or for malformed JSON, and a
     * missing "code" field throws JSONException, which also gives null. For example,
     * {"code":0,"data":{...}} passes the data object to json2Object, while {"code":-1} returns
     * null.
     */
    public static FollowingUploadImageResponse parseReposonse(String jsonstring) {
        FollowingUploadImageResponse response = null;
        if (!TextUtils.isEmpty(jsonstring)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonstring);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    jsonObject = jsonObject.getJSONObject("data");
                    response = FollowingUploadImageResponse.json2Object(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Case-insensitive suffix test. "a.PNG" gives image/png and "b.gif" gives image/gif, while
     * anything else, such as "c.jpeg" or "d.webp", is sent as image/jpg.
     */
    public static String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        if (fName.toLowerCase().endsWith("png")) {
            type = "image/png";
        } else if (fName.toLowerCase().endsWith(".gif")) {
            type = "image/gif";
        } else {
            type = "image/jpg";
        }
        return type;
    }

    public class HttpException extends Exception {

    }


}
