/*
 * Registers no providers: loadInto makes one proxy check and returns with the caller's map
 * untouched.
 */
package com.base.router.routes;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A supported proxy result returns here; nothing follows, so no entries are ever added.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2441,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
  }
}
