/*
 * Exposes config loading as an IConfigService registered under a route path, forwarding each call
 * to a static ConfigLoader method; init needs no setup.
 */
package com.calvalio.config;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.calvalio.base.interfaces.ConfigCallback;
import com.calvalio.base.service.IConfigService;
import com.calvalio.config.interfaces.ConfigLoader;

@Route(path = "/jallevan_library/ConfigInterface")
public class ConfigInterface implements IConfigService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String doGetRouteConfig(boolean isQueryRemote) {
        return ConfigLoader.fetchRouteConfig(isQueryRemote);
    }

    @Override
    public void doGetConfig() {
        // The no-argument form is the same load as the callback form, called with a null callback.
        ConfigLoader.loadConfig(null);
    }

    @Override
    public void doGetConfig(ConfigCallback configCallback) {
        ConfigLoader.loadConfig(configCallback);
    }

    @Override
    public void doGetCDN() {
        // The no-argument form calls refreshCdnConfig, a different method from the loadCdnConfig
        // used by the two-callback form.
        ConfigLoader.refreshCdnConfig();
    }

    @Override
    public void doGetCDN(ConfigCallback cdnCallback, ConfigCallback patchCallback) {
        ConfigLoader.loadCdnConfig(cdnCallback, patchCallback);
    }
}
