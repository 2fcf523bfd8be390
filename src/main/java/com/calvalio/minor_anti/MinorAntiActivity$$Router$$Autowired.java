/*
 * Fills a MinorAntiActivity's fields from its launch intent and from router lookups, after
 * fetching the router's serialization service. The two string fields keep their current values
 * when the intent has no extras or lacks the key. The event list and user model are read directly
 * and become null when their extras are absent. Three services are looked up by route path and
 * stored on the activity, which calls them when the player confirms the prompt.
 */
package com.calvalio.minor_anti;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;

public class MinorAntiActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        // If the patch proxy reports the call as handled, injection is skipped and no field on the
        // activity is touched.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 4754, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = (SerializationService) Router.getInstance().navigation(SerializationService.class);
        MinorAntiActivity minorAntiActivity = (MinorAntiActivity) obj;
        // The default passed to getString is the field's own value, so a missing "anti_msg" or
        // "anti_type" key leaves the field as it was instead of nulling it.
        minorAntiActivity.antiMessage = minorAntiActivity.getIntent().getExtras() == null ? minorAntiActivity.antiMessage : minorAntiActivity.getIntent().getExtras().getString("anti_msg", minorAntiActivity.antiMessage);
        minorAntiActivity.antiType = minorAntiActivity.getIntent().getExtras() == null ? minorAntiActivity.antiType : minorAntiActivity.getIntent().getExtras().getString("anti_type", minorAntiActivity.antiType);
        minorAntiActivity.heartEvents = (ArrayList) minorAntiActivity.getIntent().getSerializableExtra("heart_event");
        minorAntiActivity.userInfo = (UserInfoModel) minorAntiActivity.getIntent().getParcelableExtra("model");
        minorAntiActivity.antiService = (RouteProcessService) Router.getInstance().build("/auth/anti").navigation();
        minorAntiActivity.antiRemindService = (RouteProcessService) Router.getInstance().build("/auth/anti_remind").navigation();
        minorAntiActivity.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
