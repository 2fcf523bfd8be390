/*
 * Feeds GSCPubCommon.applyGrayConfig a series of hot-config strings for game "1" and reads back
 * the static newSdkEnabled flag that each call leaves. The calls run one after another on the same
 * flag, so a config that changes nothing shows the value the previous call left. The last two
 * checks depend on that order.
 */
package com.calvalio.pub;

import static org.junit.Assert.assertEquals;

import com.lorrobex.crosscore.CoreStart;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrayConfigTest {

    @Rule
    public CoreStart start = new CoreStart();

    @After
    public void newPath() {
        // The flag is static and outlives the test instance, so it is set back to true after each
        // test.
        GSCPubCommon.newSdkEnabled = true;
    }

    /** The hot config's gray switch picks the new SDK or the former one for game "1". */
    @Test
    public void graySwitch() {
        start.init();
        // gray() wraps each body in sdk_gray.android_gray. For example, a games_switch listing "1"
        // yields true, while a gray_games_switch listing only "2" yields false.
        assertEquals(false, gray("\"sdk_new_switch\":\"0\",\"main_new_switch\":\"0\""));
        assertEquals(true, gray("\"sdk_new_switch\":\"0\",\"games_switch\":[\"1\"]"));
        assertEquals(false, gray("\"main_new_switch\":\"1\",\"gray_games_switch\":[\"2\"]"));
        assertEquals(true, gray("\"sdk_new_switch\":\"1\",\"main_new_switch\":\"0\""));
        // A black_list whose game_id holds "1" gives false even with main_new_switch at "1".
        assertEquals(false, gray("\"main_new_switch\":\"1\",\"black_list\":{\"game_id\":[\"1\"]}"));
        // a config that decides nothing keeps the path, a broken one too
        assertEquals(false, gray("\"main_new_switch\":\"1\""));
        // "{" is not valid JSON, and the flag still reads false, the value the previous call left.
        GSCPubCommon.getInstance().applyGrayConfig(RuntimeEnvironment.getApplication(), "1", "{");
        assertEquals(false, GSCPubCommon.newSdkEnabled);
    }

    /**
     * Applies one android_gray body for game "1" and returns the flag as that call left it.
     */
    static boolean gray(String androidGray) {
        GSCPubCommon.getInstance().applyGrayConfig(RuntimeEnvironment.getApplication(), "1",
                "{\"sdk_gray\":{\"android_gray\":{" + androidGray + "}}}");
        return GSCPubCommon.newSdkEnabled;
    }
}
