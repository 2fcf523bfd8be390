/*
 * Injects the user info service into a TouristUpgradeRouteService. inject keeps the router's
 * SerializationService in this object's field, casts the target, and assigns the service built
 * from the user info route.
 */
package com.calvalio.login_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;

public class TouristUpgradeRouteService$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(final Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);
        TouristUpgradeRouteService $t = (TouristUpgradeRouteService)target;
        $t.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
