/*
 * Registers no providers: loadInto runs one proxy check, then returns without adding to the map.
 */
package com.base.router.routes;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$gsc_pre_web_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returns early when the proxy reports support; otherwise execution falls through to the
    // method's end.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2428,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
  }
}
