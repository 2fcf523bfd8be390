package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/** The router's interceptor service; no interceptor is declared in the SDK. */
public interface InterceptorService extends IProvider {
}
