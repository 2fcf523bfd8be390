/*
 * Copies routing data into a ForgotPwdSmsCodeActivity when inject is called with it. Three string
 * fields come from the activity's intent extras, and three service fields are obtained from Router
 * by route path. The target must be that activity, or the cast below fails.
 */
package com.calvalio.pwd_forgot;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class ForgotPwdSmsCodeActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = Router.getInstance().navigation(SerializationService.class);

        ForgotPwdSmsCodeActivity substitute = (ForgotPwdSmsCodeActivity)target;
        // If the intent has no extras, or the key is absent, getString falls back to the field's
        // current value, so a value set before injection survives. The extra keys are snake_case:
        // "country_code" fills countryCode.
        substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
        substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
        substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
        substitute.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
        substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    }
}
