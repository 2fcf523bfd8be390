package sdkserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the cloud storage service (/gs-cloud-storage/...). Users register per app with
 * their access key, which every later call must carry. Archives are kept as files in the server's
 * folder (DeployEndpoints.dir "archives"): &lt;bucket&gt;/&lt;uid&gt;/&lt;archive id&gt;/archive.zip
 * with meta.properties (description, time, size, MD5). Answers carry code "0000" on success.
 */
public final class CloudEndpoints {

    public final File dir;
    /** app_id/uid to access key. */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    public final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    public CloudEndpoints(File dir) {
        this.dir = dir;
    }

    public static void register(SdkServer server) {
        final CloudEndpoints cloud = new CloudEndpoints(DeployEndpoints.dir(server, "archives"));
        server.route("/gs-cloud-storage/config", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                reply.json(ok(SdkServer.map("configItems", Arrays.asList(
                        SdkServer.map("key", "domain", "values", Arrays.asList(reply.base())),
                        SdkServer.map("key", "ping", "values", Arrays.asList(reply.base() + "/gs-cloud-storage/config"))))));
            }
        });
        server.route("/gs-cloud-storage/register", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Map<String, String> fields = call.fields();
                if (empty(fields.get("app_id")) || empty(fields.get("uid")) || empty(fields.get("access_key"))) {
                    reply.json(fail("4001", "app_id, uid and access_key are required"));
                    return;
                }
                String known = cloud.users.put(fields.get("app_id") + "/" + fields.get("uid"), fields.get("access_key"));
                reply.json(known == null ? ok(null) : fail("4103", "already registered"));
            }
        });
        server.route("/gs-cloud-storage/archive/list", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Map<String, String> fields = call.fields();
                if (cloud.refuse(fields, reply)) {
                    return;
                }
                List<Object> files = new ArrayList<>();
                for (Properties meta : cloud.archives(fields)) {
                    files.add(SdkServer.map("id", meta.getProperty("id"), "archiveDesc", meta.getProperty("desc"),
                            "archiveTime", Long.parseLong(meta.getProperty("time")),
                            "archiveSize", Long.parseLong(meta.getProperty("size"))));
                }
                reply.json(ok(SdkServer.map("files", files)));
            }
        });
        server.route("/gs-cloud-storage/archive/delete", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Map<String, String> fields = call.fields();
                if (cloud.refuse(fields, reply)) {
                    return;
                }
                File archive = cloud.archive(fields, fields.get("archive_id"));
                if (archive == null || !archive.isDirectory()) {
                    reply.json(fail("4404", "no archive " + fields.get("archive_id")));
                    return;
                }
                for (File file : archive.listFiles()) {
                    file.delete();
                }
                archive.delete();
                reply.json(ok(null));
            }
        });
        server.route("/gs-cloud-storage/archive/download", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Map<String, String> fields = call.fields();
                String refused = cloud.check(fields);
                File archive = cloud.archive(fields, fields.get("archive_id"));
                if (refused != null) {
                    reply.send(403, "application/json", SdkServer.json(fail("4104", refused)).getBytes(StandardCharsets.UTF_8));
                } else if (archive == null || !new File(archive, "archive.zip").isFile()) {
                    reply.send(404, "application/json", SdkServer.json(fail("4404", "no archive " + fields.get("archive_id"))).getBytes(StandardCharsets.UTF_8));
                } else {
                    reply.send(200, "application/zip", Files.readAllBytes(new File(archive, "archive.zip").toPath()));
                }
            }
        });
        server.route("/gs-cloud-storage/archive/upload", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                Map<String, byte[]> parts = multipart(call);
                Map<String, String> fields = new LinkedHashMap<>();
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    if (!part.getKey().equals("file")) {
                        fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
                    }
                }
                if (cloud.refuse(fields, reply)) {
                    return;
                }
                byte[] zip = parts.get("file");
                if (zip == null || !DeployEndpoints.md5(zip).equals(fields.get("md5"))
                        || !String.valueOf(zip.length).equals(fields.get("archive_size"))) {
                    reply.json(fail("4002", "file does not match its md5 and size"));
                    return;
                }
                String id = String.valueOf(cloud.ids.incrementAndGet());
                File archive = cloud.archive(fields, id);
                archive.mkdirs();
                Files.write(new File(archive, "archive.zip").toPath(), zip);
                Properties meta = new Properties();
                meta.setProperty("id", id);
                meta.setProperty("desc", String.valueOf(fields.get("archive_desc")));
                meta.setProperty("time", String.valueOf(Long.parseLong(fields.get("archive_time"))));
                meta.setProperty("size", String.valueOf(zip.length));
                meta.setProperty("md5", fields.get("md5"));
                try (FileOutputStream out = new FileOutputStream(new File(archive, "meta.properties"))) {
                    meta.store(out, null);
                }
                reply.json(ok(null));
            }
        });
    }

    /** Null when the fields name a registered user with the access key it registered, else why not. */
    public String check(Map<String, String> fields) {
        String key = users.get(fields.get("app_id") + "/" + fields.get("uid"));
        if (key == null) {
            return "not registered";
        }
        return key.equals(fields.get("access_key")) && !empty(fields.get("bucket")) ? null : "invalid access key or bucket";
    }

    public boolean refuse(Map<String, String> fields, SdkServer.Reply reply) throws IOException {
        String refused = check(fields);
        if (refused != null) {
            reply.json(fail("4104", refused));
        }
        return refused != null;
    }

    /** The archive's folder, or null for an id that is not a plain number. */
    public File archive(Map<String, String> fields, String id) {
        if (id == null || !id.matches("\\d+")) {
            return null;
        }
        return new File(new File(new File(dir, safe(fields.get("bucket"))), safe(fields.get("uid"))), id);
    }

    /** The user's archives in the bucket, newest first. */
    public List<Properties> archives(Map<String, String> fields) throws IOException {
        List<Properties> found = new ArrayList<>();
        File[] folders = new File(new File(dir, safe(fields.get("bucket"))), safe(fields.get("uid"))).listFiles();
        for (File folder : folders == null ? new File[0] : folders) {
            File metaFile = new File(folder, "meta.properties");
            if (metaFile.isFile()) {
                Properties meta = new Properties();
                try (FileInputStream in = new FileInputStream(metaFile)) {
                    meta.load(in);
                }
                found.add(meta);
            }
        }
        found.sort(Comparator.comparing((Properties meta) -> Long.parseLong(meta.getProperty("time")))
                .thenComparing(meta -> Long.parseLong(meta.getProperty("id"))).reversed());
        return found;
    }

    /** The parts of a multipart/form-data body by name. */
    public static Map<String, byte[]> multipart(SdkServer.Call call) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = call.headers.get("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0 || call.raw == null) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.raw;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    public static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static Map<String, Object> ok(Object data) {
        return SdkServer.map("code", "0000", "message", "ok", "data", data);
    }

    public static Map<String, Object> fail(String code, String message) {
        return SdkServer.map("code", code, "message", message);
    }

    public static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** A field used as a folder name, kept to one plain path segment. */
    public static String safe(String value) {
        return String.valueOf(value).replaceAll("[^A-Za-z0-9_-]", "_");
    }
}
