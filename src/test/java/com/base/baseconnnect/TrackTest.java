/*
 * Robolectric tests of event tracking against a local server. Each test starts tracking with fixed
 * ids, opens it with a config string, reports events, and then checks the BaseBean rows in the
 * database and the requests the server recorded. UnityGame is reset before and after each test.
 * The tests cover: upload after Unity init, foreground counting, window callback chaining,
 * sampling and strategy refusal, a failed upload, and timed batch upload.
 */
package com.base.baseconnnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;

import com.base.track.Track;
import com.base.track.dispather.TrackLifecycle;
import com.base.track.storage.database.DataBaseManager;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;
import com.lorrobex.crosscore.UnityGame;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LocalServer;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class TrackTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    private BaseSDKConnectManager manager;

    @Before
    public void setUp() {
        UnityGame.forget();
        local.pointSdkHere();
        manager = BaseSDKConnectManager.getInstance();
        // The last argument, 5.1.0, is the version that the strategy in
        // samplingAndStrategiesKeepTrackingOff matches.
        manager.initTrack(app, "", "buvid", "1", "udid", "2", "3", "4", "1", "5.1.0");
    }

    @After
    public void forget() {
        UnityGame.forget();
    }

    /**
     * trackData is a JSON string inside the JSON, hence the double escaping; openTracking(101, "")
     * yields trackData {"logState":"1","androidPercent":101,"strategy":[]}.
     */
    private void openTracking(int androidPercent, String strategy) {
        manager.setTrackConfig("{\"baseCmptConfigNew\":{\"isEncrypt\":\"0\",\"trackData\":\"{\\\"logState\\\":\\\"1\\\","
                + "\\\"androidPercent\\\":" + androidPercent + ",\\\"strategy\\\":[" + strategy + "]}\"}}");
        // Runs the work the config posted to the main looper, so the assertions see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** pageName, eventId, logType, model_name, Uploaded of the stored events with these ids, by eventId. */
    private String rows(String... eventIds) {
        StringBuilder rows = new StringBuilder();
        // Builds one placeholder per id, "(?, ?)" for two ids; with no ids, repeat(-1) throws
        // IllegalArgumentException. Ordering by eventId makes the output deterministic, with close
        // before open.
        try (Cursor cursor = DataBaseManager.getInstance(app).database.rawQuery("select pageName, eventId, logType, model_name, Uploaded"
                + " from BaseBean where eventId in (?" + ", ?".repeat(eventIds.length - 1) + ") order by eventId", eventIds)) {
            while (cursor.moveToNext()) {
                // A row reads, for example, "share,page,click,btn,1;" for pageName share, eventId
                // page, logType click, model btn, uploaded.
                rows.append(cursor.getString(0)).append(',').append(cursor.getString(1)).append(',').append(cursor.getString(2))
                        .append(',').append(cursor.getString(3)).append(',').append(cursor.getInt(4)).append(';');
            }
        }
        return rows.toString();
    }

    @Test
    public void eventReportedAfterUnityInitIsStoredUploadedAndMarked() {
        // init's CDN config opens tracking
        new UnityGame().init();
        assertTrue(Track.isInit);
        LocalServer.await(() -> !local.server.calls("/collector/admin/config").isEmpty());

        Map<String, String> extension = new HashMap<>();
        extension.put("k", "v");
        manager.reportClickEvent(true, "share", "page", "btn", "1", extension);
        LocalServer.await(() -> rows("page").equals("share,page,click,btn,1;"));

        SdkServer.Call upload = null;
        // Keeps the last report call whose body names event page; if there is none, upload stays
        // null and the next line throws NullPointerException.
        for (SdkServer.Call call : local.server.calls("/collector/api/report")) {
            upload = call.body.contains("\"event_id\":\"page\"") ? call : upload;
        }
        assertEquals("L-EVENT-TRACING-SDK", upload.headers.get("L-App-Id"));
        assertTrue(upload.body, upload.body.contains("\"module\":\"btn\""));
        assertTrue(upload.body, upload.body.contains("\"event_type\":\"1\""));
        // The extension map travels as an escaped JSON string inside the body, hence the
        // backslashed quotes.
        assertTrue(upload.body, upload.body.contains("\\\"k\\\":\\\"v\\\""));
    }

    @Test
    public void aScreenPausedAndResumedWithoutStoppingIsStillCountedInTheForeground() {
        // 101 is above every roll of 1 to 100, so sampling always lets tracking on.
        openTracking(101, "");
        assertTrue(Track.isInit);
        int before = TrackLifecycle.activityAount;
        // a system dialog over the game's screen, or a multi-window focus change
        Robolectric.buildActivity(PhoneUtilActivity.class).setup().pause().resume().pause().resume();
        // Creating the screen counts once, and pause/resume pairs without a stop leave the count
        // unchanged.
        assertEquals(before + 1, TrackLifecycle.activityAount);
    }

    @Test
    public void aWindowCallbackSetBeforeTrackingStillGetsTheWindowsEvents() {
        List<String> reached = new ArrayList<>();
        // another library wraps each window's callback before tracking does
        ClassLoader loader = getClass().getClassLoader();
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(loader,
                new Class<?>[]{Application.ActivityLifecycleCallbacks.class}, (callbacks, method, args) -> {
                    if (method.getName().equals("onActivityCreated")) {
                        Window window = ((Activity) args[0]).getWindow();
                        Window.Callback activity = window.getCallback();
                        window.setCallback((Window.Callback) Proxy.newProxyInstance(loader, new Class<?>[]{Window.Callback.class},
                                (wrapper, call, values) -> reached.add(call.getName()) ? call.invoke(activity, values) : null));
                    }
                    return null;
                }));
        openTracking(101, "");
        Activity game = Robolectric.buildActivity(PhoneUtilActivity.class).setup().get();
        // Goes through whatever callback the window ends up with; reaching the proxy means each
        // wrapper added after it passed the call on.
        game.getWindow().getCallback().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(reached.toString(), reached.contains("dispatchKeyEvent"));
    }

    @Test
    public void samplingAndStrategiesKeepTrackingOff() {
        // the roll is 1..100 and must stay below androidPercent
        openTracking(1, "");
        assertFalse(Track.isOpenLocal);
        // a strategy that excludes this SDK version stops init
        openTracking(101, "{\"type\":\"0,0,0,1,0,0,0\",\"value\":\"0,0,0,5.1.0,0,0,0\"}");
        assertFalse(Track.isInit);

        manager.reportClickEvent(true, "share", "page", "btn", "1", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(local.server.calls("/collector/admin/config").isEmpty());
        assertTrue(local.server.calls("/collector/api/report").isEmpty());
    }

    @Test
    public void failedUploadLeavesTheRowPending() throws Exception {
        openTracking(101, "");
        LocalServer.await(() -> !local.server.calls("/collector/admin/config").isEmpty());
        // The server stops after the config arrives, so the upload that follows fails.
        local.server.stop();

        manager.reportClickEvent(true, "share", "page", "btn", "1", null);
        LocalServer.await(() -> rows("page").equals("share,page,click,btn,0;"));
        // Gives the upload attempt time to fail and its main-thread result time to run before the
        // row is checked again.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("share,page,click,btn,0;", rows("page"));
    }

    @Test
    public void logEnableUploadsPendingRowsInBatchesOnTheTimer() {
        openTracking(101, "");
        // the collector's config turns logEnable on
        LocalServer.await(() -> "true".equals(Track.getTrackConfig().getLog_enable()));

        manager.reportPageViewEvent(false, "login", "open", "account", "1", null);
        manager.reportCustomEvent(false, "login", "close", "account", "1", null);
        LocalServer.await(() -> rows("open", "close").equals("login,close,custom,account,0;login,open,pv,account,0;"));
        // With logEnable on, events wait for the timer and nothing is sent right away.
        assertTrue(local.server.calls("/collector/api/report").isEmpty());

        // Advances the main looper's clock by 30 seconds so the upload timer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        LocalServer.await(() -> rows("open", "close").equals("login,close,custom,account,1;login,open,pv,account,1;"));
        SdkServer.Call upload = local.server.calls("/collector/api/report").get(0);
        // Splitting on "log_id" gives n+1 parts for n occurrences: 3 parts means both rows went in
        // one request.
        assertEquals(2, upload.body.split("\"log_id\"").length - 1);
    }
}
