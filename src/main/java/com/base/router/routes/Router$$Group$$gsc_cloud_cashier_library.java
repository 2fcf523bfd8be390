/*
 * Adds the gsc_cloud_cashier_library group's single route to the atlas. The route key and group
 * use this name, while the target class sits under a yyx_cashier package.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_cloud_cashier_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Same key_req and model extras as the H5 cashier route.
    atlas.put("/gsc_cloud_cashier_library/YyxCashierH5Activity", RouteMeta.build(Router$$Group$$gsc_cloud_cashier_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.yyx_cashier.YyxCashierH5Activity", "/gsc_cloud_cashier_library/yyxcashierh5activity", "gsc_cloud_cashier_library", new java.util.HashMap<String, Integer>() {{put("key_req", 10); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
