/*
 * Fills a SmsCodeActivity's fields from the Intent that launched it and from the router. inject
 * casts its target to SmsCodeActivity and copies the "mobile", "country_code" and "captcha_key"
 * string extras into fields. It then resolves three services by route path and assigns them to the
 * activity. The activity's autowired fields hold these values only after inject has run.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class SmsCodeActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the proxy reports the call as supported, injection is skipped and none of the target's
    // fields are touched.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4850, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    // Resolved by type, while the three services further down are resolved by route path.
    serializationService = Router.getInstance().navigation(SerializationService.class);
    SmsCodeActivity substitute = (SmsCodeActivity)target;
    // Each extra keeps the field's current value in two cases: when there are no extras at all, or
    // when the key is absent, because the field is also the getString default.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);

    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();

    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();

    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();

  }
}
