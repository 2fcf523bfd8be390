package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ConfigCallback;

/**
 * Loads the SDK config, the CDN config and the login route config.
 */
public interface IConfigService extends IProvider {
    String doGetRouteConfig(boolean isQueryRemote);

    void doGetConfig();

    void doGetConfig(ConfigCallback configCallback);

    void doGetCDN();

    void doGetCDN(ConfigCallback cdnCallback, ConfigCallback patchCallback);
}
