/*
 * Adds the gsc_common_web_library web activity route, with its one declared parameter, to the
 * route table.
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
 * @Name Router$$Group$$gsc_common_web_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_common_web_library implements IRouteGroup {
  /**
   * Passed to PatchProxy.proxy each time loadInto runs; null by default.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // The parameter map uses double-brace initialisation: an anonymous HashMap subclass that
     // holds {url=8} and keeps a reference to this router instance. A true isSupported result
     // skips the whole put, map included.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2371,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_common_web_library/CommonWebActivity", RouteMeta.build(Router$$Group$$gsc_common_web_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.web.CommonWebActivity", "/gsc_common_web_library/commonwebactivity", "gsc_common_web_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
}}
  
}
