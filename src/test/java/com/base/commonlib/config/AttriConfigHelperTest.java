/*
 * Fetches the attribute config from the local server, then checks the code list it assigns to the
 * report path and that a code it blocks reads back empty.
 */
package com.base.commonlib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdkserver.LocalServer;
import unnamed.AppContextHolder;
import unnamed.HttpRequest;

@RunWith(RobolectricTestRunner.class)
public class AttriConfigHelperTest {

    @Rule
    public LocalServer local = new LocalServer();

    @After
    public void unblock() {
        // Empties the block list so codes blocked by the served config do not carry over into
        // other tests.
        AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
    }

    @Test
    public void servedConfigNamesTheCodesPerPathAndBlocksCodes() {
        Application app = RuntimeEnvironment.getApplication();
        // The HTTP request is configured on AppContextHolder before the config fetch uses it.
        AppContextHolder.getInstance().init(app).configure().setRequest(new HttpRequest.Builder(app).build());
        DeviceUtil.getInstance().init(app);
        local.pointSdkHere();
        AtomicBoolean done = new AtomicBoolean();
        AttriConfigHelper.getConfig("https://api.gamesdk.example", "1", "101", "5.0.0", () -> done.set(true));
        // Waits for the completion callback passed to getConfig.
        LocalServer.await(done::get);

        assertEquals(Arrays.asList(3, 4, 5, 9, 10, 11, 12, 13, 15),
                AttriConfigHelper.getCodeListByPath("/collector/api/report"));
        // The served config blocks MAC, so its value comes back as an empty string.
        assertEquals("", DeviceUtil.getInstance().getValueByCode(AttriMapTable.MAC));
        // The device config info names the field as blocked.
        assertTrue(DeviceUtil.getInstance().getConfigInfo().contains("blockedField"));
    }
}
