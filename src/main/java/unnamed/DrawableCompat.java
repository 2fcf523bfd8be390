/*
 * Picks one strategy object per process from the platform API level and routes every static call
 * to it, so callers get tinting, auto-mirroring and layout direction through a single entry point.
 * The strategy classes form a chain: each newer level extends the older one and overrides only
 * what its platform does natively, so anything not overridden falls back to the older path. For
 * example, on API 22 the chosen Api21 object tints natively, reads auto-mirroring natively through
 * Api19, and sets layout direction by reflection through Api17.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import gsc.support.annotation.NonNull;
import gsc.support.annotation.Nullable;
import gsc.support.annotation.RequiresApi;

import java.lang.reflect.Method;

/**
 * <b>功能：</b>DrawableCompat<br>
 */
public final class DrawableCompat {

    /**
     * Assigned once in the static block below and shared by every call, so replacing it changes
     * behaviour for all later callers.
     */
    public static DrawableCompatBase IMPL;

    static {
        final int version = Build.VERSION.SDK_INT;
        // Checks run from newest to oldest, so the first match is the most capable class; API 18
        // falls into the 17 branch and API 20 into the 19 branch.
        if (version >= 23) {
            IMPL = new DrawableCompatApi23();
        } else if (version >= 21) {
            IMPL = new DrawableCompatApi21();
        } else if (version >= 19) {
            IMPL = new DrawableCompatApi19();
        } else if (version >= 17) {
            IMPL = new DrawableCompatApi17();
        } else {
            IMPL = new DrawableCompatBase();
        }
    }

    /**
     * Returns {@code true} if the <em>resolved</em> layout layoutDirection is "auto mirrored."
     *
     * @param drawable A Drawable that may be auto mirrored for bi-directional languages
     * @return {@code true} if the drawable should be flipped within a right-to-left layout.
     */
    public static boolean isAutoMirrored(@NonNull Drawable drawable) {
        return IMPL.isAutoMirrored(drawable);
    }

    /**
     * Wraps the drawable so that tinting works on all platform versions.
     */
    public static Drawable wrap(@NonNull Drawable drawable) {
        // On API 23 and up the drawable comes back unchanged. Below that, anything not already a
        // TintableDrawable is wrapped, so callers must keep using the returned object.
        return IMPL.wrap(drawable);
    }

    public static void setTintList2(@NonNull Drawable drawable, @Nullable ColorStateList tint) {
        // Below API 21 this only has an effect on a TintableDrawable, which is why the drawable
        // should pass through wrap first.
        IMPL.setTintList3(drawable, tint);
    }


    public static boolean setLayoutDirection2(@NonNull Drawable drawable, int layoutDirection) {
        // Returns false when nothing was applied, as below API 17 or when the reflective call is
        // unavailable.
        return IMPL.setLayoutDirection3(drawable, layoutDirection);
    }

    /**
     * Overrides only layout direction and wrapping; tinting and auto-mirroring come from the
     * classes it extends.
     */
    @RequiresApi
    public static class DrawableCompatApi23 extends DrawableCompatApi21 {
        @Override
        public boolean setLayoutDirection3(Drawable drawable, int layoutDirection) {
            return drawable.setLayoutDirection(layoutDirection);
        }

        @Override
        public Drawable wrap(Drawable drawable) {
            return drawable;
        }
    }

    @RequiresApi
    public static class DrawableCompatApi21 extends DrawableCompatApi19 {
        @Override
        public void setTintList3(Drawable drawable, ColorStateList tint) {
            drawable.setTintList(tint);
        }

        @Override
        public Drawable wrap(Drawable drawable) {
            // Drawables that are already tintable are returned as they are, so repeated wrap calls
            // do not stack wrappers.
            return !(drawable instanceof TintableDrawable) ? new DrawableWrapperLollipop(drawable) : drawable;
        }
    }

    @RequiresApi
    public static class DrawableCompatApi19 extends DrawableCompatApi17 {
        @Override
        public boolean isAutoMirrored(Drawable drawable) {
            return drawable.isAutoMirrored();
        }

        @Override
        public Drawable wrap(Drawable drawable) {
            return !(drawable instanceof TintableDrawable) ? new DrawableWrapperKitKat(drawable) : drawable;
        }
    }

    /**
     * Calls the hidden setLayoutDirection(int) through reflection.
     */
    @RequiresApi
    public static class DrawableCompatApi17 extends DrawableCompatBase {
        public static Method sSetLayoutDirectionMethod;
        public static boolean sSetLayoutDirectionFetched;

        @Override
        public boolean setLayoutDirection3(Drawable drawable, int layoutDirection) {
            // The lookup runs once per process. The flag is set even when the method is not found,
            // so later calls go straight to the null check.
            if (!sSetLayoutDirectionFetched) {
                try {
                    sSetLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", int.class);
                    sSetLayoutDirectionMethod.setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.i("DrawableCompatApi17", "Failed to retrieve setLayoutDirection(int) method", e);
                }
                sSetLayoutDirectionFetched = true;
            }
            if (sSetLayoutDirectionMethod != null) {
                try {
                    sSetLayoutDirectionMethod.invoke(drawable, layoutDirection);
                    return true;
                } catch (Exception e) {
                    Log.i("DrawableCompatApi17", "Failed to invoke setLayoutDirection(int) via reflection", e);
                    // Clearing the method after a failed invoke makes every later call return
                    // false without trying reflection again.
                    sSetLayoutDirectionMethod = null;
                }
            }
            return false;
        }
    }

    public static class DrawableCompatBase {
        public void setTintList3(Drawable drawable, ColorStateList tint) {
            // Other drawables are left untouched, so the tint is dropped without notice.
            if (drawable instanceof TintableDrawable) {
                ((TintableDrawable) drawable).setTintList(tint);
            }
        }

        public Drawable wrap(Drawable drawable) {
            return !(drawable instanceof TintableDrawable) ? new DrawableWrapperBase(drawable) : drawable;
        }

        public boolean isAutoMirrored(Drawable drawable) {
            return false;
        }

        public boolean setLayoutDirection3(Drawable drawable, int layoutDirection) {
            return false;
        }
    }

}
