/*
 * Registers the gsc_free_library group's PROVIDER route into the supplied table.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_free_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_free_library implements IRouteGroup {
  /**
   * Hook consulted through PatchProxy.proxy before loadInto does any work; null until assigned.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The target is given only as a class-name string plus this class's loader, so renaming the
     // target class means editing this string. The parameter map is null.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2373,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_free_library/FreeInterface", RouteMeta.build(Router$$Group$$gsc_free_library.class.getClassLoader(),RouteType.PROVIDER, "com.calvalio.free.FreeInterface", "/gsc_free_library/freeinterface", "gsc_free_library", null, -1, Integer.MIN_VALUE));
}}
  
}
