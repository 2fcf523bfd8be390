/*
 * Tests device values looked up by attribute code: brand and model come from Build, the OAID from
 * the OAID SDK, and the operator from the SIM. Blocked codes read back empty. The block list is
 * emptied after each test.
 */
package com.base.commonlib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.base.oaid.IdsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DeviceUtil device = DeviceUtil.getInstance();

    @After
    public void unblock() {
        AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
    }

    @Test
    public void requestValuesComeFromTheDeviceAndTheOaidSdk() {
        ShadowBuild.setBrand("brandA");
        ShadowBuild.setModel("modelA");
        device.init(app);
        List<String> answers = new ArrayList<>();
        // The answer arrives before getOaid returns, so the list can be checked at once.
        device.getOaid(answers::add);
        assertEquals(1, answers.size());
        String oaid = answers.get(0);
        // 36 lowercase hex digits and dashes, the shape of a UUID string.
        assertTrue(oaid, oaid.matches("[0-9a-f-]{36}"));
        assertEquals(oaid, device.getValueByCode(AttriMapTable.OAID));
        // from Android 10 on, the OAID stands in the IMEI's place
        assertEquals(oaid, device.getValueByCode(AttriMapTable.IMEI));
        assertEquals("brandA", device.getValueByCode(AttriMapTable.BRAND));
        assertEquals("modelA", device.getValueByCode(AttriMapTable.MODEL));

        // a cached value stays as first read, a live one follows the device
        ShadowBuild.setBrand("brandB");
        assertEquals("brandA", device.getBrand(ValueType.CACHE));
        assertEquals("brandB", device.getBrand(ValueType.RT));
    }

    @Test
    public void theOaidSdkAnswersALookupOnce() throws Exception {
        // a new start: no OAID known yet
        Field manager = IdsManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        // Clears the private static instance by reflection, so getInstance builds a new manager.
        manager.set(null, null);
        IdsManager ids = IdsManager.getInstance(app);
        ids.init();
        List<Integer> codes = new ArrayList<>();
        // Collects the code each lookup answer carries.
        ids.getIds(app, (code, msg, oaid, nanos) -> codes.add(code));
        // Exactly one answer, with code 0.
        assertEquals(Collections.singletonList(0), codes);
    }

    @Test
    public void operatorIsNamedByItsCodeAndBlockedCodesGiveNothing() {
        device.init(app);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        assertEquals("中国联通", device.getSimOperatorName(ValueType.RT));
        // The same operator as OPERATORS gives the code 2 instead of the name.
        assertEquals("2", device.getValueByCode(AttriMapTable.OPERATORS));

        AttriBlackHelper.setBlackList(Collections.singletonList(AttriMapTable.OPERATORS));
        // Once OPERATORS is blocked, the lookup gives an empty string rather than the code.
        assertEquals("", device.getValueByCode(AttriMapTable.OPERATORS));
    }
}
