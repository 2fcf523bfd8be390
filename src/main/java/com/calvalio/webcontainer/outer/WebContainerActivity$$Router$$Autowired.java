/*
 * Copies string extras from the launching Intent into WebContainerActivity's public fields, using
 * fixed keys such as "url" and "web_size". inject first resolves a SerializationService through
 * Router and stores it. It then casts its argument to the activity and reads the extras bundle
 * once per field. When the Intent has no extras, or a key is absent, the field keeps the value it
 * already held, so a field initializer such as webSize's default survives. The fields hold Intent
 * values only after inject has run.
 */
package com.calvalio.webcontainer.outer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class WebContainerActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // When PatchProxy reports the call as supported, the method returns before any field is
        // touched, and every field keeps its initial value.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 6086, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException unless obj is a WebContainerActivity, so the caller
        // must pass the activity itself.
        WebContainerActivity substitute = (WebContainerActivity) obj;
        // The null check covers Intents without any extras bundle, and getString's second argument
        // returns the current value when the key is missing. Example: an Intent carrying only
        // "url" leaves route null and webSize at "3".
        substitute.url = (null == substitute.getIntent().getExtras() ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url));
        substitute.route = (null == substitute.getIntent().getExtras() ? substitute.route : substitute.getIntent().getExtras().getString("route", substitute.route));
        substitute.enableClose = (null == substitute.getIntent().getExtras() ? substitute.enableClose : substitute.getIntent().getExtras().getString("enable_close", substitute.enableClose));
        substitute.webSize = (null == substitute.getIntent().getExtras() ? substitute.webSize : substitute.getIntent().getExtras().getString("web_size", substitute.webSize));
        substitute.autoParams = (null == substitute.getIntent().getExtras() ? substitute.autoParams : substitute.getIntent().getExtras().getString("auto_params", substitute.autoParams));
        substitute.containerWidth = (null == substitute.getIntent().getExtras() ? substitute.containerWidth : substitute.getIntent().getExtras().getString("container_width", substitute.containerWidth));
        substitute.containerHeight = (null == substitute.getIntent().getExtras() ? substitute.containerHeight : substitute.getIntent().getExtras().getString("container_height", substitute.containerHeight));
        substitute.matchingUrl = (null == substitute.getIntent().getExtras() ? substitute.matchingUrl : substitute.getIntent().getExtras().getString("container_matching_url", substitute.matchingUrl));
        substitute.urlExtraObject = (null == substitute.getIntent().getExtras() ? substitute.urlExtraObject : substitute.getIntent().getExtras().getString("container_url_extra_object", substitute.urlExtraObject));

        // onCreate passes these three strings on to WebBridgeSetup.registerInfoHandlers, so they
        // must be filled here before that call runs.
        substitute.deviceInfo = (null == substitute.getIntent().getExtras() ? substitute.deviceInfo :
                substitute.getIntent().getExtras().getString("web_business_device_info", substitute.deviceInfo));
        substitute.gameInfo = (null == substitute.getIntent().getExtras() ? substitute.gameInfo :
                substitute.getIntent().getExtras().getString("web_business_game_info", substitute.gameInfo));
        substitute.userInfo = (null == substitute.getIntent().getExtras() ? substitute.userInfo :
                substitute.getIntent().getExtras().getString("web_business_user_info", substitute.userInfo));
    }
}
