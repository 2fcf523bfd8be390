/*
 * Injects the limit-pay activity's payMessage from the launching Intent's message extra. The
 * existing value is kept when there are no extras or the key is absent.
 */
package com.calvalio.limit_pay;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class LimitPayActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The serialization service is fetched from the router before the field is filled.
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LimitPayActivity substitute = (LimitPayActivity)target;
    substitute.payMessage = substitute.getIntent().getExtras() == null ? substitute.payMessage : substitute.getIntent().getExtras().getString("message", substitute.payMessage);
  }
}
