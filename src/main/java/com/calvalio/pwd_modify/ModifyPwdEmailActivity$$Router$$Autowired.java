/*
 * Copies launch extras into a ModifyPwdEmailActivity's userId and email fields, under the keys
 * "uid" and "email", after looking up a SerializationService from the Router.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdEmailActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the PatchProxy result reports isSupported, inject returns here and sets neither the
    // service nor the fields.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5507, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ModifyPwdEmailActivity substitute = (ModifyPwdEmailActivity) target;
    // getString falls back to the field's current value, so a missing Bundle or key leaves the
    // field unchanged; a target of any other class makes the cast throw.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("uid", substitute.userId);
    substitute.email = substitute.getIntent().getExtras() == null ? substitute.email : substitute.getIntent().getExtras().getString("email", substitute.email);
  }
}
