/*
 * Fills TouristAccountBindSuccessActivity's fields from the extras that
 * TouristAccountBindActivity.onBindSuccess sets ("key_from", "model", "mobile", "order"). It also
 * resolves the user-info and route-process services by their route paths.
 */
package com.calvalio.tourist;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class TouristAccountBindSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountBindSuccessActivity substitute = (TouristAccountBindSuccessActivity)target;
    substitute.userInfoModel = substitute.getIntent().getParcelableExtra("model");
    // With no extras bundle, or no "mobile" key, the field keeps its current value. The key_from
    // line works the same way.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
    substitute.orderReqModel = substitute.getIntent().getParcelableExtra("order");
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    // This route-process service is used only in the success screen's default branch, to report
    // that the upgrade flow is finished.
    substitute.routeProcessService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
  }
}
