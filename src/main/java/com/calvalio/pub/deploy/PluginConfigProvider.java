package com.calvalio.pub.deploy;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppContextHolder;
import unnamed.BgcLog;
import unnamed.Downloader;
import unnamed.ErrorReporter;
import unnamed.FileUtils;
import unnamed.PluginConfig;
import unnamed.PluginRecord;

/**
 * The SDK's configuration of the plugin framework: on when the plugin switch is on, files under
 * the app's folders, reports to PluginRecorder, and the plugin list from the hot deploy server's
 * plugin config, fetched once with the "HotDeployClient" client.
 */
public class PluginConfigProvider implements PluginConfig {

    public static final String CONFIG_URL = "https://api.game-sdk.example/sdk-hot-deploy/plugin/client/config";

    /** The answer of the plugin config: {"code":0,"data":{"plugins":[...]}}. */
    public static class ConfigResponse {
        public int code;
        public String message;
        public Data data;

        public static class Data {
            public List<PluginRecord> plugins;
        }
    }

    public final Application application;
    public final PluginRecorder recorder = new PluginRecorder();
    public List<PluginRecord> plugins;

    public PluginConfigProvider(Application application) {
        this.application = application;
    }

    @Override
    public boolean isEnabled() {
        return PluginSettings.getInstance().isPluginEnabled();
    }

    @Override
    public boolean isDebug() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public ErrorReporter getErrorReporter() {
        return recorder;
    }

    @Override
    public Downloader getDownloader() {
        return null;
    }

    @Override
    public BgcLog.Logger getLogger() {
        return null;
    }

    @Override
    public int getLogLevel() {
        return isDebug() ? Log.DEBUG : Log.WARN;
    }

    @Override
    public File getWorkDir() {
        return new File(application.getFilesDir(), "bgc_plugin");
    }

    /** Debug plugin APKs: the app's external files folder "plugins", else the internal one. */
    @Override
    public File getPluginDir() {
        File external = application.getExternalFilesDir("plugins");
        File dir = external != null ? external : new File(application.getFilesDir(), "plugins");
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    /** Fetched on the first call, on the caller's thread; empty when the config can't be had. */
    @Override
    public synchronized List<PluginRecord> getPluginList() {
        if (plugins == null) {
            Request request = new Request.Builder().url(CONFIG_URL).build();
            try (Response response = AppContextHolder.getInstance().getRequest("HotDeployClient").getClient()
                    .newCall(request).execute()) {
                ConfigResponse config = new Gson().fromJson(response.body().string(), ConfigResponse.class);
                if (!response.isSuccessful() || config == null || config.code != 0 || config.data == null) {
                    throw new IllegalStateException("plugin config answered " + response.code()
                            + (config == null ? "" : " " + config.code + " " + config.message));
                }
                plugins = config.data.plugins == null ? Collections.<PluginRecord>emptyList() : config.data.plugins;
            } catch (Exception e) {
                recorder.onError(e);
                return Collections.emptyList();
            }
        }
        return plugins;
    }

    @Override
    public List<PluginRecord> getPluginConfigs() {
        return getPluginList();
    }
}
