/*
 * Sends a createRole POST through the SDK's own client after CoreStart.init, then inspects the
 * request the server recorded. The interceptors must add app_id, a current timestamp, a domain and
 * a 32-character sign the server accepts, while item_name travels with its spaces and ampersand
 * unchanged. The callback notes whether onSuccess ran on the main looper. onFailure writes the
 * error code in the same JSON shape, so a failure ends the wait and shows up as a code mismatch
 * instead of a timeout.
 */
package com.calvalio.base.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.common_interface.interfaces.CreateRoleApi;
import com.lorrobex.crosscore.CoreStart;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ParamsSignTest {
    @Rule
    public CoreStart start = new CoreStart();

    /**
     * A POST through the SDK's client reaches the server with the fields the interceptors add, a
     * sign the server accepts (item_name left out of it, as the server leaves it out), and comes
     * back on the main thread.
     */
    @Test
    public void signedPostThroughTheLayer() throws Exception {
        start.init();
        Map<String, Object> params = new HashMap<>();
        params.put("role", "Hero 1");
        params.put("role_id", "r1");
        params.put("item_name", "Sword & shield");
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        // The callback fills answer on success or on failure, and the until below waits on that.
        new CreateRoleApi().createRole(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
                answer.set(response);
            }

            @Override
            public void onFailure(String message, int code) {
                answer.set("{\"code\":\"" + code + "\"}");
            }

            @Override
            public void onComplete() {
            }
        });
        start.until(() -> answer.get() != null);
        assertEquals("0", new JSONObject(answer.get()).getString("code"));
        assertTrue(onMain.get());

        SdkServer.Call call = start.server.calls("/api/client/createrole").get(0);
        assertEquals("Sword & shield", call.form.get("item_name"));
        assertEquals("1", call.form.get("app_id"));
        // The timestamp is in milliseconds and must lie within a minute of the test's clock.
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(call.form.get("timestamp"))) < 60000);
        // The assertion message is the domain itself, so a mismatch shows what was sent.
        assertTrue(call.form.get("domain"), call.form.get("domain").endsWith(".example"));
        assertEquals(32, call.form.get("sign").length());
    }
}
