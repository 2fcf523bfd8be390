/*
 * Fills the container activity's injected fields from its launching Intent and the router. The
 * page_name and rollback_path extras replace the current field values only when present, and the
 * route-process service is looked up by its router path.
 */
package com.calvalio.jigsaw;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;

public class JigsawContainerActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    JigsawContainerActivity substitute = (JigsawContainerActivity)target;
    // With no extras bundle, or with the key absent, the field keeps the value it already had.
    substitute.pageName = substitute.getIntent().getExtras() == null ? substitute.pageName : substitute.getIntent().getExtras().getString("page_name", substitute.pageName);

    substitute.rollbackPath = substitute.getIntent().getExtras() == null ? substitute.rollbackPath : substitute.getIntent().getExtras().getString("rollback_path", substitute.rollbackPath);

    substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/common/jigsawService").navigation();
  }
}
