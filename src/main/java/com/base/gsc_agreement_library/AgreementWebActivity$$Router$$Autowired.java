/*
 * Fills AgreementWebActivity.agreementUrl from the launching intent's "url" extra when inject is
 * given that activity, and also looks up a SerializationService through the router.
 */
package com.base.gsc_agreement_library;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class AgreementWebActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1637, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = Router.getInstance().navigation(SerializationService.class);
            AgreementWebActivity agreementWebActivity = (AgreementWebActivity) obj;
            String str = "url";
            Bundle extras = agreementWebActivity.getIntent().getExtras();
            // With no extras the field keeps its current value, and getString with a default also
            // keeps it when the "url" key is absent.
            agreementWebActivity.agreementUrl = extras == null ? agreementWebActivity.agreementUrl : extras.getString(str, agreementWebActivity.agreementUrl);
        }
    }
}
