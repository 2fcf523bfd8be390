/*
 * Fills the @Autowired fields of TouristAntiActivity from its launching Intent and from routed
 * services. inject casts the target to the activity, copies three string extras plus the
 * heart_event list and the model parcelable, and then resolves two RouteProcessService instances
 * by route path. The activity reads these fields in refreshViews and in its click handler.
 */
package com.calvalio.tourist_anti;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;

public class TouristAntiActivity$$Router$$Autowired implements ISyringe{
  
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The fields are only injected when the proxy call reports isSupported as false; otherwise
    // every field keeps its current value.
    if(!PatchProxy.proxy(new Object[]{target},this, changeQuickRedirect, false, 5918, new Class[]{Object.class}, Void.TYPE).isSupported){
        serializationService = Router.getInstance().navigation(SerializationService.class);


        TouristAntiActivity substitute = (TouristAntiActivity) target;
        // For each string field, a missing extras Bundle or a missing key keeps the field's
        // current value as the default, so nothing is overwritten with null.
        substitute.antiMessage =
                substitute.getIntent().getExtras() == null ? substitute.antiMessage : substitute.getIntent().getExtras().getString("anti_msg", substitute.antiMessage);
        substitute.antiType =
                substitute.getIntent().getExtras() == null ? substitute.antiType : substitute.getIntent().getExtras().getString("anti_type", substitute.antiType);
        // Unlike the strings, the list and the model are assigned without a fallback, so an absent
        // extra sets them to null.
        substitute.heartEvents =
                (java.util.ArrayList<com.calvalio.base.model.EventModel>) substitute.getIntent().getSerializableExtra("heart_event");
        substitute.userInfo =
                (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
        substitute.fromKey =
                substitute.getIntent().getExtras() == null ? substitute.fromKey : substitute.getIntent().getExtras().getString("key_from", substitute.fromKey);
        // Both services are looked up by route path and cast. The activity later calls
        // notifyCancel on the upgrade service and notifyFinish on the remind service.
        substitute.upgradeService =
                (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();
        substitute.remindService =
                (RouteProcessService) Router.getInstance().build("/auth/anti_remind").navigation();
        }
  }

}
