/*
 * Fills the activity's @Autowired field. inject resolves a SerializationService through the
 * Router, casts the target to ThreeNoPhoneActivity, and reads the "model" Parcelable extra into
 * userInfo. A target of another type throws ClassCastException, and a missing extra leaves
 * userInfo null.
 */
package com.calvalio.three_no_account;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class ThreeNoPhoneActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5749, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    ThreeNoPhoneActivity substitute = (ThreeNoPhoneActivity)target;
    substitute.userInfo = ((com.calvalio.base.model.UserInfoModel)substitute.getIntent().getParcelableExtra("model"));
  }
}
