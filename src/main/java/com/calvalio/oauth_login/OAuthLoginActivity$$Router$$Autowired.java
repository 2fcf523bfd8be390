/*
 * Fills an OAuthLoginActivity's service fields from the router. inject casts the target and looks
 * up the common, route-process and user-info services by route path. It also fetches a
 * SerializationService into its own field. The target must be an OAuthLoginActivity, or the cast
 * throws ClassCastException.
 */
package com.calvalio.oauth_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OAuthLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, the method returns at once and none of
    // the fields below are set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4798, new Class[]{Object.class}, void.class).isSupported) return; 
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // Each service is resolved by path string, so a path that does not match a registered route
    // leaves that field with whatever navigation() returns.
    OAuthLoginActivity substitute = (OAuthLoginActivity)target;
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
