/*
 * Fills the @Autowired service fields of AccountLoginActivity by looking each one up through
 * Router by its route path, and caches a SerializationService in its own field. inject must run on
 * the activity before those fields are read. If PatchProxy reports the call as supported, every
 * lookup is skipped.
 */
package com.calvalio.account_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountLoginActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3125, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any target that is not an AccountLoginActivity,
    // before any field is assigned.
    AccountLoginActivity substitute = (AccountLoginActivity) target;
    substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
