package com.base.commonlib.buvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.udid.IdEnv;
import com.base.commonlib.udid.IdEnvironmentManager;
import com.base.commonlib.udid.IdExternalStorage;
import com.base.commonlib.udid.IdExternalStorageCache;
import com.base.commonlib.udid.Udids;
import com.base.deviceutils.BaseDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiliIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Drops what the process keeps in memory, as a new start of the app would. */
    private static void restart() {
        EnvironmentManager.INSTANCE = null;
        IdEnvironmentManager.INSTANCE = null;
        BuvidV2Helper.getInstance().mBuvid2 = "";
        PhoneIdHelper.IMEI = null;
        PhoneIdHelper.ANDROID_ID = null;
        HwIdHelper.sWifiMac = null;
        IdExternalStorageCache.sStorageLoaded.set(false);
        IdExternalStorageCache.sContent = new IdEnv();
        BaseDevice.oaid = "";
    }

    private void start() {
        restart();
        // the order of GSCPubCommon's init: udid first, buvid when the SDK starts
        Udids.initialize(app);
        BiliIds.initialize(app);
    }

    @Test
    public void idsAreMadeOnceAndReadBackAfterARestart() throws Throwable {
        start();
        String buvid = EnvironmentManager.getInstance().getBuvid();
        String udid = IdEnvironmentManager.getInstance().getUdid();
        assertTrue(buvid, buvid.matches("X[ZYXW][0-9A-F]{35}"));
        assertEquals(buvid, SPUtils.getBuvid(app).curBuvid);
        assertEquals(udid, SPUtils.getUdid(app));
        assertEquals(udid, IdExternalStorage.load(app).udid);

        // With an IMEI known now, a new buvid would differ: the stored ones are read back.
        SPUtils.put(app, "imei", "861234567890123");
        start();
        assertEquals(buvid, EnvironmentManager.getInstance().getBuvid());
        assertEquals(udid, IdEnvironmentManager.getInstance().getUdid());

        // Without the preferences the buvid is made anew, while the udid comes from its files.
        SPUtils.clear(app);
        SPUtils.put(app, "imei", "861234567890123");
        start();
        assertNotEquals(buvid, EnvironmentManager.getInstance().getBuvid());
        assertEquals(udid, IdEnvironmentManager.getInstance().getUdid());
    }
}
