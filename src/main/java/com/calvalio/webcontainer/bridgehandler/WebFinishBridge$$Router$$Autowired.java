/*
 * Fills the router-provided fields of a WebFinishBridge: inject looks up the serialization service
 * for itself and the service routed at /common/web for the target object.
 */
package com.calvalio.webcontainer.bridgehandler;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebFinishBridge$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    public void inject(Object obj) {
        // When PatchProxy.proxy reports the call as supported, inject returns before either field
        // is set.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5994, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // obj must be a WebFinishBridge, or the cast on the next line throws ClassCastException
        // after serializationService has already been set.
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        ((WebFinishBridge) obj).routeProcessService = (RouteProcessService) Router.getInstance().build("/common/web").navigation();
    }
}
