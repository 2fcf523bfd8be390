/*
 * Registers the jallevan_library group's one PROVIDER route in the route table passed to loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$jallevan_library
 * @Description 路由具体实现
 */
public class Router$$Group$$jallevan_library implements IRouteGroup {
  /**
   * Hook handed to PatchProxy.proxy on each loadInto call; null by default.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // Like the other PROVIDER groups here, the entry carries a null parameter map. A true
     // isSupported result skips the put, and the key's mixed case differs from the lowercase path
     // given to RouteMeta.build.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2372,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/jallevan_library/ConfigInterface", RouteMeta.build(Router$$Group$$jallevan_library.class.getClassLoader(),RouteType.PROVIDER, "com.calvalio.config.ConfigInterface", "/jallevan_library/configinterface", "jallevan_library", null, -1, Integer.MIN_VALUE));
}}
  
}
