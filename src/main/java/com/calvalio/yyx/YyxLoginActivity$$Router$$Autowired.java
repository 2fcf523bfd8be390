/*
 * Fills the router-injected fields of a YyxLoginActivity. inject first offers the call to
 * PatchProxy, then fetches the serialization service and resolves the login activity's two service
 * fields by route path, so its login callbacks can use them.
 */
package com.calvalio.yyx;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class YyxLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object  object) {
    // When PatchProxy reports the call as supported, injection is skipped and both target fields
    // keep their current values.
    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 6152, new Class[]{Object.class},
        void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    YyxLoginActivity target = (YyxLoginActivity) object;
    // The route result is cast straight to the field type, so the route path must lead to a
    // RouteProcessService.
    target.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    target.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
