/*
 * Adapts java.util.Observer to three callbacks. On the first update it detaches every observer of
 * the Observable, then maps the integer argument 0, 1 or 2 to onFailure, onSuccess or onReset.
 */
package com.calvalio.base;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Observable;
import java.util.Observer;

public abstract class StatusObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void update(Observable o, Object arg) {
        if (PatchProxy.proxy(new Object[]{o, arg}, this, changeQuickRedirect, false, 3603,
                new Class[]{Observable.class, Object.class}, void.class).isSupported) {
            return;
        }
        o.deleteObservers();

        // arg must be a non-null Integer, or the cast and unboxing throw. Any other integer value
        // calls nothing.
        switch ((Integer) arg) {
            case 0:
                onFailure();
                break;
            case 1:
                onSuccess();
                break;
            case 2:
                onReset();
        }
    }

    public abstract void onSuccess();

    public abstract void onFailure();

    public abstract void onReset();

}
