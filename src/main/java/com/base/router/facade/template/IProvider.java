package com.base.router.facade.template;

import android.content.Context;

/** A service the router hands out: created once per class, then init with the application context. */
public interface IProvider {
    void init(Context context);
}
