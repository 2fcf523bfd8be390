package com.lorrobex.crosscore;

import com.base.track.mq.EventMessageLooper;
import com.bsgamesdk.android.model.LoginCookieDao;
import com.bsgamesdk.android.model.TouristLoginCookieDao;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.utils.ActivityStack;
import com.calvalio.login_service.LoginStart;
import com.calvalio.pub.GscSdk;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.DiskCache;

/**
 * Test rule: LoginStart's stand-in, game activity and screens, with the SDK not yet started: the
 * test gives the stand-in what it needs, then starts the SDK as the game does. Each test is a new
 * install and a new process of the core.
 */
public class CoreStart extends LoginStart {
    @Override
    protected void before() throws Throwable {
        url = server.start(0);
        UserDatabase.instance = null;
        ActivityStack.getInstance().activities = null;
        GscSdk.instance = null;
        // a new install: an empty disk cache, no login left by the former SDK
        DiskCache.getInstance().setDirectory(new File(RuntimeEnvironment.getApplication().getCacheDir(), "disk_cache"));
        new TouristLoginCookieDao(RuntimeEnvironment.getApplication()).clear();
        new LoginCookieDao(RuntimeEnvironment.getApplication()).save(null);
        // the game's activity is kept in a static field, one a process
        Field first = PhoneUtilActivity.class.getDeclaredField("activity");
        first.setAccessible(true);
        first.set(null, null);
        login = server.login;
        pointSdkHere();
        UnityPlayer.currentActivity = Robolectric.buildActivity(PhoneUtilActivity.class).setup().get();
    }

    /** The process ends: its tracking thread stops before the tracking state is reset, so no late event reaches the next test. */
    @Override
    protected void after() {
        EventMessageLooper looper = EventMessageLooper.mInstance;
        if (looper != null) {
            looper.quit();
            looper.interrupt();
            try {
                looper.join(5000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        super.after();
    }

    /** The game's init, with the stand-in's merchant, app, server and app key; waits for the answer. */
    public void init() {
        int answers = events("init").size();
        GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
        until(() -> events("init").size() > answers);
    }
}
