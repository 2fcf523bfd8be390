/*
 * Populates an AppleSMSCodeActivity's router-annotated fields when inject is handed that activity
 * as target. If the PatchProxy hook reports the call as supported, it returns at once and nothing
 * is set. Otherwise it looks up a SerializationService, copies the "mobile", "country_code" and
 * "captcha_key" string extras, reads the "model" parcelable, and resolves the login-process and
 * user-info services from their router paths.
 */
package com.calvalio.apple;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AppleSMSCodeActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 3390, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        AppleSMSCodeActivity appleSMSCodeActivity = (AppleSMSCodeActivity) target;
        // A missing extras bundle or a missing key keeps the field's current value as the default,
        // so a field that is already set is not wiped.
        appleSMSCodeActivity.mobile = appleSMSCodeActivity.getIntent().getExtras() == null ? appleSMSCodeActivity.mobile : appleSMSCodeActivity.getIntent().getExtras().getString("mobile", appleSMSCodeActivity.mobile);
        appleSMSCodeActivity.countryCode = appleSMSCodeActivity.getIntent().getExtras() == null ? appleSMSCodeActivity.countryCode : appleSMSCodeActivity.getIntent().getExtras().getString("country_code", appleSMSCodeActivity.countryCode);
        appleSMSCodeActivity.captchaKey = appleSMSCodeActivity.getIntent().getExtras() == null ? appleSMSCodeActivity.captchaKey : appleSMSCodeActivity.getIntent().getExtras().getString("captcha_key", appleSMSCodeActivity.captchaKey);
        // Unlike the strings, userInfo is always overwritten, so it becomes null when the intent
        // has no "model" extra.
        appleSMSCodeActivity.userInfo = (UserInfoModel) appleSMSCodeActivity.getIntent().getParcelableExtra("model");
        appleSMSCodeActivity.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        appleSMSCodeActivity.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
