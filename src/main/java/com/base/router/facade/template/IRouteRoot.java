package com.base.router.facade.template;

import java.util.Map;

import unnamed.RouteMeta;

/** A root table: group name to the group table that lists its routes. */
public interface IRouteRoot {
    void loadInto(Map<String, RouteMeta> routes);
}
