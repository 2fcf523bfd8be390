/*
 * Coordinates hot-patch loading for an Android app from one shared instance. init stores the
 * provider's application, reporter, patch API and logging flag, then queues patchConfig on
 * patchExecutor. patchConfig asks the PatchApi for the patch list, gives each patch a directory
 * under the app cache's "cobbler" folder and queues PatchManager.verifyPatch for it on the same
 * pool. The two deprecated load methods skip the remote list and call verifyPatch directly on the
 * caller's thread, but only while cobblerSwitch is true. These paths rely on the patchApi and
 * context that init sets, so init has to run first.
 */
package com.calvalio.cobbler;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.constant.Constant;
import com.calvalio.cobbler.data.CobblerData;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.patch.PatchManager;
import com.calvalio.cobbler.utils.MD5Util;
import com.calvalio.cobbler.utils.PatchLog;
import com.calvalio.cobbler.utils.SharedPreferencesProvider;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 基础配置
 * 补丁api
 * 远程补丁信息拉取
 * 本地补丁检测
 */
public class Cobbler {
    public static Cobbler COBBLER;
    public Application context;
    public PatchApi patchApi;
    public ConfigProvider configProvider;
    public final PatchManager patchManager = new PatchManager();
    /**
     * Set by the first init call and cleared again only if that call throws, so a failed init can
     * be retried.
     */
    public final AtomicBoolean isInit = new AtomicBoolean(false);
    /**
     * Read only by loadPatch and loadLocalPatch; it stays false until setCobblerSwitch(true), and
     * the remote flow in patchConfig does not consult it.
     */
    public boolean cobblerSwitch = false;
    public final ThreadPoolExecutor patchExecutor;

    public Cobbler() {
        // Five fixed threads and a 30-slot queue. With all five busy and 30 tasks waiting,
        // DiscardPolicy drops further tasks without an exception, so those patches are not
        // verified; the patchConfig task itself occupies one of the five threads while it runs.
        patchExecutor = new ThreadPoolExecutor(5, 5,
                60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(30),
                new ThreadPoolExecutor.DiscardPolicy());
        // Lets idle threads, core ones included, end after 60 seconds, so the pool holds no
        // threads while no patch work is queued.
        patchExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Builds the patch for loadPatch with a fixed name and info class; its directory is named
     * after sign inside the cache folder, and buildLocalDir creates it at once.
     */
    private Patch defaultPatch(String url, String sign) {
        Patch patch = new Patch();
        patch.setDownloadUrl(url);
        patch.setPatchSign(sign);
        patch.buildLocalDir(new File(getDefaultCacheFile(), sign));
        patch.setPatchesInfoImplClassFullName("com.base.cobbler.patch.PatchesInfoImpl");
        patch.setPatchName("test");
        return patch;
    }

    private File getDefaultCacheFile() {
        File file;
        file = new File(context.getCacheDir(), "cobbler");
        return file;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Appending the
     * separator stops a sibling such as <cache>/cobbler2 from passing merely because it starts
     * with <cache>/cobbler; an IOException counts as outside.
     */
    private boolean isInsideCacheDir(File dir) {
        try {
            String base = getDefaultCacheFile().getCanonicalPath();
            String path = dir.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static Cobbler getInstance() {
        synchronized (Cobbler.class) {
            if (COBBLER == null) {
                COBBLER = new Cobbler();
            }
        }
        return COBBLER;
    }

    /**
     * Runs on patchExecutor, queued by init. A null or empty list only logs. Each patch whose sign
     * is non-null and resolves inside the cache folder gets its directory created and is queued
     * for verification, with its recorder created beforehand on this thread.
     */
    private void patchConfig() {
        EventRecorder.defaultRecorder().requestConfig();
        List<Patch> patchList = patchApi.getPatchConfig(configProvider.sdkVer(), configProvider.gameId(), configProvider.appVer());
        if (patchList != null && !patchList.isEmpty()) {
            PatchLog.d(Constant.TAG, "start verifyPatch");
            for (int i = 0; i < patchList.size(); i++) {
                final Patch patch = patchList.get(i);
                if (patch.patchSign == null) {
                    PatchLog.d(Constant.TAG, "invalid patch sign");
                    continue;
                }
                // The sign becomes the directory name, so it is checked to stay inside the cache
                // folder before any directory is created.
                File localDir = new File(getDefaultCacheFile(), patch.patchSign);
                if (patch.patchSign == null || !isInsideCacheDir(localDir)) {
                    PatchLog.d(Constant.TAG, "invalid patch sign");
                    continue;
                }
                patch.buildLocalDir(localDir);
                final EventRecorder eventRecorder = EventRecorder.newRecorder(patch);
                patchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        patchManager.verifyPatch(patch, patchApi, eventRecorder);
                    }
                });
            }
        } else {
            PatchLog.d(Constant.TAG, "no patch");
        }
    }


    public String configUrl() {
        return configProvider.configUrl();
    }

    public Context getGlobalContext() {
        return context;
    }

    /**
     * DefaultPatchApiImp.requestConfig sends these as request headers, so the server receives the
     * game, app and SDK versions plus the device's API level, brand and model.
     */
    public Map<String, String> getPatchConfigParams() {
        Map<String, String> params = new HashMap<>();
        params.put("gameId", configProvider.gameId());
        params.put("appVer", configProvider.appVer());
        params.put("sdkVer", configProvider.sdkVer());
        params.put("systemVer", String.valueOf(Build.VERSION.SDK_INT));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        return params;
    }

    public void init(ConfigProvider provider) {
        // getAndSet lets only the first caller through; concurrent or later calls return at once,
        // even while the first is still running.
        if (!isInit.getAndSet(true)) {
            try {
                // configProvider and context are assigned before anything reads them, and the
                // config fetch is queued last.
                configProvider = provider;
                context = configProvider.getApplication();
                CobblerData.setICobbler(configProvider.reporter());
                SharedPreferencesProvider.init(context);
                patchApi = provider.patchRequest();
                PatchLog.debuggable(configProvider.debuggable());
                patchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        patchConfig();
                    }
                });
            } catch (Exception e) {
                // Any exception from the provider or the setup is reported and isInit is cleared
                // so init can be called again; fields already assigned keep their values.
                EventRecorder.defaultRecorder().initFailed(e);
                isInit.set(false);
            }
        }
    }

    /**
     * 加载本地补丁
     *
     * @param file 补丁文件
     */
    @Deprecated
    public void loadLocalPatch(final File file) {
        if (!cobblerSwitch) {
            PatchLog.d(Constant.TAG, "loadPatch close");
        } else {
            PatchLog.d(Constant.TAG, "load local patch open");
            // The given file is the one verified and loaded, whatever its name.
            Patch patch = new Patch() {
                @Override
                public File getPatchFile() {
                    return file;
                }
            };
            patch.setDownloadUrl("");
            // The sign is the file's MD5 and the directory is the file's own parent, so nothing is
            // placed under the cache folder.
            patch.setPatchSign(MD5Util.getMD5(file));
            patch.buildLocalDir(file.getParentFile());
            patch.setPatchesInfoImplClassFullName("com.base.cobbler.patch.PatchesInfoImpl");
            patch.setPatchName("test");
            // Verification runs synchronously on the caller's thread, unlike the queued remote
            // flow, and passes patchApi, which stays null until init has run.
            patchManager.verifyPatch(patch, patchApi, EventRecorder.newRecorder(patch));
        }
    }

    /**
     * 加载补丁
     *
     * @param url  补丁下载路径
     * @param sign 补丁签名
     */
    @Deprecated
    public void loadPatch(String url, String sign) {
        if (!cobblerSwitch) {
            PatchLog.d(Constant.TAG, "loadPatch close");
        } else {
            PatchLog.d(Constant.TAG, "loadPatch open");
            Patch patch = defaultPatch(url, sign);
            // Also runs synchronously on the calling thread, with a directory named after sign
            // under the cache folder.
            patchManager.verifyPatch(patch, patchApi, EventRecorder.newRecorder(patch));
        }
    }

    public void setCobblerSwitch(boolean isOpen) {
        this.cobblerSwitch = isOpen;
    }

}
