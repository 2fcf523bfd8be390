/*
 * Fills the injected fields of ActivateActivity. userInfo comes from the launching intent's
 * "model" Parcelable extra, and the two services come from router paths. inject casts its target
 * to ActivateActivity, so passing any other object throws ClassCastException.
 */
package com.calvalio.activate;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivateActivity$$Router$$Autowired implements ISyringe {
   public static ChangeQuickRedirect changeQuickRedirect;
   public SerializationService serializationService;

   @Override
   public void inject(Object target) {
      if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3185, new Class[]{Object.class}, Void.TYPE).isSupported) {
         this.serializationService = (SerializationService)Router.getInstance().navigation(SerializationService.class);
         ActivateActivity substitute = (ActivateActivity)target;
         // getParcelableExtra yields null when the intent carries no "model" extra, and then
         // userInfo stays null.
         substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
         substitute.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
         // The route service is looked up under "/auth/activate", not under this activity's own
         // route path.
         substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/activate").navigation();
      }
   }
}
