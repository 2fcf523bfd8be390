package unnamed;

import android.os.Build;
import android.view.Gravity;

/**
 * Helper for accessing features in {@link Gravity}.
 */
public final class GravityCompat {

  /**
   * From API 17, start and end are resolved against layoutDirection; earlier versions ignore
   * layoutDirection.
   */
  public static int getAbsoluteGravity(int gravity, int layoutDirection) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    } else {
      // Older platforms only understand absolute gravity, so drop the relative flag
      return gravity & ~Gravity.RELATIVE_LAYOUT_DIRECTION;
    }
  }

}
