/*
 * Injects RealNameAuthenticationActivity's fields. The security service is looked up by its router
 * path, while the order, the user model and the source string come from the starting Intent's
 * extras.
 */
package com.calvalio.real;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;

public class RealNameAuthenticationActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthenticationActivity substitute = (RealNameAuthenticationActivity)target;
    // The navigation result is cast directly, so whatever the router registers at this path must
    // implement ISecurityService.
    substitute.securityService = (ISecurityService)Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();

    substitute.orderReq = (OrderReqModel)substitute.getIntent().getParcelableExtra("order");

    substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");

    // fromSource keeps its prior value when there are no extras or no key_from entry.
    substitute.fromSource = substitute.getIntent().getExtras() == null ? substitute.fromSource : substitute.getIntent().getExtras().getString("key_from", substitute.fromSource);

  }
}
