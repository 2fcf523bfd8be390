/*
 * Adds the gsc_login_record_library activity route, with its model parameter, to the route table
 * passed to loadInto.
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
 * @Name Router$$Group$$gsc_login_record_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_login_record_library implements IRouteGroup {
  /**
   * Passed to PatchProxy.proxy together with a fixed id, which differs from the id in each other
   * group class shown.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // If PatchProxy.proxy's result is isSupported, the method returns without touching atlas.
     // Otherwise one ACTIVITY entry is put with parameter map {model=10}.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2379,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_login_record_library/LoginRecordActivity", RouteMeta.build(Router$$Group$$gsc_login_record_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.login_record.LoginRecordActivity", "/gsc_login_record_library/loginrecordactivity", "gsc_login_record_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
}}
  
}
