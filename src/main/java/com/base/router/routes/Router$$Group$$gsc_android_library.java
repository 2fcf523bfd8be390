/*
 * Registers one PROVIDER route, so navigation returns a single instance of its class, created and
 * init on first use, and never builds an Intent.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_android_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_android_library/AccountMove", RouteMeta.build(Router$$Group$$gsc_android_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.pub.accoutmove.AccountMove", "/gsc_android_library/accountmove", "gsc_android_library", null, -1, Integer.MIN_VALUE));
  }
}
