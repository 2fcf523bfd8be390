package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.interfaces.ConfigCallback;

/**
 * Asks the server for the free-flow address of a URL.
 */
public interface IFreeService extends IProvider {
    void getFree(String sourceUrl, String gameId, String appKey, ConfigCallback configCallback);
}
