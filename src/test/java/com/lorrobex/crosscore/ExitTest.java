/*
 * Checks two ways the game is ended through the SDK after CoreStart's init: the exit dialog, and
 * the wall a paid game shows to a user who has not paid. Each outcome is read as an exit or quit
 * event carrying code 10010.
 */
package com.lorrobex.crosscore;

import static com.calvalio.login_service.LoginStart.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.calvalio.base.db.UserDatabase;
import com.calvalio.exit.ExitActivity;
import com.calvalio.paid.PaidActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Rule
    public CoreStart start = new CoreStart();

    /** Cancel keeps the game; exit asks again and confirm answers "exit". */
    @Test
    public void exitAsksFirst() throws Exception {
        start.init();
        GSCSdkCenter.exit();
        start.click(start.screen(ExitActivity.class), "tv_gs_exit_cancel");
        // Settles so that any event from cancel would have arrived before the test asserts there
        // is none.
        start.settle();
        assertNull(event("exit"));

        GSCSdkCenter.exit();
        start.click(start.screen(ExitActivity.class), "tv_gs_exit_submit");
        start.until(() -> event("exit") != null);
        assertEquals(10010, event("exit").getInt("code"));
    }

    /** A paid game whose user has not paid gets the wall after login: no user, no back, only quit. */
    @Test
    public void paidGameWall() throws Exception {
        // Marks the package as a paid game in its manifest metadata; this is set before init runs.
        ApplicationInfo app = shadowOf(UnityPlayer.currentActivity.getPackageManager())
                .getInternalMutablePackageInfo(UnityPlayer.currentActivity.getPackageName()).applicationInfo;
        app.metaData = new Bundle();
        app.metaData.putBoolean("BSGameSdk_PaidGame", true);
        start.init();
        start.startLogin();
        start.enterPhoneAndCode("13800000001");
        PaidActivity wall = start.screen(PaidActivity.class);
        // While the wall is up, no user is stored as last logged in.
        assertNull(UserDatabase.getInstance(wall).getLastLoggedInUser());
        // Back is ignored: after settling, the same wall is still on screen.
        wall.onBackPressed();
        start.settle();
        assertEquals(wall, start.screen(PaidActivity.class));

        start.click(wall, "tv_gsc_paid_submit");
        start.until(() -> event("quit") != null);
        assertEquals(10010, event("quit").getInt("code"));
        // Only quit is reported; login never is.
        assertNull(event("login"));
    }
}
