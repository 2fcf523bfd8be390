/*
 * Fills RealNameAuthSuccessActivity's injected fields from the Intent that started it: the user
 * model, the result model, the order request and the source string. Each comes from a fixed extra
 * key, and those keys must match the ones the caller puts.
 */
package com.calvalio.real;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.real.model.RealNameResModel;

public class RealNameAuthSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameAuthSuccessActivity substitute = (RealNameAuthSuccessActivity)target;
    substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");

    substitute.realNameResult = (RealNameResModel)substitute.getIntent().getParcelableExtra("r_model");

    // With no extras, or with no key_from entry, fromSource keeps the value it already held.
    substitute.fromSource = substitute.getIntent().getExtras() == null ? substitute.fromSource : substitute.getIntent().getExtras().getString("key_from", substitute.fromSource);

    substitute.orderReq = (OrderReqModel)substitute.getIntent().getParcelableExtra("order");

  }
}
