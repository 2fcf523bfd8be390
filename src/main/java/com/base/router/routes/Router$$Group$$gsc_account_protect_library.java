/*
 * Registers one ACTIVITY route under the mixed-case key that Router matches. With no declared
 * parameters, a URI query adds no extras, and only the Postcard's own extras reach the screen.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_account_protect_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_account_protect_library/AccountProtectActivity", RouteMeta.build(Router$$Group$$gsc_account_protect_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_protect.AccountProtectActivity", "/gsc_account_protect_library/accountprotectactivity", "gsc_account_protect_library", null, -1, Integer.MIN_VALUE));
  }
}
