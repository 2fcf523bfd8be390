/*
 * Copies the uid, mobile and email extras of the activity's launching intent into its fields, and
 * fetches the router's serialization service.
 */
package com.calvalio.pwd_modify;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class ModifyPwdSelectActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a ModifyPwdSelectActivity; any other object fails this cast with a
    // ClassCastException before any field is set.
    ModifyPwdSelectActivity substitute = (ModifyPwdSelectActivity) target;
    // Without extras, or without a key, each field keeps its current value.
    substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
  }
}
