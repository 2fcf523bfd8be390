/*
 * Checks the HTTP helpers against the in-process server. Recorder logs each callback and whether
 * it ran on the main thread, setUp configures the request layer with verify_channel as its probe
 * path, and refusedHost supplies an address with nothing listening, to make a host fail.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.calvalio.base.interfaces.HttpRequests;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LocalServer;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class HostRequestTest {

    /**
     * Starts the server on a free port before each test and stops it after.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /** Records the callbacks in order, each marked with whether it ran on the main thread. */
    static class Recorder extends HttpCallback<String> {
        final List<String> events = new ArrayList<>();
        String body;
        HttpException error;
        List<String> lines;

        void note(String event) {
            // A callback off the main thread is recorded with an "@background" suffix, so the
            // expected lists also assert the thread.
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@background"));
        }

        @Override public void onStart() { note("start"); }
        @Override public void onSuccess(Request request, String data) { body = data; note("success"); }
        @Override public void onError(Request request, HttpException e) { error = e; note("error"); }
        @Override public void switchLines(List<String> hosts, SwitchState state) { lines = hosts; note("switch"); }
        @Override public void onFinish() { note("finish"); }

        /**
         * Tests poll on this, since finish is the last callback on every path shown.
         */
        boolean finished() { return events.contains("finish"); }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // verifyPath is the probe used when hosts are switched: the switch test expects a GET on
        // it before the POST.
        AppContextHolder.getInstance().init(app).configure()
                .setRequest(new HttpRequest.Builder(app).verifyPath("/api/client/verify_channel").build());
    }

    /**
     * Binds a free port and closes it on leaving the try, so a connection to that address is
     * expected to be refused.
     */
    static String refusedHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    @Test
    public void postSendsFormAndGetSendsQueryToTheSetServerAnsweringOnTheMainThread() {
        // The example hosts below are never contacted: pointSdkHere sends every request to the
        // local server.
        local.pointSdkHere();
        Map<String, Object> params = new HashMap<>();
        // The integer arrives as the form string "3", and "a b&c" must survive encoding with its
        // space and ampersand.
        params.put("version", 3);
        params.put("name", "a b&c");
        Recorder post = new Recorder();
        HttpRequests.postToHost(params, "https://api.gamesdk.example", "/api/client/verify_channel", post);
        LocalServer.await(post::finished);

        assertEquals(Arrays.asList("start", "success", "finish"), post.events);
        assertEquals("{\"code\":0}", post.body);
        SdkServer.Call call = local.server.calls("/api/client/verify_channel").get(0);
        assertEquals("POST", call.method);
        assertEquals("3", call.form.get("version"));
        assertEquals("a b&c", call.form.get("name"));
        assertEquals("Mozilla/5.0 BSGameSDK", call.headers.get("User-Agent"));

        Recorder get = new Recorder();
        // The same parameters go as a query string on GET, leaving the form empty.
        HttpRequests.fetchFromHosts(params, Collections.singletonList("https://static.sdkcdn.example"), "/app/verify.channel", get);
        LocalServer.await(get::finished);
        call = local.server.calls("/app/verify.channel").get(0);
        assertEquals("GET", call.method);
        assertEquals("a b&c", call.query.get("name"));
        assertTrue(call.form.isEmpty());
    }

    @Test
    public void refusedFirstHostSwitchesToTheNextThatAnswersTheProbe() throws Exception {
        String down = refusedHost();
        Recorder recorder = new Recorder();
        HttpRequests.postToHosts2(new HashMap<String, Object>(), Arrays.asList(down, local.url), "/api/client/verify_channel", recorder);
        LocalServer.await(recorder::finished);

        // The switch is reported after success, with the working host moved ahead of the refused
        // one.
        assertEquals(Arrays.asList("start", "success", "switch", "finish"), recorder.events);
        assertEquals(Arrays.asList(local.url, down), recorder.lines);
        List<SdkServer.Call> calls = local.server.calls("/api/client/verify_channel");
        assertEquals("GET", calls.get(0).method);
        // The probe GET reaches the second host before the POST is sent there.
        assertEquals("POST", calls.get(1).method);
    }

    @Test
    public void httpErrorAndNoAnswerComeBackAsHttpException() throws Exception {
        Recorder notFound = new Recorder();
        // The 404 is passed on as the error code, and only one call is made though two hosts are
        // given: an HTTP error does not move on to the next host.
        HttpRequests.postToHosts2(new HashMap<String, Object>(), Arrays.asList(local.url, local.url), "/no/such/path", notFound);
        LocalServer.await(notFound::finished);
        assertEquals(Arrays.asList("start", "error", "finish"), notFound.events);
        assertEquals(404, notFound.error.getErrorCode());
        assertEquals(1, local.server.calls("/no/such/path").size());

        Recorder down = new Recorder();
        // With both hosts refused the error code is CONNECT_ERROR.
        HttpRequests.getFromHosts(Arrays.asList(refusedHost(), refusedHost()), "/api/client/verify_channel", -1L, -1, down);
        LocalServer.await(down::finished);
        assertEquals(Arrays.asList("start", "error", "finish"), down.events);
        assertEquals(HttpException.CONNECT_ERROR, down.error.getErrorCode());
    }
}
