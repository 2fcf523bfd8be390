/*
 * Exercises the router against the test route group. It covers starting a screen with extras and
 * injecting it, resolving a provider to one shared instance, reporting unknown routes to onLost,
 * and splitting query strings.
 */
package com.base.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.base.router.core.AutowiredServiceImpl;
import com.base.router.facade.Postcard;
import com.base.router.facade.callback.NavCallback;
import com.base.router.facade.service.AutowiredService;
import com.base.router.launcher.Router;
import com.base.router.utils.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        // Called twice so that each test also covers a repeated init.
        Router.init(app);
        Router.init(app);
    }

    @Test
    public void activityRouteStartsTheScreenWithItsExtrasAndInjectFillsIt() {
        // An activity route yields null from navigation; its effect shows up only as the started
        // intent.
        assertNull(Router.getInstance().build("/router_test/RouteTestActivity").withString("title", "hi").navigation());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RouteTestActivity.class.getName(), intent.getComponent().getClassName());
        // The launch comes from the application context, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        RouteTestActivity screen = Robolectric.buildActivity(RouteTestActivity.class, intent).create().get();
        assertEquals("hi", screen.title);
        // The injector's provider lookup and a lookup by interface type give the same instance.
        assertSame(Router.getInstance().navigation(AutowiredService.class), screen.service);
    }

    @Test
    public void providerPathGivesOneInitialisedInstance() {
        Object first = Router.getInstance().build("/router_test/Autowired").navigation();
        // A full URI with scheme, host and query resolves to the same provider as the bare path.
        Object second = Router.getInstance().build("biligame://portal/router_test/Autowired?allow_failure=false").navigation();
        assertSame(first, second);
        // A non-null classCache shows the provider was initialised, not only constructed.
        assertNotNull(((AutowiredServiceImpl) first).classCache);
    }

    @Test
    public void unknownRouteAnswersOnLost() {
        final List<String> lost = new ArrayList<>();
        NavCallback callback = new NavCallback() {
            @Override
            public void onLost(Postcard postcard) {
                lost.add(postcard.getPath());
            }
        };
        // Three misses: a null path, a path in the nowhere group, and a path listed in the test
        // group. Each must call onLost and return null.
        for (String path : new String[]{null, "/nowhere/Screen", "/router_test/Missing"}) {
            assertNull(Router.getInstance().build(path).navigation(app, callback));
        }
        // onLost fired once per path, in order, with the null path reported as null.
        assertEquals(Arrays.asList(null, "/nowhere/Screen", "/router_test/Missing"), lost);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Asking for a type that has no provider gives null rather than an exception.
        assertNull(Router.getInstance().navigation(Runnable.class));
    }

    @Test
    public void queryParametersAreDecodedInOrder() {
        // Key order follows the query string, and values are decoded: %26 becomes & and + becomes
        // a space.
        Map<String, String> params = TextUtils.splitQueryParameters(Uri.parse("gamesdk://portal/auth/login?b=x%26y&a=1+2"));
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(params.keySet()));
        assertEquals("x&y", params.get("b"));
        assertEquals("1 2", params.get("a"));
        assertTrue(TextUtils.splitQueryParameters(Uri.parse("gamesdk://portal/auth/login")).isEmpty());
    }
}
