/*
 * Fills the upgrade activity's injectable fields from its launch intent and from the router.
 * `inject` casts the target to `TouristAccountUpgradeActivity`, reads the "model" and "order"
 * parcelables and the "key_from" string, then looks up the route service by path, so the
 * activity's fields are only ready once this has run.
 */
package com.calvalio.tourist;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class TouristAccountUpgradeActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the proxy result reports `isSupported`, the method returns here and none of the
    // target's fields are set.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5871, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountUpgradeActivity substitute = (TouristAccountUpgradeActivity)target;
    substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    substitute.orderModel = (OrderReqModel) substitute.getIntent().getParcelableExtra("order");
    // `keyFrom` keeps its current value (null unless set earlier) when the intent has no extras or
    // no "key_from" entry.
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
    // The object found at this route path is cast to `RouteProcessService`, so anything else
    // registered there throws a `ClassCastException`.
    substitute.routeService = (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
  }
}
