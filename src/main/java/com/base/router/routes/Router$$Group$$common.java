/*
 * Lists the common group's three service routes, which Router loads on the first lookup under
 * /common/; each is handed out as one cached instance per class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Router looks up the key "/common/jigsawService" with its capital S; the lowercase path
    // stored inside the RouteMeta is not what find matches.
    atlas.put("/common/jigsawService", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.JigsawContainerService", "/common/jigsawservice", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/universal", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.UniversalRouteProcessSerivce", "/common/universal", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/web", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.login_service.service.WebContainerRouteService", "/common/web", "common", null, -1, Integer.MIN_VALUE));
  }
}
