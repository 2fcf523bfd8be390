/*
 * Copies intent extras and route services into the fields of a RealNameWebActivity. inject casts
 * its target to that class, so any other object fails with a ClassCastException. When
 * changeQuickRedirect is set and PatchProxy reports support, inject returns before touching the
 * target. The order and user models come from the "order" and "model" parcelable extras and stay
 * null when those extras are absent.
 */
package com.calvalio.realname_web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameWebActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {

    if(changeQuickRedirect != null && PatchProxy.proxy(new Object[]{target},this, changeQuickRedirect,false,5707,new Class[]{Object.class},void.class).isSupported){

     return;

    }

    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameWebActivity substitute = (RealNameWebActivity)target;
    substitute.orderReq = (com.calvalio.base.model.OrderReqModel)substitute.getIntent().getParcelableExtra("order");
    substitute.userInfo = (com.calvalio.base.model.UserInfoModel)substitute.getIntent().getParcelableExtra("model");
    // The "key_from" string keeps the field's current value both when the intent has no extras and
    // when that key is missing.
    substitute.fromSource = substitute.getIntent().getExtras() == null ? substitute.fromSource : substitute.getIntent().getExtras().getString("key_from", substitute.fromSource);
    // Each service field is resolved by its route path and cast to its declared type.
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.realNameRouteService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/realname").navigation();
    substitute.touristUpgradeService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
    substitute.touristUpgradeRealNameService = (com.calvalio.base.service.RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade_realname").navigation();
  }

  public static ChangeQuickRedirect changeQuickRedirect;
}
