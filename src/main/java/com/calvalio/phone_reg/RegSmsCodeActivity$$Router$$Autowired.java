/*
 * Copies launch data and services into a RegSmsCodeActivity. inject casts its target to that
 * activity and reads mobile, country_code and captcha_key from the intent extras. It resolves
 * routeProcessService and userInfoService by route path through Router. The activity's @Autowired
 * fields are filled only here.
 */
package com.calvalio.phone_reg;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RegSmsCodeActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 服务
     */
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The body runs only when PatchProxy reports the call as not supported; otherwise inject
        // leaves the target untouched.
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4940, new Class[]{Object.class}, Void.TYPE).isSupported) {
            serializationService = Router.getInstance().navigation(SerializationService.class);
            // Throws ClassCastException if target is not a RegSmsCodeActivity.
            RegSmsCodeActivity regSmsCodeActivity = (RegSmsCodeActivity)target;
            // A null extras bundle or a missing key keeps the field's prior value. For example,
            // launching with no "mobile" extra leaves mobile as it was, usually null.
            regSmsCodeActivity.mobile = (regSmsCodeActivity.getIntent().getExtras() == null) ? regSmsCodeActivity.mobile : regSmsCodeActivity.getIntent().getExtras().getString("mobile", regSmsCodeActivity.mobile);
            regSmsCodeActivity.countryCode = (regSmsCodeActivity.getIntent().getExtras() == null) ? regSmsCodeActivity.countryCode : regSmsCodeActivity.getIntent().getExtras().getString("country_code", regSmsCodeActivity.countryCode);
            regSmsCodeActivity.captchaKey = (regSmsCodeActivity.getIntent().getExtras() == null) ? regSmsCodeActivity.captchaKey : regSmsCodeActivity.getIntent().getExtras().getString("captcha_key", regSmsCodeActivity.captchaKey);
            // The route result is cast to the service interface, so a route that resolves to
            // another type throws ClassCastException here.
            regSmsCodeActivity.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
            regSmsCodeActivity.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
        }
    }
}
