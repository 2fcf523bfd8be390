/*
 * Gives empty bodies to all four NavigationCallback methods, so a subclass overrides only the
 * events it cares about.
 */
package com.base.router.facade.callback;

import com.base.router.facade.Postcard;

/** A NavigationCallback that overrides only what it needs. */
public abstract class NavCallback implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
