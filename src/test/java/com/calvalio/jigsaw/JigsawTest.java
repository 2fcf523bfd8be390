/*
 * Exercises the jigsaw UI engine under Robolectric against a local server. One test opens the
 * container through the router's jigsaw service and clicks its served components. Two others
 * render page JSON through ViewManager to see how an unknown component and an unstyled button are
 * handled. The engine keeps its state in static fields (Jigsaw.isInit, viewConfig,
 * EventPool.INSTANCE, EventManager.eventManager), so setUp clears and re-creates them and forget
 * clears them after each test. Views are found by tag, and the tests expect each tag to be the
 * component's id.
 */
package com.calvalio.jigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.base.jigsaw.Jigsaw;
import com.base.jigsaw.cache.ViewCache;
import com.base.jigsaw.config.ViewConfig;
import com.base.jigsaw.event.BaseEvent;
import com.base.jigsaw.event.EventManager;
import com.base.jigsaw.event.EventPool;
import com.base.jigsaw.manager.ViewManager;
import com.base.jigsaw.parser.PageBean;
import com.base.jigsaw.parser.TrackData;
import com.base.router.launcher.Router;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.web.CommonWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import sdkserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class JigsawTest {

    @Rule
    public LocalServer local = new LocalServer();

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.init(app);
        // Sends the SDK's requests to the local server; the help link's expected URL below is
        // built from local.url.
        local.pointSdkHere();
        // the jigsaw keeps its state in statics: each test starts from a process where init ran once
        Jigsaw.isInit = false;
        EventManager.eventManager = null;
        EventPool.INSTANCE = null;
        // The config is built open, so jigsaw pages are enabled for every test in this class.
        Jigsaw.init(app, new ViewConfig.Builder().isOpen(true).Build(), "buvid", "1", "1", "5.1.0");
    }

    /** What runs after finds the jigsaw as a process where it never started. */
    @After
    public void closeJigsaw() {
        forget();
    }

    /**
     * Public and static so other test classes can reset the same state; unlike setUp it leaves
     * viewConfig null instead of rebuilding it.
     */
    public static void forget() {
        Jigsaw.isInit = false;
        Jigsaw.viewConfig = null;
        EventPool.INSTANCE = null;
        EventManager.eventManager = null;
    }

    static View view(Activity activity, String id) {
        // Searches the whole window by tag, so a view is found however deeply the page nests it;
        // the result is null when no view has the tag.
        return activity.getWindow().getDecorView().findViewWithTag(id);
    }

    @Test
    public void containerBuildsTheServedPageAndClicksRunTheirEvents() {
        // The service reads the page to show from this parameter.
        Bundle params = new Bundle();
        params.putString("page_name", "forget");
        ((BaseRouteProcessService) Router.getInstance().build("/common/jigsawService").navigation()).withParams(params).subscribe(null);
        // The service only starts the container, and Robolectric records that intent without
        // creating the activity, so the intent is taken here and the activity is built with
        // setup().
        Intent intent = shadowOf(app).getNextStartedActivity();
        final JigsawContainerActivity page = Robolectric.buildActivity(JigsawContainerActivity.class, intent).setup().get();
        // The layout loads asynchronously, so this polls until the close view exists before the
        // title is read.
        LocalServer.await(() -> view(page, "close") != null);
        assertEquals("找回密码", ((TextView) view(page, "title")).getText().toString());

        final List<String> reported = new ArrayList<>();
        // The current report handler is kept so the wrapper below can record each event id and
        // still pass the call on, leaving real reporting in place.
        final BaseEvent report = EventPool.getInstance().getEventMap().get(EventPool.REPORT_EVENT);
        // Replaces the handler under the same key, so every reporting click goes through the
        // wrapper first.
        EventPool.getInstance().addEvent(EventPool.REPORT_EVENT, new BaseEvent() {
            @Override
            public void call(Context context, String parameters, TrackData trackData) {
                reported.add(trackData.getEventId());
                report.call(context, parameters, trackData);
            }
        });
        view(page, "help").performClick();
        // The click's work is posted to the main looper, and idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), help.getComponent().getClassName());
        // The expected URL follows local.url, the local server's base address.
        assertEquals(local.url + "/sdk/service.html", help.getStringExtra("url"));

        view(page, "close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The order follows the clicks, help then close; a click that failed to report would
        // shorten the list.
        assertEquals("[jigsaw_click_help, jigsaw_click_close]", reported.toString());
    }

    @Test
    public void anUnknownComponentIsLeftOutOfThePage() {
        // A frame layout page with two children: a "video" component the engine does not build,
        // and a sized "text" component with content and colour.
        PageBean bean = new Gson().fromJson("{\"id\":\"p\",\"attr\":{\"width\":-1,\"height\":-1},\"option\":{\"layout\":\"frameLayout\"},"
                + "\"children\":[{\"id\":\"clip\",\"componentName\":\"video\",\"attr\":{},\"option\":{}},"
                + "{\"id\":\"hint\",\"componentName\":\"text\",\"attr\":{\"width\":100,\"height\":20},"
                + "\"option\":{\"fontContent\":\"hi\",\"fontColor\":\"#FF333333\"}}]}", PageBean.class);
        // Seeds the cache so ViewManager finds this page by the name "unknown".
        ViewCache.getInstance().addParserView("unknown", bean);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The asserts read the content view right after this call, so the page must already be
        // attached when it returns.
        new ViewManager(null).loadViewAsync(activity, Jigsaw.getInstance().getViewConfig(), "unknown", 1, null);

        // The built page is the first child of the activity's content frame.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Only the text child is left; the video child is dropped rather than replaced.
        assertEquals(1, root.getChildCount());
        assertNull(root.findViewWithTag("clip"));
        assertEquals("hi", ((TextView) root.findViewWithTag("hint")).getText().toString());
    }

    @Test
    public void aButtonWithoutAColourIsShown() {
        // A button with a size but an empty option, so it is given no colour and no text.
        PageBean bean = new Gson().fromJson("{\"id\":\"p\",\"attr\":{\"width\":-1,\"height\":-1},\"option\":{\"layout\":\"frameLayout\"},"
                + "\"children\":[{\"id\":\"ok\",\"componentName\":\"button\",\"attr\":{\"width\":100,\"height\":40},\"option\":{}}]}",
                PageBean.class);
        ViewCache.getInstance().addParserView("plainButton", bean);
        Activity activity = Robolectric.setupActivity(Activity.class);
        new ViewManager(null).loadViewAsync(activity, Jigsaw.getInstance().getViewConfig(), "plainButton", 1, null);

        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Even without a colour, the component is still built as a Button and can be found by its
        // id tag.
        assertTrue(root.findViewWithTag("ok") instanceof Button);
    }
}
