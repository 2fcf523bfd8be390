/*
 * Fills the autowired fields of a PreWebActivity. url comes from the launching intent's "url"
 * extra, and routeService comes from the router path "/auth/login". The target must already have
 * its intent, and the activity reads both fields only after this has run.
 */
package com.calvalio.pre_web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class PreWebActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;
	@Override
    public void inject(Object target) {
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4994, new Class[]{Object.class}, Void.TYPE).isSupported) {
            serializationService = Router.getInstance().navigation(SerializationService.class);

            // The cast requires the target to be a PreWebActivity; any other object throws
            // ClassCastException.
            PreWebActivity substitute = (PreWebActivity)target;

            // The current value is kept when the intent has no extras, or when the extras lack
            // "url". For example, an intent with no extras leaves url as it was before injection.
            substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url",substitute.url);
            substitute.routeService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
        }
	}
}
