/*
 * Injects the @Autowired fields of LoginRecordActivity. It first fetches a SerializationService,
 * then resolves three services through router paths, and reads the intent's "model" Parcelable
 * into currentUser, so every injected field is ready before the activity uses it.
 */
package com.calvalio.login_record;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginRecordActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // A patch proxy can take over this call; when it reports isSupported, the method returns
    // before touching any field, so nothing is injected.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4695, new Class[]{Object.class}, Void.TYPE);
    if (proxy.isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a LoginRecordActivity; any other object makes this cast throw
    // ClassCastException.
    LoginRecordActivity substitute = (LoginRecordActivity)target;
    substitute.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    // When the intent carries no "model" extra, getParcelableExtra returns null, and currentUser
    // stays null until loadLastLoginRecord or a popup choice sets it.
    substitute.currentUser = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
    substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
