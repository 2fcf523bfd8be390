/*
 * Fills in a bind screen's fields when called. It first looks up a serialization service from the
 * router, then copies the parcelable extra stored under "model" in the screen's launch intent into
 * its user field.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;

public class AppleBindActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.base.router.launcher.Router.getInstance().navigation(SerializationService.class);
    AppleBindActivity substitute = (AppleBindActivity)target;
    substitute.userInfo = substitute.getIntent().getParcelableExtra("model");
  }
}
