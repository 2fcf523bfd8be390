/*
 * Checks getFreeUrl after init. The SDK fetches the free-flow config once from /api/config and
 * answers with a target URL on the server's proxy, while UpDataModel keeps the app key given at
 * init.
 */
package com.lorrobex.crosscore;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.pub.GSCPubCommon;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeUrlTest {
    @Rule
    public CoreStart start = new CoreStart();

    /** The free-flow config, then the server's free URL for the source URL; the signing key stays the game's. */
    @Test
    public void freeUrl() {
        start.init();
        // Holds whichever callback fires, a Bundle on success or an error otherwise; the test
        // waits until it is set.
        AtomicReference<Object> answer = new AtomicReference<>();
        GSCPubCommon.getInstance().getFreeUrl(UnityPlayer.currentActivity, "unicom", "https://cdn.example/a b.apk", "extra",
                new CallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        answer.set(bundle);
                    }

                    @Override
                    public void onFailed(BSGameSdkError error) {
                        answer.set(error);
                    }

                    @Override
                    public void onError(BSGameSdkError error) {
                        answer.set(error);
                    }
                });
        start.until(() -> answer.get() != null);
        assertEquals(1, start.server.calls("/api/config").size());
        // The cast fails the test if an error came back instead of a Bundle.
        Bundle free = (Bundle) answer.get();
        // The source URL is form-encoded into url: : and / become %3A and %2F, and the space
        // becomes +.
        assertEquals(start.url + "/free_flow/proxy?url=https%3A%2F%2Fcdn.example%2Fa+b.apk", free.getString("target_url"));
        assertEquals("gsc-stand-in-app-key", UpDataModel.appKey);
    }
}
