/*
 * Answers the hot patch module's questions from the running app: fixed values, static SDK fields
 * read at each call, and the package and debug flags of the Application it holds. reporter and
 * patchRequest build a new object on every call, so two calls never share an instance.
 */
package com.calvalio.pub.deploy;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.ConfigProvider;
import com.calvalio.cobbler.api.DefaultPatchApiImp;
import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.data.CobblerData;
import com.calvalio.cobbler.data.ICobblerData;

import java.util.Map;

/**
 * The SDK's configuration of the hot patch module: the SDK version and game id init set, the app's
 * version, the hot deploy server's patch config, and events through the data SDK.
 */
public class CobblerConfigProvider implements ConfigProvider {

    public static final String CONFIG_URL = "https://api.game-sdk.example/sdk-hot-deploy/patch/client/config";

    public final Application application;

    public CobblerConfigProvider(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String sdkVer() {
        // Read at call time rather than stored, so a value that init sets later is still seen
        // here.
        return UpDataModel.sdk_ver;
    }

    @Override
    public String gameId() {
        return UpDataModel.game_id;
    }

    @Override
    public String appVer() {
        // Any failure of the package lookup, such as a package name the manager does not know,
        // yields an empty version rather than an exception.
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String configUrl() {
        return CONFIG_URL;
    }

    @Override
    public ICobblerData reporter() {
        return new ICobblerData() {
            @Override
            public void trackData(String category, String name, String module, Map<String, String> info) {
                // The arguments go out in a different order than they arrive: module, name,
                // category, after true and before the module's log level constant.
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, module, name, category, CobblerData.LOG_EVEL, info);
            }
        };
    }

    @Override
    public PatchApi patchRequest() {
        return new DefaultPatchApiImp();
    }

    @Override
    public boolean debuggable() {
        // Tests the debuggable bit of the manifest flags; a build without that bit gives false.
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
