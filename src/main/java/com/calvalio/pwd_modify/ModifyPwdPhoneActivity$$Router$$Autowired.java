/*
 * Copies launch extras into a ModifyPwdPhoneActivity's userId and mobile fields, under the keys
 * "uid" and "mobile", after looking up a SerializationService from the Router.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdPhoneActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the PatchProxy result reports isSupported, inject returns here and sets neither the
    // service nor the fields.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5524, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ModifyPwdPhoneActivity substitute = (ModifyPwdPhoneActivity) target;
    // getString falls back to the field's current value, so a missing Bundle or key leaves the
    // field unchanged; a target of any other class makes the cast throw.
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("uid", substitute.userId);
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
  }
}
