/*
 * Wraps the host's Instrumentation and main-thread Handler.Callback so that one object can stand
 * in for both while keeping their behaviour. The constructor takes the replaced instrumentation
 * and setOriginCallback the replaced callback. Each override passes its arguments unchanged to
 * origin, and handleMessage passes its message to originCallback. Only the overrides shown
 * forward: any other Instrumentation method runs the base class's own code on this instance, not
 * origin's.
 */
package com.base.bgcplugin.framework;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Put in place of the host's instrumentation and main-thread Handler callback. It hands every call
 * on to the instrumentation and callback it replaced.
 */
public class HookInstrumentation extends Instrumentation implements Handler.Callback {

    public final InstalledPluginManager pluginManager;
    public final Instrumentation origin;
    /**
     * Not final because it is set after construction; until setOriginCallback runs it is null, and
     * handleMessage then consumes no message.
     */
    public Handler.Callback originCallback;

    public HookInstrumentation(InstalledPluginManager pluginManager, Instrumentation origin) {
        this.pluginManager = pluginManager;
        this.origin = origin;
    }

    public void setOriginCallback(Handler.Callback callback) {
        this.originCallback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false, whether there is no callback or the callback declines, lets the Handler
        // go on to its own handleMessage, so the main thread still processes the message.
        return originCallback != null && originCallback.handleMessage(msg);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // The class loader is passed on unchanged; origin builds the activity with whatever loader
        // the caller chose.
        return origin.newActivity(cl, className, intent);
    }

    @Override
    public Application newApplication(ClassLoader cl, String className, Context context)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        return origin.newApplication(cl, className, context);
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        origin.callActivityOnCreate(activity, icicle);
    }

    @Override
    public void callApplicationOnCreate(Application app) {
        origin.callApplicationOnCreate(app);
    }

    @Override
    public void finish(int resultCode, Bundle results) {
        origin.finish(resultCode, results);
    }

    @Override
    public void onDestroy() {
        origin.onDestroy();
    }

    @Override
    public void runOnMainSync(Runnable runner) {
        origin.runOnMainSync(runner);
    }

    @Override
    public void waitForIdle(Runnable recipient) {
        origin.waitForIdle(recipient);
    }

    @Override
    public void waitForIdleSync() {
        origin.waitForIdleSync();
    }

    @Override
    public Activity startActivitySync(Intent intent) {
        return origin.startActivitySync(intent);
    }

    @Override
    public Context getContext() {
        return origin.getContext();
    }

    @Override
    public Context getTargetContext() {
        return origin.getTargetContext();
    }
}
