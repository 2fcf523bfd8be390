/*
 * Fills in the injected fields of ThreeNoSuccessActivity from its Intent and the Router. After
 * keeping a SerializationService looked up by type, inject reads the "model" Parcelable extra into
 * userInfo. It then resolves commonService and routeProcessService by their route paths. The
 * activity's finish path calls notifyCancel on routeProcessService, so that lookup must succeed.
 */
package com.calvalio.three_no_account;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ThreeNoSuccessActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5767, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
            ThreeNoSuccessActivity substitute = (ThreeNoSuccessActivity) target;
            substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
            substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
            // The object found at "/auth/triple_no" must implement RouteProcessService, or the
            // cast throws ClassCastException.
            substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/triple_no").navigation();
        }
    }
}
