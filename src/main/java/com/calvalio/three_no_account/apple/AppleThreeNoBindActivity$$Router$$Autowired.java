/*
 * Copies the "model" Parcelable extra of the launching Intent into
 * AppleThreeNoBindActivity.userInfo and keeps a SerializationService fetched through the Router on
 * this injector. The whole body is skipped when PatchProxy reports the call as supported. target
 * must be an AppleThreeNoBindActivity, or the cast throws.
 */
package com.calvalio.three_no_account.apple;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppleThreeNoBindActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5780, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
            AppleThreeNoBindActivity substitute = (AppleThreeNoBindActivity) target;
            substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        }
    }
}
