/*
 * Forwards overscroll pulls to an EdgeEffect through an implementation picked once, when the class
 * initializes, from the SDK level. On API 21 and later the displacement reaches the two-argument
 * onPull; below that only the pull distance is forwarded.
 */
package unnamed;

import android.os.Build;
import android.widget.EdgeEffect;

import gsc.support.annotation.RequiresApi;

public final class EdgeEffectCompat {
    public static EdgeEffectCompatBase IMPL;

    @RequiresApi
    public static class EdgeEffectCompatApi21 extends EdgeEffectCompatBase {
        @Override
        public void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            edgeEffect.onPull(deltaDistance, displacement);
        }
    }

    public static class EdgeEffectCompatBase {
        public void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            // Displacement is dropped on this path.
            edgeEffect.onPull(deltaDistance);
        }
    }

    public static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        IMPL.pull(edgeEffect, deltaDistance, displacement);
    }

    static {
        // The two-argument onPull is only available from API 21 on
        if (Build.VERSION.SDK_INT >= 21) {
            IMPL = new EdgeEffectCompatApi21();
        } else {
            IMPL = new EdgeEffectCompatBase();
        }
    }
}
