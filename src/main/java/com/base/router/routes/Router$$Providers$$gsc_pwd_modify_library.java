/*
 * Registers no providers: loadInto makes one proxy check and returns, leaving the map as passed.
 */
package com.base.router.routes;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Providers$$gsc_pwd_modify_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Returns early on a supported proxy result; otherwise the method ends with no entries added.
    if (PatchProxy.proxy(new Object[]{providers},this,changeQuickRedirect,false,2430,new Class[]{Map.class},Void.TYPE).isSupported){
      return;
    }
  }
}
