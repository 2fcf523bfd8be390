package com.calvalio.cobbler;

import android.app.Application;

import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.data.ICobblerData;

/**
 * What the host gives the hot patch module.
 */
public interface ConfigProvider {

    Application getApplication();

    String sdkVer();

    String gameId();

    String appVer();

    /** The URL the patch config is fetched from. */
    String configUrl();

    ICobblerData reporter();

    PatchApi patchRequest();

    boolean debuggable();
}
