/*
 * Robolectric tests of two plugin download paths. The first builds a real APK, gives its
 * PluginRecord a checksum altered from the file's own, and hands the file straight to
 * PluginManager.DownloadCallback. The second leaves a partial .apk.temp file, has the local server
 * answer with status 200 and the whole body, and expects the downloader to start over. Both
 * collect callbacks through dynamic proxies into thread-safe lists and wait with LocalServer.await
 * until one arrives.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.bgcplugin.exception.PluginMd5Exception;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {

    /**
     * A JUnit rule, so it wraps each test. The second test routes paths on its server and builds
     * URLs from local.url.
     */
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aDownloadWhoseMd5IsNotTheConfiguredOneIsDeletedAndNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File download = PluginApk.build(new File(app.getCacheDir(), "download"), "com.example.plugin", "1.2");
        PluginRecord record = new PluginRecord();
        record.name = record.packageName = "com.example.plugin";
        record.version = "1.2";
        // Swaps every '0' for '1' and every 'a' for 'b' in the hex digest, so "0a3f..." becomes
        // "1b3f...".
        record.md5 = Md5Utils.md5File(download).replace('0', '1').replace('a', 'b');
        File workDir = new File(app.getFilesDir(), "bgc_plugin");
        record.attach(workDir);
        final List<Object[]> failures = new CopyOnWriteArrayList<>();
        // Records the arguments of onDownloadFailed only and answers every ErrorReporter call with
        // null. That works for void methods, but a method with a primitive return type would
        // throw.
        ErrorReporter reporter = (ErrorReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ErrorReporter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDownloadFailed")) {
                        failures.add(args);
                    }
                    return null;
                });

        // Called directly with the built file, as if a download had just finished. No server takes
        // part in this test.
        new PluginManager.DownloadCallback(record, reporter).onComplete(download);

        LocalServer.await(() -> !failures.isEmpty());
        // Index 1 of the recorded arguments is taken to be the failure's exception.
        assertTrue(failures.get(0)[1] instanceof PluginMd5Exception);
        assertFalse(download.exists());
        assertFalse(record.getPluginFile().exists());
        // list() gives null when the directory does not exist, so this asserts no
        // com.example.plugin_1.2 folder was made under workDir.
        assertEquals(null, new File(workDir, "com.example.plugin_1.2").list());
    }

    @Test
    public void aLeftoverPartThatTheServerAnswersWithTheWholeFileIsWrittenFromTheStart() throws Exception {
        // 16 bytes. The leftover part below holds the first 5 of them.
        byte[] whole = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        // Always answers 200 with the whole body and ignores any Range header, as a server without
        // range support would.
        local.server.route("/whole.apk", (call, reply) -> reply.send(200, "application/octet-stream", whole));
        String url = local.url + "/whole.apk";
        DefaultDownloader downloader = new DefaultDownloader(RuntimeEnvironment.getApplication());
        // The part file's name is the MD5 hex of the URL plus ".apk.temp", in downloader.dir.
        File part = new File(downloader.dir, Md5Utils.toMd5Hex(url.getBytes(StandardCharsets.UTF_8)) + ".apk.temp");
        part.getParentFile().mkdirs();
        // If the downloader appended the 16 served bytes to these 5, the file would be 21 bytes
        // starting "0123401234". The assertion accepts only the 16.
        Files.write(part.toPath(), "01234".getBytes(StandardCharsets.UTF_8));
        final List<Object> results = new CopyOnWriteArrayList<>();
        downloader.download(url, (Downloader.DownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Downloader.DownloadListener.class}, (proxy, method, args) -> {
                    // Any onComplete* method or onError puts its first argument in results. If
                    // that argument is not a File, the cast below fails.
                    if (method.getName().startsWith("onComplete") || method.getName().equals("onError")) {
                        results.add(args[0]);
                    }
                    return null;
                }));

        LocalServer.await(() -> !results.isEmpty());
        assertArrayEquals(whole, Files.readAllBytes(((File) results.get(0)).toPath()));
    }
}
