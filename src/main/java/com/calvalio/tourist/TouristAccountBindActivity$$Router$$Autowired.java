/*
 * Copies the intent extras of a TouristAccountBindActivity into its autowired fields and resolves
 * its user-info service by route path. The activity reads these fields in showPhoneTip, its click
 * handler and onBindSuccess, so they hold their declared defaults until inject has run on it.
 */
package com.calvalio.tourist;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class TouristAccountBindActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    TouristAccountBindActivity substitute = (TouristAccountBindActivity)target;
    // getParcelableExtra yields null when the "model" key is absent, so userInfoModel can end up
    // null.
    substitute.userInfoModel = substitute.getIntent().getParcelableExtra("model");
    // If the intent has no extras bundle, the field keeps its current value. A missing "mobile"
    // key also keeps it, because the current value is passed to getString as the default. The next
    // lines follow the same rule.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    substitute.orderReqModel = substitute.getIntent().getParcelableExtra("order");
    substitute.keyFrom = substitute.getIntent().getExtras() == null ? substitute.keyFrom : substitute.getIntent().getExtras().getString("key_from", substitute.keyFrom);
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
