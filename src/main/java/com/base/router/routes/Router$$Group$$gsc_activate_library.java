/*
 * Registers one ACTIVITY route whose path names a different class than it starts. It declares
 * "model" with type 10, but Router copies query values only for type 8, so model must be set as an
 * extra.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_activate_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_activate_library/ClosedBetaCodeActivity", RouteMeta.build(Router$$Group$$gsc_activate_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.activate.ActivateActivity", "/gsc_activate_library/closedbetacodeactivity", "gsc_activate_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
