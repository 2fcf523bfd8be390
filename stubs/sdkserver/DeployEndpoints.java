package sdkserver;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the hot deploy server's plugin and patch configs and files. What it has deployed is
 * the content of two folders under {@link #dir}: plugins/&lt;package&gt;_&lt;version&gt;.apk and
 * patches/&lt;patch id&gt;.jar. Each config lists the folder's files with their MD5; the files are
 * served with Range support, as the SDK's resumable downloader asks for them. The CDN config's
 * cobbler and bgc_plugin switches follow what is deployed.
 */
public final class DeployEndpoints {

    /** The class a patch jar's PatchesInfo implementation has, as the SDK's patch module names it. */
    public static final String PATCH_INFO_CLASS = "com.base.cobbler.patch.PatchesInfoImpl";

    /** Each server's own new temporary folder, when sdkserver.dir is not set. */
    public static final Map<SdkServer, File> FOLDERS = Collections.synchronizedMap(new WeakHashMap<SdkServer, File>());

    /**
     * The stand-in's folder of the given kind: under the system property sdkserver.dir, else under
     * a new temporary folder of this server.
     */
    public static File dir(SdkServer server, String kind) {
        String root = System.getProperty("sdkserver.dir");
        File base = root != null ? new File(root) : FOLDERS.computeIfAbsent(server, s -> {
            try {
                return Files.createTempDirectory("sdkserver").toFile();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        File dir = new File(base, kind);
        dir.mkdirs();
        return dir;
    }

    /** The CDN config's switches: cobbler on while a patch is deployed, bgc_plugin while a plugin is. */
    public static Map<String, Object> switches(SdkServer server, Map<String, Object> hotConfig) {
        @SuppressWarnings("unchecked")
        Map<String, Object> sdkSwitch = (Map<String, Object>) hotConfig.get("sdk_switch");
        sdkSwitch.put("cobbler", files(dir(server, "patches"), ".jar").isEmpty() ? 0 : 1);
        sdkSwitch.put("bgc_plugin", files(dir(server, "plugins"), ".apk").isEmpty() ? 0 : 1);
        return hotConfig;
    }

    public static void register(final SdkServer server) {
        server.route("/sdk-hot-deploy/plugin/client/config", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                List<Object> plugins = new ArrayList<>();
                for (File apk : files(dir(server, "plugins"), ".apk")) {
                    String name = apk.getName().substring(0, apk.getName().length() - 4);
                    int split = name.lastIndexOf('_');
                    if (split <= 0) {
                        continue;
                    }
                    plugins.add(SdkServer.map("name", name.substring(0, split), "version", name.substring(split + 1),
                            "packageName", name.substring(0, split), "md5", md5(apk), "loadAfterInstall", true,
                            "url", reply.base() + "/sdk-hot-deploy/plugin/file/" + apk.getName()));
                }
                reply.json(SdkServer.map("code", 0, "data", SdkServer.map("plugins", plugins)));
            }
        });
        server.route("/sdk-hot-deploy/patch/client/config", new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                String sdkVer = call.headers.get("sdkVer");
                if (sdkVer == null || sdkVer.isEmpty()) {
                    reply.send(400, "text/plain", "sdkVer header is missing".getBytes());
                    return;
                }
                List<Object> strategy = new ArrayList<>();
                List<Object> patches = new ArrayList<>();
                for (File jar : files(dir(server, "patches"), ".jar")) {
                    String id = jar.getName().substring(0, jar.getName().length() - 4);
                    strategy.add(SdkServer.map("patchId", id));
                    patches.add(SdkServer.map("id", id, "name", id, "sign", md5(jar), "infoClass", PATCH_INFO_CLASS,
                            "url", reply.base() + "/sdk-hot-deploy/patch/file/" + jar.getName()));
                }
                reply.json(SdkServer.map("cobblerSwitch", true, sdkVer, SdkServer.map("strategy", strategy, "patches", patches)));
            }
        });
        server.route("/sdk-hot-deploy/plugin/file/", file(server, "plugins"));
        server.route("/sdk-hot-deploy/patch/file/", file(server, "patches"));
    }

    /** Serves a file of the folder by its name, the part from a "Range: bytes=N-" on with 206. */
    public static SdkServer.Endpoint file(final SdkServer server, final String kind) {
        return new SdkServer.Endpoint() {
            @Override
            public void answer(SdkServer.Call call, SdkServer.Reply reply) throws IOException {
                File file = new File(dir(server, kind), call.path.substring(call.path.lastIndexOf('/') + 1));
                if (!file.isFile()) {
                    reply.send(404, "text/plain", ("no file " + file.getName()).getBytes());
                    return;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                String range = call.headers.get("Range");
                if (range == null || !range.startsWith("bytes=") || !range.endsWith("-")) {
                    reply.send(200, "application/octet-stream", bytes);
                    return;
                }
                int from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from >= bytes.length) {
                    reply.exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                    reply.send(416, "text/plain", new byte[0]);
                    return;
                }
                reply.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
                reply.send(206, "application/octet-stream", Arrays.copyOfRange(bytes, from, bytes.length));
            }
        };
    }

    public static List<File> files(File dir, String suffix) {
        List<File> found = new ArrayList<>();
        File[] all = dir.listFiles();
        for (File file : all == null ? new File[0] : all) {
            if (file.isFile() && file.getName().endsWith(suffix)) {
                found.add(file);
            }
        }
        Collections.sort(found);
        return found;
    }

    public static String md5(File file) throws IOException {
        return md5(Files.readAllBytes(file.toPath()));
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
