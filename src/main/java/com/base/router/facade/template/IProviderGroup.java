package com.base.router.facade.template;

import java.util.Map;

import unnamed.RouteMeta;

/** A providers table: service interface name to its implementation. */
public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
