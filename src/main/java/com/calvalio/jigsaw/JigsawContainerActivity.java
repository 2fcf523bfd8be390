/*
 * Hosts a page started by name for the current user. Setup registers four event handlers in a
 * shared pool, shows a loading dialog, and starts the page, hiding the dialog when the request
 * succeeds or fails. Close events end either this screen or the whole flow and notify the
 * route-process service. On error, it navigates to the rollback route when one was supplied.
 */
package com.calvalio.jigsaw;

import android.text.TextUtils;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.ui.IRequest;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCActivity;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.jigsaw.event.CloseAllEvent;
import com.calvalio.jigsaw.event.CloseEvent;
import com.calvalio.jigsaw.event.JumpEvent;
import com.calvalio.jigsaw.event.ReportEvent;

@Route(path = "/gsc_jigsaw/ContainerActivity")
public class JigsawContainerActivity extends GSCActivity{
    @Autowired
    public String pageName;
    @Autowired
    public String rollbackPath;
    @Autowired
    public RouteProcessService routeProcessService;

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutResId(this, "gsc_activity_jigsaw");
    }

    @Override
    public void initViews() {
        // Handlers are registered under these string keys before start is called.
        EventPool.getInstance().addEvent("closeAllEvent", new CloseAllEvent());
        EventPool.getInstance().addEvent("closeEvent", new CloseEvent());
        EventPool.getInstance().addEvent("jumpEvent", new JumpEvent());
        EventPool.getInstance().addEvent("reportEvent", new ReportEvent());

        showLoadingDialog();
        // pageName comes from the page_name extra. Both callbacks dismiss the loading dialog, so
        // it is closed whichever way the request ends.
        start(pageName, UpDataModel.getUid(), new IRequest() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void callBack(BaseEvent event) {
        // CloseEvent finishes only this activity. CloseAllEvent clears callback state and reports
        // a login cancel instead of calling finish here. Both notify the route-process service
        // afterwards.
        if (event instanceof CloseEvent){
            finish();
            routeProcessService.notifyFinish();
        }
        if (event instanceof CloseAllEvent){
            clearCallbackState();
            callbackLoginCancel();
            routeProcessService.notifyFinish();
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // With no rollback path, nothing happens beyond the base class's error handling.
        if (!TextUtils.isEmpty(rollbackPath)){
            Router.getInstance().build(rollbackPath).navigation(this);
        }
    }
}
