package com.lorrobex.crosscore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.base.track.Track;
import com.base.track.dispather.TrackActions;
import com.base.track.dispather.TrackTimer;
import com.base.track.mq.EventMessageLooper;
import com.base.track.mq.EventMessageQueue;
import com.base.track.report.ReportTrackInfo;
import com.base.track.storage.database.DataBaseManager;
import com.base.track.storage.presistent.config.PersistentLoader;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.GscSdk;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sdkserver.LocalServer;

/**
 * The Unity game's part in the tests that run a job from the start: the game's activity, Unity's
 * init call, and the screens the SDK starts, run until they finish. Also forgets the SDK's
 * singletons, which outlive a test.
 */
public final class UnityGame {

    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Unity's init(merchantId, appId, serverId, appKey) for app 1 of the stand-in; returns once the game hears "init". */
    public Activity init() {
        screens.add(Robolectric.buildActivity(PhoneUtilActivity.class).setup());
        GSCSdkCenter.init("1", "1", "1", "gsc-stand-in-app-key");
        LocalServer.await(() -> {
            runScreens();
            return heard("\"event\":\"init\",\"code\":10010");
        });
        return screens.get(0).get();
    }

    /** Starts the screens the SDK asked for and ends the ones that finished. */
    public void runScreens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        for (ActivityController<? extends Activity> screen : new ArrayList<>(screens)) {
            if (screen.get().isFinishing() && screen != screens.get(0)) {
                screen.pause().stop().destroy();
                screens.remove(screen);
            }
        }
    }

    /** Whether the game got a message containing the text. */
    public static boolean heard(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A later test starts from a process where the SDK never ran. */
    public static void forget() {
        forgetTracking();
        GSCPubCommon.instance = null;
        GscSdk.instance = null;
    }

    /** The SDK's tracking keeps its state in statics: what runs after starts from a process that never tracked. */
    public static void forgetTracking() {
        if (TrackTimer.instance != null) {
            TrackTimer.instance.quit();
        }
        if (EventMessageLooper.mInstance != null) {
            EventMessageLooper.mInstance.quit();
        }
        if (DataBaseManager.INSTANCE != null) {
            DataBaseManager.INSTANCE.database.close();
        }
        TrackTimer.instance = null;
        EventMessageLooper.mInstance = null;
        EventMessageQueue.mInstance = null;
        TrackActions.trackActions = null;
        ReportTrackInfo.reportTrackInfor = null;
        DataBaseManager.INSTANCE = null;
        PersistentLoader.instance = null;
        Track.isInit = false;
        Track.isOpenLocal = false;
        Track.trackConfig = null;
        BaseSDKConnectManager.baseSDKConnectImp = null;
    }
}
