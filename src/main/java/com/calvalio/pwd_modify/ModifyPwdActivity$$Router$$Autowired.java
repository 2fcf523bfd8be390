/*
 * Fills the @Autowired fields of ModifyPwdActivity. securityService is looked up by route path,
 * and uid, verifyTktType, captchaKey and verifyCode are read from the launching intent's extras.
 */
package com.calvalio.pwd_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ModifyPwdActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The body runs only when PatchProxy does not take the call. target must be a
        // ModifyPwdActivity, or the cast throws ClassCastException.
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5488, new Class[]{Object.class}, Void.TYPE).isSupported) {
            serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
            ModifyPwdActivity substitute = (ModifyPwdActivity) target;
            substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
            // The field's current value is both the fallback for a missing bundle and the
            // getString default. So with no extras, or no entry or a null entry for a key, the
            // field keeps what it had.
            substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
            substitute.verifyCode = substitute.getIntent().getExtras() == null ? substitute.verifyCode : substitute.getIntent().getExtras().getString("verify_code", substitute.verifyCode);
            substitute.verifyTktType = substitute.getIntent().getExtras() == null ? substitute.verifyTktType : substitute.getIntent().getExtras().getString("verify_tkt_type", substitute.verifyTktType);
            substitute.uid = substitute.getIntent().getExtras() == null ? substitute.uid : substitute.getIntent().getExtras().getString("uid", substitute.uid);
        }
    }
}
