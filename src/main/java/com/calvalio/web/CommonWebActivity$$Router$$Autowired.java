/*
 * Sets CommonWebActivity.url from the launching Intent's url extra, but only when the proxy call
 * reports isSupported as false; otherwise url keeps its current value.
 */
package com.calvalio.web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class CommonWebActivity$$Router$$Autowired implements ISyringe{
  
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if(!PatchProxy.proxy(new Object[]{target},this, changeQuickRedirect, false, 5932, new Class[]{Object.class}, Void.TYPE).isSupported){
        serializationService = Router.getInstance().navigation(SerializationService.class);


        CommonWebActivity substitute = (CommonWebActivity) target;
        // A missing extras Bundle or a missing url key keeps the field's current value instead of
        // writing null.
        substitute.url =
                substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
        }
  }

}
