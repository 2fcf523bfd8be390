package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.bgcplugin.exception.PluginMd5Exception;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {

    @Test
    public void aDownloadWhoseMd5IsNotTheConfiguredOneIsDeletedAndNotInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File download = PluginApk.build(new File(app.getCacheDir(), "download"), "com.example.plugin", "1.2");
        PluginRecord record = new PluginRecord();
        record.name = record.packageName = "com.example.plugin";
        record.version = "1.2";
        record.md5 = Md5Utils.md5File(download).replace('0', '1').replace('a', 'b');
        File workDir = new File(app.getFilesDir(), "bgc_plugin");
        record.attach(workDir);
        final List<Object[]> failures = new CopyOnWriteArrayList<>();
        ErrorReporter reporter = (ErrorReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ErrorReporter.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDownloadFailed")) {
                        failures.add(args);
                    }
                    return null;
                });

        new PluginManager.DownloadCallback(record, reporter).onComplete(download);

        LocalServer.await(() -> !failures.isEmpty());
        assertTrue(failures.get(0)[1] instanceof PluginMd5Exception);
        assertFalse(download.exists());
        assertFalse(record.getPluginFile().exists());
        assertEquals(null, new File(workDir, "com.example.plugin_1.2").list());
    }
}
