/*
 * Fills a MinorAntiPayActivity's order request and user model from the launch intent's parcelable
 * extras under "key_req" and "model", after fetching the router's serialization service. Either
 * field becomes null when its extra is missing.
 */
package com.calvalio.minor_anti_pay;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class MinorAntiPayActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // If the patch proxy reports the call as handled, neither field is set.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4766, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
        MinorAntiPayActivity minorAntiPayActivity = (MinorAntiPayActivity) obj;
        minorAntiPayActivity.orderReq = (OrderReqModel) minorAntiPayActivity.getIntent().getParcelableExtra("key_req");
        minorAntiPayActivity.userInfo = (UserInfoModel) minorAntiPayActivity.getIntent().getParcelableExtra("model");
    }
}
