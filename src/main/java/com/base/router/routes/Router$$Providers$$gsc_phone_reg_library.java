/*
 * Registers no providers: loadInto makes one proxy check and returns, leaving the given map
 * unchanged.
 */
package com.base.router.routes;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$gsc_phone_reg_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A supported proxy result returns here; with no puts after it, the outcome is the same.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2427,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
  }
}
