/*
 * Runs one free-URL request on a worker thread. It loads the config when the initialized flag is
 * false, builds the request params and sends them through FreeUrlRequester. The response goes to a
 * FreeTaskCallback, which reads sourceUrl and callback back from this task.
 */
package com.calvalio.free.interfaces;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * 获取Free
 */
public final class FreeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String sourceUrl;
    public final String appKey;
    public final String gameId;
    public final ConfigCallback callback;

    public FreeTask(String sourceUrl, String gameId, String appKey,
                    ConfigCallback configCallback) {
        this.sourceUrl = sourceUrl;
        this.gameId = gameId;
        this.appKey = appKey;
        this.callback = configCallback;
    }


    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4568, new Class[0], void.class).isSupported) {
            return;
        }
        if (!FreeManager.isInitialized()) {
            // 负载配置
            FreeManager.loadConfig();
            // Set once loadConfig returns, whatever the outcome, so later tasks skip the fetch
            // while the flag stays true.
            FreeManager.setInitialized(true);
        }

        Map params = FreeManager.buildParams(sourceUrl, gameId);
        // appKey goes into a static field, so the task that last reaches this line sets it for
        // every reader of UpDataModel.
        UpDataModel.appKey = appKey;

        FreeUrlRequester requester = new FreeUrlRequester();
        requester.fetchFreeUrl(params, new FreeTaskCallback(this));
    }

}
