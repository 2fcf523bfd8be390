/*
 * Keeps the application context in a static field. setGlobeContext must run before any
 * getGlobeContext call, which otherwise throws NullPointerException.
 */
package com.base.track.constants;

import android.content.Context;

public class GlobeContext {
    public static Context globeContext;

    public static Context getGlobeContext() {
        if (globeContext == null) {
            throw new NullPointerException("context is null, you need init sdk first");
        }
        return globeContext;
    }

    public static void setGlobeContext(Context context){
        globeContext = context.getApplicationContext();
    }
}
