/*
 * Fills in the login screen from its launch intent and the router. It reads the "id_token" string,
 * keeping the current value when there are no extras or the key is missing, and resolves the user
 * info and login-route services by path.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class AppleLoginActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.base.router.launcher.Router.getInstance().navigation(SerializationService.class);
    AppleLoginActivity substitute = (AppleLoginActivity)target;
    substitute.idToken = substitute.getIntent().getExtras() == null ? substitute.idToken : substitute.getIntent().getExtras().getString("id_token", substitute.idToken);
    substitute.userInfoService = (UserInfoService) com.base.router.launcher.Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.routeProcessService = (RouteProcessService) com.base.router.launcher.Router.getInstance().build("/auth/login").navigation();
  }
}
