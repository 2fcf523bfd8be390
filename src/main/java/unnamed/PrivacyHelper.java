package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has agreed to the privacy policy on the init agreement page, kept in the app's
 * preferences.
 */
public class PrivacyHelper {
    public static void saveAgreed(Context context) {
        preferences(context).edit().putBoolean("agreed", true).apply();
    }

    public static boolean hasAgreed(Context context) {
        return preferences(context).getBoolean("agreed", false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("gsc_privacy", Context.MODE_PRIVATE);
    }
}
