/*
 * Fills ImageCaptchaActivity's @Autowired fields from the launching Intent when inject is handed
 * that activity. captchaRes comes from the "captcha_model" parcelable extra and captchaType from
 * the "key_captcha_type" string extra.
 */
package com.calvalio.captcha;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.captcha.model.CaptchaResModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class ImageCaptchaActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override // com.base.router.facade.template.ISyringe
    public void inject(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4185, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject is given any other object.
        ImageCaptchaActivity imageCaptchaActivity = (ImageCaptchaActivity) obj;
        imageCaptchaActivity.captchaRes = (CaptchaResModel) imageCaptchaActivity.getIntent().getParcelableExtra("captcha_model");
        // With no extras, or no "key_captcha_type" entry, captchaType keeps the value it already
        // had instead of becoming null.
        imageCaptchaActivity.captchaType = imageCaptchaActivity.getIntent().getExtras() == null ? imageCaptchaActivity.captchaType : imageCaptchaActivity.getIntent().getExtras().getString("key_captcha_type", imageCaptchaActivity.captchaType);
    }
}
