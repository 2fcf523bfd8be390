package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/** Told how a navigation went: route found or lost, screen started, or stopped by an interceptor. */
public interface NavigationCallback {
    void onFound(Postcard postcard);

    void onLost(Postcard postcard);

    void onArrival(Postcard postcard);

    void onInterrupt(Postcard postcard);
}
