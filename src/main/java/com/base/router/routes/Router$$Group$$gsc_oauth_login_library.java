/*
 * Registers the gsc_oauth_login_library group's single activity route into a route table owned by
 * the caller.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_oauth_login_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_oauth_login_library implements IRouteGroup {
  /**
   * Static hook passed to PatchProxy.proxy; null until assigned.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // When PatchProxy.proxy reports isSupported, atlas stays as it was. Otherwise the OAuth login
     // entry is put with a null parameter map and this class's class loader.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2382,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_oauth_login_library/OAuthLoginActivity", RouteMeta.build(Router$$Group$$gsc_oauth_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.oauth_login.OAuthLoginActivity", "/gsc_oauth_login_library/oauthloginactivity", "gsc_oauth_login_library", null, -1, Integer.MIN_VALUE));
}}
  
}
