package com.base.router.facade.template;

import java.util.Map;

import unnamed.RouteMeta;

/** A group table: path to the route's screen or service. */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
