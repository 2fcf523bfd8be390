/*
 * Registers the three routes the router tests use: an activity screen, a provider, and an activity
 * path used to check the lost-route callback.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

/** The tests' group: found by its name, as the groups that no Root table lists are. */
public class Router$$Group$$router_test implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each entry is keyed on the path as written and stores a lower-cased copy of it together with
    // the group name.
    atlas.put("/router_test/RouteTestActivity", RouteMeta.build(Router$$Group$$router_test.class.getClassLoader(), RouteType.ACTIVITY, "com.base.router.RouteTestActivity", "/router_test/routetestactivity", "router_test", null, -1, Integer.MIN_VALUE));
    atlas.put("/router_test/Autowired", RouteMeta.build(Router$$Group$$router_test.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/router_test/autowired", "router_test", null, -1, Integer.MIN_VALUE));
    // RouterTest expects navigation to this path to end in onLost.
    atlas.put("/router_test/Missing", RouteMeta.build(Router$$Group$$router_test.class.getClassLoader(), RouteType.ACTIVITY, "com.base.router.MissingActivity", "/router_test/missing", "router_test", null, -1, Integer.MIN_VALUE));
  }
}
