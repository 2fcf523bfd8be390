/*
 * Robolectric checks of the game activity's device calls and the SDK toast, run after the
 * CoreStart rule has set up the game so that UnityPlayer.currentActivity holds a
 * PhoneUtilActivity; each call is checked through the shadow of the system service, window or
 * application it affects.
 */
package com.lorrobex.crosscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import org.robolectric.shadows.ShadowToast;
import com.lorrobex.CrossCoreX.PhoneUtilActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Rule
    public CoreStart start = new CoreStart();

    /** Vibration for the seconds given, the window's brightness, the install screen for an APK. */
    @Test
    public void vibrateBrightnessInstall() {
        // The rule leaves the game's activity in UnityPlayer.currentActivity, so the cast holds
        // only while the rule builds a PhoneUtilActivity.
        PhoneUtilActivity game = (PhoneUtilActivity) UnityPlayer.currentActivity;
        // Seconds become milliseconds: 0.5 s is expected as 500 ms on the shadow vibrator.
        game.VibrateAndroid(0.5f);
        assertEquals(500, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        game.SetScreenLightAndroid(0.25f);
        // Runs what is queued on the main looper before the window is read, so a brightness change
        // posted there has been applied by the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.25f, game.getWindow().getAttributes().screenBrightness, 0.001f);

        File apk = new File(game.getFilesDir(), "update.apk");
        game.InstallApp(apk.getPath());
        // Takes the intent off the application's started-activity queue, so a later test does not
        // see it again.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + game.getPackageName() + ".fileProvider" + apk.getPath(), install.getData().toString());
    }

    /** The game's toast, before init too. */
    @Test
    public void toast() {
        // Called without init, so the toast must not depend on anything init sets up.
        GSCSdkCenter.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
