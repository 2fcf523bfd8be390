package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

/** Finds the injector of an object's class and runs it. */
public interface AutowiredService extends IProvider {
    void autowire(Object instance);
}
