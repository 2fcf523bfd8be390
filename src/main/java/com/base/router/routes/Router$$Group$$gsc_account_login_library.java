/*
 * Registers one ACTIVITY route. Router matches the mixed-case map key, not the lowercase path
 * stored in RouteMeta, so callers must write "AccountLoginActivity" with its capitals.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_account_login_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_account_login_library/AccountLoginActivity", RouteMeta.build(Router$$Group$$gsc_account_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_login.AccountLoginActivity", "/gsc_account_login_library/accountloginactivity", "gsc_account_login_library", null, -1, Integer.MIN_VALUE));
  }
}
