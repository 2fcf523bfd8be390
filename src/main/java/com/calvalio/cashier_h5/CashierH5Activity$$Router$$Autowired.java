/*
 * Copies the launch Intent's Parcelable extras into CashierH5Activity. inject reads "key_req" into
 * orderReq and "model" into userInfo, and fetches a SerializationService through the Router
 * singleton.
 */
package com.calvalio.cashier_h5;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class CashierH5Activity$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, the whole body is skipped.
        if (PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 4292, new Class[] { Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);

        // target must be a CashierH5Activity, or this cast throws ClassCastException; an absent
        // extra leaves its field null.
        CashierH5Activity substitute = (CashierH5Activity)target;
        substitute.orderReq = (OrderReqModel)substitute.getIntent().getParcelableExtra("key_req");
        substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");

    }
}
