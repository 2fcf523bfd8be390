/*
 * Copies the intent extras "key_captcha_type", "captcha_code" and "captcha_url" into the matching
 * fields of the CaptchaActivity passed to inject, after fetching a SerializationService from
 * Router. A field keeps its current value when the intent has no extras bundle, or when its key is
 * missing or mapped to null, since getString then returns the given default.
 */
package com.calvalio.captcha;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class CaptchaActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4162, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a CaptchaActivity; any other object throws ClassCastException
        // before any field is written.
        CaptchaActivity substitute = (CaptchaActivity) target;
        substitute.captchaType = substitute.getIntent().getExtras() == null ? substitute.captchaType : substitute.getIntent().getExtras().getString("key_captcha_type", substitute.captchaType);
        substitute.captchaCode = substitute.getIntent().getExtras() == null ? substitute.captchaCode : substitute.getIntent().getExtras().getString("captcha_code", substitute.captchaCode);
        substitute.captchaUrl = substitute.getIntent().getExtras() == null ? substitute.captchaUrl : substitute.getIntent().getExtras().getString("captcha_url", substitute.captchaUrl);
    }
}
