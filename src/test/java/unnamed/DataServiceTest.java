/*
 * Runs the data service's heartbeat and statistics reporting against the in-process server. Each
 * test clears the SDK's statics, points the SDK at the server and binds a real DataService through
 * the shadow application; heartbeat timing is driven by advancing the main looper's clock, and
 * results are read from the calls the server recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.base.gsc_data.model.DataParamsModel;
import com.base.gsc_data.service.DataService;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.pub.GSCPubCommon;
import com.lorrobex.crosscore.GSCSdkCenter;
import com.lorrobex.crosscore.UnityGame;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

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
import sdkserver.TrackEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    /**
     * Starts the server on a free port before each test and stops it after.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();
    @Before
    public void setUp() {
        // Clears statics first, so a test starts clean even if an earlier run in the same process
        // left SDK state behind.
        forgetService();
        local.pointSdkHere();
        // the system's part: binding the data service hands out the service's binder
        DataService service = Robolectric.buildService(DataService.class).create().get();
        // Robolectric gives bindService no real service; this makes binding DataService deliver
        // this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class),
                service.onBind(new Intent(app, DataService.class)));
    }

    /**
     * Also run after each test: these singletons live in statics and would carry one test's state
     * into the next.
     */
    @After
    public void forgetService() {
        UnityGame.forget();
        ConfigManager.stopped = false;
        DataServiceManager.dataService = null;
        SchemaConfig.instance = null;
        DataSdkManager.instance = null;
        RecordDatabase.instance = null;
        UserDatabase.instance = null;
    }

    /**
     * Gathers the message field of each call the server recorded under "/", in order.
     */
    private List<String> statistics() {
        List<String> messages = new ArrayList<>();
        for (SdkServer.Call call : local.server.calls("/")) {
            messages.add(call.field("message"));
        }
        return messages;
    }

    private int heartbeats() {
        return local.server.calls("/app/v2/time/heartbeat").size();
    }

    /**
     * The data service runs its heartbeat timer once it has the server's rate, and loads the day's
     * totals in the background (the device takes the rate's seconds; the test's clock none).
     */
    private void awaitTheRate() {
        // The rate is kept in milliseconds, so REC_RATE seconds is expected times 1000; the pool
        // having no active tasks means the background load of the totals is done.
        LocalServer.await(() -> SchemaConfig.getInstance().getMinimumIntervalTime() == TrackEndpoints.REC_RATE * 1000L
                && ((ThreadPoolExecutor) ThreadPoolManager.executor).getActiveCount() == 0);
    }

    private void waitSeconds(int seconds) {
        // Advances the main looper's clock, running the timer tasks that come due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void unityStartAfterLoginSendsHeartbeatsAtTheServersRateUntilStop() {
        Activity game = new UnityGame().init();
        GSCSdkCenter.login();
        // the end of the login chain, as its last screen hands the user on
        SdkUtils.notifyLoginSuccess("{\"uid\":\"42\",\"uname\":\"player\",\"access_key\":\"ak\",\"expires\":\"0\"}");
        LocalServer.await(() -> UnityGame.heard("\"event\":\"login\",\"code\":10010"));

        GSCSdkCenter.start();
        awaitTheRate();
        // The rate request carries the logged-in uid, 42.
        assertEquals("42", local.server.calls("/app/time/conf").get(0).field("uid"));
        LocalServer.await(() -> statistics().contains("BecomeActive"));

        // One second short of the rate no heartbeat is due; the next second makes the first.
        waitSeconds(TrackEndpoints.REC_RATE - 1);
        assertEquals(0, heartbeats());
        waitSeconds(1);
        // the heartbeat, then its statistics log to the collector
        LocalServer.await(() -> heartbeats() == 1 && heartbeatLogged());
        SdkServer.Call heartbeat = local.server.calls("/app/v2/time/heartbeat").get(0);
        // The first heartbeat reports the rate as interval_time and a client count of 1.
        assertEquals(String.valueOf(TrackEndpoints.REC_RATE), heartbeat.field("interval_time"));
        assertEquals("1", heartbeat.field("client_count"));

        waitSeconds(TrackEndpoints.REC_RATE);
        LocalServer.await(() -> heartbeats() == 2);
        SdkServer.Call second = local.server.calls("/app/v2/time/heartbeat").get(1);
        // Totals add up across beats: the second reports 2 × REC_RATE seconds over 2 beats.
        assertEquals(String.valueOf(2 * TrackEndpoints.REC_RATE), second.field("total_time"));
        assertEquals("2", second.field("total_count"));

        GSCSdkCenter.stop();
        LocalServer.await(() -> statistics().size() == 2);
        // Three rate periods pass after stop with no further heartbeat, as the final count of 2
        // shows.
        waitSeconds(3 * TrackEndpoints.REC_RATE);
        // Offline, online and destroy each add one statistics message, awaited one at a time to
        // keep the order checked at the end.
        GSCPubCommon.getInstance().appOffline(game);
        LocalServer.await(() -> statistics().size() == 3);
        GSCPubCommon.getInstance().appOnline(game);
        LocalServer.await(() -> statistics().size() == 4);
        GSCPubCommon.getInstance().appDestroy(game);
        LocalServer.await(() -> statistics().size() == 5);
        assertEquals("[BecomeActive, stop, EnterBackground, BecomeActive, Destroy]", statistics().toString());
        assertEquals(2, heartbeats());
    }

    @Test
    public void refusedDataConfigStillStartsTheHeartbeats() {
        ((TrackEndpoints.Conf) local.server.routes.get("/app/time/conf")).down = true;
        new UnityGame().init();
        GSCSdkCenter.login();
        SdkUtils.notifyLoginSuccess("{\"uid\":\"42\",\"uname\":\"player\",\"access_key\":\"ak\",\"expires\":\"0\"}");
        LocalServer.await(() -> UnityGame.heard("\"event\":\"login\",\"code\":10010"));

        GSCSdkCenter.start();
        // the clock runs a second at a time, whenever the refusal is answered, until a heartbeat
        // comes at the default rate
        LocalServer.await(() -> {
            waitSeconds(1);
            return heartbeats() > 0;
        });
        // The refused rate request is made once and not retried.
        assertEquals(1, local.server.calls("/app/time/conf").size());
        assertEquals("42", local.server.calls("/app/v2/time/heartbeat").get(0).field("uid"));
    }

    /** The heartbeat's statistics log reached the collector. */
    private boolean heartbeatLogged() {
        for (SdkServer.Call call : local.server.calls("/collector/api/report")) {
            if (call.body.contains("\"logType\":\"heartbeat\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void antiAddictionEventInTheAnswerOpensTheMinorScreenAndStopsHeartbeats() throws Exception {
        // Sets up the HTTP client and router directly, without the game's init.
        AppContextHolder.getInstance().init(app).configure().setRequest(new HttpRequest.Builder(app).build());
        Router.init(app);
        // Gives the SDK its heartbeat settings from the server's base component config.
        SdkConfig.getInstance().parseHeartbeats("{\"baseCmptConfigNew\":" + SdkServer.json(TrackEndpoints.baseCmptConfig()) + "}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataParamsModel params = new DataParamsModel();
        params.setUid("42");
        params.setServer_id("2");
        params.setApp_id("1");
        params.setMerchant_id("3");
        DataSdkManager data = DataSdkManager.getInstance();
        data.initWithCallback(app, params, "key", () -> { });
        // The data service is ready only once it has a login uuid.
        LocalServer.await(() -> DataServiceManager.getDataUpModel().getLogin_uuid() != null);
        UserInfoModel user = new UserInfoModel();
        user.uid = "42";
        UserDatabase.getInstance(app).saveUser("42", "1", user);
        ((TrackEndpoints.Heartbeat) local.server.routes.get("/app/v2/time/heartbeat")).limits.put("42", (long) TrackEndpoints.REC_RATE);

        data.appCreate(activity);
        awaitTheRate();
        waitSeconds(TrackEndpoints.REC_RATE);
        LocalServer.await(() -> {
            // Peeks without taking, so the intent is still there for the assertion below.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals("com.calvalio.minor_anti.MinorAntiActivity");
        });
        Intent screen = shadowOf(app).getNextStartedActivity();
        // The minor screen gets the answer's events in the extra heart_event: one here.
        assertEquals(1, ((List<?>) screen.getSerializableExtra("heart_event")).size());

        // Two more rate periods would bring two more beats if they had not stopped.
        waitSeconds(2 * TrackEndpoints.REC_RATE);
        // a heartbeat sent would have reached the stand-in by now
        Thread.sleep(500);
        assertEquals(1, heartbeats());
    }
}
