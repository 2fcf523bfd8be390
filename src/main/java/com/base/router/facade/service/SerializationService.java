package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/** Turns objects into extras; the injectors fetch it, none is registered. */
public interface SerializationService extends IProvider {
}
