/*
 * Adds the gsc_pre_web_library activity route, which declares a url parameter, to the route table.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.RouteMeta;

/**
 * @Name Router$$Group$$gsc_pre_web_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_pre_web_library implements IRouteGroup {
  /**
   * Static hook given to PatchProxy.proxy and shared by every instance of this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The parameter map {url=8} matches the one in gsc_common_web_library's entry. The put is
     // skipped whenever PatchProxy.proxy's result is isSupported.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2386,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_pre_web_library/PreWebActivity", RouteMeta.build(Router$$Group$$gsc_pre_web_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.pre_web.PreWebActivity", "/gsc_pre_web_library/prewebactivity", "gsc_pre_web_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
}}
  
}
