/*
 * Registers no providers: loadInto makes one proxy check and returns with the map untouched.
 */
package com.base.router.routes;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$gsc_realname_auth_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The proxy receives the map as its only argument; a supported result returns here, otherwise
    // the method simply ends.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2431,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
  }
}
