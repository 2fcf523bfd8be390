/*
 * Walks a list of GSRoute entries from index onward. Each step resolves the route's URI to a
 * BaseRouteProcessService through the Router, merges parameters into a fresh Bundle and subscribes
 * to that service. The step's observer decides what comes next, and every advance builds a new
 * RouteMapRunner with the same map name, routes, params and callback but the next index, so
 * progress lives in a chain of runners rather than in a loop. The callback gets onFinish once the
 * index passes the last route, and onFailure when a route is invalid, missing without isAllowLost,
 * or fails without isAllowFailure.
 */
package com.calvalio.base.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.router.launcher.Router;
import com.calvalio.base.GSRoute;
import com.calvalio.base.StatusObserver;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.List;
import java.util.Map;

/**
 * Runs the routes of a route map in order, one service after another.
 */
public class RouteMapRunner {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mapName;
    public List<GSRoute> routes;
    public Bundle params;
    /**
     * Position of the route this runner handles; a value equal to or past routes.size() means the
     * map is done.
     */
    public int index;
    /**
     * May be null; every use is null-checked.
     */
    public LoginListener callback;

    public RouteMapRunner(String mapName, List<GSRoute> routes, Bundle params, int index, LoginListener callback) {
        this.mapName = mapName;
        this.routes = routes;
        this.params = params;
        this.index = index;
        this.callback = callback;
    }

    public void navigateNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3883, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (this.index >= this.routes.size()) {
            log("RouteMap onFinish");
            if (this.callback != null) {
                this.callback.onFinish();
            }
        } else {
            int currentIndex = this.index;
            GSRoute route = this.routes.get(currentIndex);
            // A null entry or an empty URI ends the whole map with onFailure, and no allowance
            // flag is consulted. For a null entry the logged text is an empty string.
            if (route == null || TextUtils.isEmpty(route.getUriStr())) {
                String log2 = "";
                if (route != null) {
                    log2 = route.getUriStr() + " (invalid route)";
                }
                log(log2);
                if (this.callback != null) {
                    this.callback.onFailure();
                    return;
                }
                return;
            }
            // The navigation result is cast, so the URI must resolve to a BaseRouteProcessService
            // or to nothing.
            final BaseRouteProcessService service = (BaseRouteProcessService) Router.getInstance().build(Uri.parse(route.getUriStr())).navigation();
            if (service == null) {
                log(route.getUriStr() + " (Service not found) with isAllowLost=" + route.isAllowLost());
                if (route.isAllowLost()) {
                    // ++this.index also advances this runner's own index before the new runner
                    // takes it; e.g. a lost route at index 1 continues with a runner at index 2.
                    new RouteMapRunner(this.mapName, this.routes, this.params, ++this.index, this.callback).navigateNext();
                } else if (this.callback != null) {
                    this.callback.onFailure();
                }
            } else {
                // Route params are written first and the runner's params are added over them, so
                // the runner wins on a shared key: route mode=a with runner mode=b gives the
                // service mode=b. Each route value is cast to String.
                Bundle bundle = new Bundle();
                if (route.getParams() != null) {
                    for (String key : route.getParams().keySet()) {
                        bundle.putString(key, (String) route.getParams().get(key));
                    }
                }
                bundle.putAll(this.params);
                // The observer hears only this single step, since subscribe drops any observers
                // the service held before.
                service.withParams(bundle).subscribe(new StatusObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3888, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        RouteMapRunner.this.log(service.name() + " onFinish");
                        new RouteMapRunner(RouteMapRunner.this.mapName, RouteMapRunner.this.routes, RouteMapRunner.this.params, ++RouteMapRunner.this.index, RouteMapRunner.this.callback).navigateNext();
                    }

                    @Override
                    public void onFailure() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3886, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        RouteMapRunner.this.log(service.name() + " onInterrupt with isAllowFailure=" + route.isAllowFailure());
                        if (route.isAllowFailure()) {
                            new RouteMapRunner(RouteMapRunner.this.mapName, RouteMapRunner.this.routes, RouteMapRunner.this.params, ++RouteMapRunner.this.index, RouteMapRunner.this.callback).navigateNext();
                        } else if (RouteMapRunner.this.callback != null) {
                            RouteMapRunner.this.callback.onFailure();
                        }
                    }

                    @Override
                    public void onReset() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3887, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else {
                            RouteMapRunner.this.log(service.name() + " onCancel");
                        }
                    }
                });
            }
        }
    }

    /**
     * Reports the text with no extra params, under "RouteMap: " plus mapName.
     */
    public void log(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3884, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            report(name, null);
        }
    }

    public void report(String name, Map<String, String> params2) {
        if (PatchProxy.proxy(new Object[]{name, params2}, this, changeQuickRedirect, false, 3885, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "RouteMap: " + this.mapName, name, "", "1", params2);
    }
}
