/*
 * Checks that a callback registered for a key fires only for that key, only once, and receives the
 * very Bundle that was passed in.
 */
package com.base.commonlib.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallbackManagerTest {

    @Test
    public void aCallbackFiresOnceForItsKey() {
        final List<Bundle> received = new ArrayList<>();
        CallbackManager manager = CallbackManager.getInstance();
        manager.registerCallback("key_login", received::add);
        Bundle data = new Bundle();
        // A different key reaches nothing.
        manager.getCallback().callback("key_pay", data);
        assertEquals(0, received.size());
        manager.getCallback().callback("key_login", data);
        // The second call with the same key finds no callback, so the count stays at 1.
        manager.getCallback().callback("key_login", data);
        assertEquals(1, received.size());
        assertSame(data, received.get(0));
    }
}
