/*
 * Puts one activity route of the gsc_cloud_login_library group into the route table the caller
 * passes to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_cloud_login_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_cloud_login_library implements IRouteGroup {
  /**
   * Passed to PatchProxy.proxy on every loadInto call; as a public static field it is null until
   * something assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // A true isSupported result from PatchProxy.proxy skips the put; otherwise one ACTIVITY entry
     // goes in under the mixed-case key, with null as its parameter map.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2369,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_cloud_login_library/YyxLoginActivity", RouteMeta.build(Router$$Group$$gsc_cloud_login_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.yyx.YyxLoginActivity", "/gsc_cloud_login_library/yyxloginactivity", "gsc_cloud_login_library", null, -1, Integer.MIN_VALUE));
}}
  
}
