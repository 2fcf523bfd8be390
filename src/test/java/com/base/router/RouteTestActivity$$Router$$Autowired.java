/*
 * Fills the test screen's fields when the router injects it: the title comes from the launch
 * extras and the service from the provider route.
 */
package com.base.router;

import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

/** RouteTestActivity's injector, in the form of the SDK's injectors. */
public class RouteTestActivity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        RouteTestActivity substitute = (RouteTestActivity) target;
        // With no extras, or no title key, the field keeps its current value.
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
        substitute.service = (AutowiredService) Router.getInstance().build("/router_test/Autowired").navigation();
    }
}
