/*
 * Exposes the free-flow service through the IFreeService interface. getFree passes its arguments
 * to FreeManager.startFreeTask, which runs the work on a new thread, so the call returns at once
 * and the result arrives later through the ConfigCallback.
 */
package com.calvalio.free;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.service.IFreeService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.free.interfaces.FreeManager;

@Route(path = "/gsc_free_library/FreeInterface")
public class FreeInterface implements IFreeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing is prepared here; the config is loaded by the first FreeTask that runs instead.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void getFree(String url, String channelId, String appId, ConfigCallback configCallback) {
        if (PatchProxy.proxy(new Object[]{url, channelId, appId, configCallback}, this, changeQuickRedirect, false, 4548,
                new Class[]{String.class, String.class, String.class, ConfigCallback.class}, void.class).isSupported) {
            return;
        }
        FreeManager.startFreeTask(url, channelId, appId, configCallback);
    }


}
