/*
 * Exercises the web container under Robolectric. The game opens a URL through GSCPubCommon, and
 * the started intent is built into a WebContainerActivity. The test then plays the page's script:
 * it calls the JsBridgeInterface the view exposes and reads back the JavaScript evaluated in
 * answer. setUp points the SDK at the LocalServer rule and puts that server's URL on the allowed
 * list; one test narrows the list to show that handlers are withheld from other hosts. Other tests
 * cover portal URIs, link loading and unknown handlers.
 */
package com.calvalio.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.commonlib.device.DeviceUtil;
import com.base.router.launcher.Router;
import com.calvalio.base.SdkConfig;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.WebContainerListener;
import com.calvalio.web.CommonWebActivity;
import com.calvalio.webcontainer.jsbridge.BridgeInjector;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;
import com.calvalio.webcontainer.jsbridge.JsBridgeInterface;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import sdkserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    /**
     * Serves a local HTTP server for each test; pages and SDK requests go to local.url.
     */
    @Rule
    public LocalServer local = new LocalServer();

    Application app;
    String pageUrl;
    /**
     * Set by the container's close callback and read after the activity is destroyed.
     */
    boolean closed;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Router.init(app);
        DeviceUtil.getInstance().init(app);
        local.pointSdkHere();
        pageUrl = local.url + "/web/container.html";
        // as the CDN config hands it on: the stand-in's pages may use the bridge
        SdkConfig.getInstance().webUrlWhiteList = new String[]{local.url};
    }

    /** The game opens a page in the container, as a portrait game with no extra parameters. */
    ActivityController<WebContainerActivity> open(String url) throws Exception {
        // openWebContainer only starts an activity. Robolectric records the intent instead of
        // launching it, so the next lines take that intent and build the activity through create,
        // start and resume with setup.
        GSCPubCommon.getInstance().openWebContainer(url, true, null, false, new WebContainerListener() {
            @Override
            public void onWebContainerCloseCallback() {
                closed = true;
            }
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebContainerActivity.class, intent).setup();
    }

    /** Calls a handler as the page's script does and returns the script that answers it. */
    static String call(BridgeWebView page, String handler, String data) {
        // The bridge object is looked up by the name the injector registers, the same name the
        // page's script would call.
        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(page).getJavascriptInterface(BridgeInjector.INTERFACE_NAME);
        // The callback id is cb_ plus the handler name, so each answer can be matched to its call;
        // for example, toast answers through cb_toast.
        bridge.handler(handler, data, "cb_" + handler);
        // Handlers answer on the main looper. Idling runs them before the evaluated script is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // Every answer must be a JSBridge._onResponse call for this callback id. On failure, the
        // assertion message shows the actual script.
        assertTrue(answer, answer.startsWith("JSBridge._onResponse(\"cb_" + handler + "\","));
        return answer;
    }

    @Test
    public void containerLoadsThePageAndEachHandlerAnswers() throws Exception {
        ActivityController<WebContainerActivity> container = open(pageUrl);
        WebContainerActivity activity = container.get();
        BridgeWebView page = activity.webView.webView;
        assertEquals(pageUrl, shadowOf(page).getLastLoadedUrl());
        // Robolectric does not run the page, so onPageFinished is called by hand; the next line
        // checks that this is when the injector script is evaluated.
        page.getWebViewClient().onPageFinished(page, pageUrl);
        assertEquals(BridgeInjector.SCRIPT, shadowOf(page).getLastEvaluatedJavascript());

        assertTrue(call(page, "toast", "hello").contains("toast success"));
        // The toast handler shows its data as the toast text.
        assertEquals("hello", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(call(page, "getDeviceInfo", "").contains("os_name"));
        assertTrue(call(page, "getGameInfo", "").contains("sdk_type"));
        assertTrue(call(page, "getUserInfo", "").contains("token"));
        assertTrue(call(page, "report_event", "{\"page_name\":\"web_test\",\"event_id\":\"click\",\"model_name\":\"web\","
                + "\"log_level\":\"1\",\"extra\":{}}").contains("report event success"));
        // A native_scheme aimed at CommonWebActivity starts it with the decoded url as an extra,
        // as the next lines check.
        assertTrue(call(page, "native_scheme", "biligame://portal/gsc_common_web_library/CommonWebActivity?url="
                + Uri.encode(local.url + "/sdk/licence.html")).contains("scheme jump success"));
        Intent scheme = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), scheme.getComponent().getClassName());
        assertEquals(local.url + "/sdk/licence.html", scheme.getStringExtra("url"));
        // confirm finishes the activity. destroy then ends its lifecycle before closed is checked.
        assertTrue(call(page, "confirm", "").contains("container closed"));
        assertTrue(activity.isFinishing());
        container.destroy();
        assertTrue(closed);
    }

    @Test
    public void openUriRunsAPortalRoute() throws Exception {
        // from the game
        String privacy = local.url + "/sdk/privacy.html";
        // A gamesdk portal URI carrying an encoded url opens the container itself, with the
        // decoded url as its extra.
        GSCPubCommon.getInstance().openUri("gamesdk://portal/common/web?url=" + Uri.encode(privacy), null);
        Intent fromGame = shadowOf(app).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), fromGame.getComponent().getClassName());
        assertEquals(privacy, fromGame.getStringExtra("url"));

        // from a page
        BridgeWebView page = Robolectric.buildActivity(WebContainerActivity.class, fromGame).setup().get().webView.webView;
        String licence = local.url + "/sdk/licence.html";
        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(page).getJavascriptInterface(BridgeInjector.INTERFACE_NAME);
        // The page's openUri takes JSON with a uri field. This second scheme reaches the same
        // portal route that gamesdk reaches from the game.
        bridge.handler("openUri", "{\"uri\":\"biligame://portal/common/web?url=" + Uri.encode(licence) + "\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(licence, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aTappedLinkLoadsOnceUnlessTheViewsOwnClientKeepsItOut() throws Exception {
        BridgeWebView page = open(pageUrl).get().webView.webView;
        WebViewClient client = shadowOf(page).getWebViewClient();
        String licence = local.url + "/sdk/licence.html";
        // loaded here: the view is told not to load it a second time
        assertTrue(client.shouldOverrideUrlLoading(page, licence));
        assertEquals(licence, shadowOf(page).getLastLoadedUrl());

        // Once the view has a client of its own that overrides every URL, the container's client
        // still returns true but loads nothing. So the last loaded URL stays the licence page.
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
        assertTrue(client.shouldOverrideUrlLoading(page, local.url + "/sdk/privacy.html"));
        assertEquals(licence, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aPageOutsideTheAllowedHostsReachesNoHandler() throws Exception {
        // Only a host unrelated to local.url is allowed, so the page served from local.url falls
        // outside the list.
        SdkConfig.getInstance().webUrlWhiteList = new String[]{"https://game.portal.example/"};
        BridgeWebView page = open(pageUrl).get().webView.webView;
        String answer = call(page, "getUserInfo", "");
        // A blocked call still gets an answer, the default one, and it carries no user token.
        assertFalse(answer, answer.contains("token"));
        assertTrue(answer.contains("it is default response"));
    }

    @Test
    public void anUnknownHandlerGetsTheDefaultResponse() throws Exception {
        BridgeWebView page = open(pageUrl).get().webView.webView;
        // share has no handler, so it gets the same default response as a blocked call.
        assertTrue(call(page, "share", "{}").contains("it is default response"));
    }
}
