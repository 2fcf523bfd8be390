/*
 * Base for one step of a route chain: a caller passes a Bundle through withParams, then subscribe
 * clears earlier observers, runs process() and registers the new observer. The step later reports
 * its outcome by calling one of the notify methods. Each notify writes a Logger line, reports a
 * custom event tagged with name(), and posts a main-thread task that marks the Observable changed
 * and broadcasts a status code. Every public method with a body except withParams first consults
 * PatchProxy and returns early when it reports isSupported.
 */
package com.calvalio.base.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.commonlib.logger.Logger;
import com.base.router.launcher.Router;
import com.calvalio.base.StatusObserver;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;
import java.util.Observable;

/**
 * Observers are notified with 0 on interrupt, 1 on finish and 2 on cancel.
 */
public abstract class BaseRouteProcessService extends Observable implements RouteProcessService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by init and null until init runs.
     */
    public Context context;
    /**
     * Replaced wholesale by withParams and null until it is called.
     */
    public Bundle params;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3894, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // The router receives this instance only after context has been assigned, on every init
        // call.
        Router.getInstance().inject(this);
    }

    /**
     * Used in each Logger line and appended to "Route: " in every reported event, so it should
     * stay stable for a given step.
     */
    public abstract String name();

    public void logEvent(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3895, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map is forwarded as the event's params.
        logEvent(name, null);
    }

    public void logEvent(String name, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{name, params}, this, changeQuickRedirect, false, 3896, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a step whose name() returns Login and that logs notifyFinish reports the event
        // notifyFinish under "Route: Login".
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Route: " + name(), name, "", "1", params);
    }

    @Override
    public void notifyFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("RouteProcessService " + name() + " notifyFinish", null, null);
        logEvent("notifyFinish");
        // Posting hands delivery to the main looper, so observers run on the main thread whatever
        // thread called this. When subscribe runs on the main thread, a notify issued inside
        // process() still reaches the observer added after process() returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3900, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // notifyObservers does nothing unless setChanged was called first, and it clears
                // the flag again after broadcasting.
                BaseRouteProcessService.this.setChanged();
                BaseRouteProcessService.this.notifyObservers(1);
            }
        });
    }

    @Override
    public void notifyInterrupt() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("RouteProcessService " + name() + " notifyInterrupt", null, null);
        logEvent("notifyInterrupt");
        // Same posting as in notifyFinish; only the status code differs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3901, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BaseRouteProcessService.this.setChanged();
                BaseRouteProcessService.this.notifyObservers(0);
            }
        });
    }

    @Override
    public void notifyCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d("RouteProcessService " + name() + " notifyCancel", null, null);
        logEvent("notifyCancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3902, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BaseRouteProcessService.this.setChanged();
                BaseRouteProcessService.this.notifyObservers(2);
            }
        });
    }

    @Override
    public Observable subscribe(StatusObserver observer) {
        Observable obj;
        // A supported proxy result supplies the returned Observable and skips the whole
        // subscription.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 3889, new Class[]{StatusObserver.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Logger.d("RouteProcessService " + name() + " subscribe", null, null);
        logEvent("subscribe");
        // A step runs for one chain: the observer of a chain that a page left without ending
        // (a closed login screen) is dropped, or both chains would go on from here.
        deleteObservers();
        // process() runs before the observer is registered; the posted delivery in the notify
        // methods keeps an early notify from being lost.
        process();
        // A null observer is not added, since Observable.addObserver rejects null; the step still
        // runs and this is returned in both branches.
        if (observer != null) {
            addObserver(observer);
            obj = this;
        } else {
            obj = this;
        }
        return obj;
    }

    @Override
    public void unSubscribe(StatusObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 3890, new Class[]{StatusObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d("RouteProcessService " + name() + " unSubscribe", null, null);
        logEvent("unSubscribe");
        // Removing an observer that is not registered, or that deleteObservers already dropped,
        // has no effect.
        deleteObserver(observer);
    }

    @Override
    public RouteProcessService withParams(Bundle bundle) {
        // Not routed through PatchProxy; it returns this so the call can chain into subscribe, as
        // RouteMapRunner does.
        this.params = bundle;
        return this;
    }
}
