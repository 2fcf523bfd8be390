/*
 * Registers two activity routes of the gsc_login_failure_library group, each declaring a model
 * parameter, into one route table.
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
 * @Name Router$$Group$$gsc_login_failure_library
 * @Description 路由具体实现
 */
public class Router$$Group$$gsc_login_failure_library implements IRouteGroup {
  /**
   * Static hook passed to PatchProxy.proxy at the start of loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
     // Both puts sit inside the one isSupported check, so either both entries are added or neither
     // is. The keys differ (AgainLoginActivity, AgainLoginSmsCodeActivity), so the second does not
     // overwrite the first. Each gets its own {model=10} map instance, so changing one leaves the
     // other as it was.
     if(!PatchProxy.proxy(new Object[]{atlas},this,changeQuickRedirect,false,2377,new Class[]{Map.class},Void.TYPE).isSupported){atlas.put("/gsc_login_failure_library/AgainLoginActivity", RouteMeta.build(Router$$Group$$gsc_login_failure_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.login_failure.AgainLoginActivity", "/gsc_login_failure_library/againloginactivity", "gsc_login_failure_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE)); atlas.put("/gsc_login_failure_library/AgainLoginSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_login_failure_library.class.getClassLoader(),RouteType.ACTIVITY, "com.calvalio.login_failure.AgainLoginSmsCodeActivity", "/gsc_login_failure_library/againloginsmscodeactivity", "gsc_login_failure_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
}}
  
}
