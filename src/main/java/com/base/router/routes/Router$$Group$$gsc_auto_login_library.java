/*
 * Registers the gsc_auto_login_library group's only route, the auto-login activity, in the atlas
 * map supplied by the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_auto_login_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Declares one extra, model, with the same code 10 the Apple routes give it.
    atlas.put("/gsc_auto_login_library/AutoLoginActivity", RouteMeta.build(Router$$Group$$gsc_auto_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.auto_login.AutoLoginActivity", "/gsc_auto_login_library/autologinactivity", "gsc_auto_login_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
