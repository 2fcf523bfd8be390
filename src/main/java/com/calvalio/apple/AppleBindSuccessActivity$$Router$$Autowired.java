/*
 * Fills in the bind success screen from its launch intent and the router. It reads the "mobile"
 * string and the "model" parcelable, and resolves three services by their route paths.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class AppleBindSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.base.router.launcher.Router.getInstance().navigation(SerializationService.class);
    AppleBindSuccessActivity substitute = (AppleBindSuccessActivity)target;
    // When there are no extras, or the "mobile" key is missing, phoneNumber keeps its current
    // value. The null check avoids calling getString on a missing bundle.
    substitute.phoneNumber = substitute.getIntent().getExtras() == null ? substitute.phoneNumber : substitute.getIntent().getExtras().getString("mobile", substitute.phoneNumber);
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
    // The common, user info and login-route services are found by path and cast to their
    // interfaces.
    substitute.commonService = (ICommonService) com.base.router.launcher.Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.userInfoService = (UserInfoService) com.base.router.launcher.Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.routeProcessService = (RouteProcessService) com.base.router.launcher.Router.getInstance().build("/auth/login").navigation();
  }
}
