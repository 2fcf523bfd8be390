/*
 * Fills the autowired fields of the ForgotPwdResetActivity handed to inject. It looks up the
 * security service by its router path, then copies the captcha key, verification code and verify
 * ticket from the launching intent's extras. Each string falls back to the field's current value
 * when the extras bundle is null or lacks that key.
 */
package com.calvalio.pwd_forgot;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ForgotPwdResetActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
      // When the proxy result reports supported, the method returns before touching the target, so
      // none of the fields below are set.
      if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5357, new Class[]{Object.class}, Void.TYPE).isSupported) {
        return;
      }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject receives anything other than a
        // ForgotPwdResetActivity.
        ForgotPwdResetActivity substitute = (ForgotPwdResetActivity)target;
        substitute.securityService = (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
        // Extras are null-checked before each read. With extras present but the key absent,
        // getString returns the default, which is the field itself, so an earlier captchaKey stays
        // as it was.
        substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
        substitute.verifyCode = substitute.getIntent().getExtras() == null ? substitute.verifyCode : substitute.getIntent().getExtras().getString("verify_code", substitute.verifyCode);
        substitute.verifyTicket = substitute.getIntent().getExtras() == null ? substitute.verifyTicket : substitute.getIntent().getExtras().getString("verify_tkt", substitute.verifyTicket);
    }
}
