package unnamed;

import android.os.Build;
import android.os.SystemProperties;

/**
 * What the runtime the host runs on offers the plugin framework: ART or not, which PackageParser
 * form the platform has, and whether a plugin's dex is compiled when it is installed.
 */
public final class InterpretSupport {

    /** Set to install plugins without compiling their dex. */
    public static volatile boolean disabled;

    /** ART reports VM version 2 and above; Dalvik 1.x, a desktop JVM its own numbers. */
    public static boolean isArt() {
        String version = System.getProperty("java.vm.version");
        return version != null && version.startsWith("2");
    }

    public static boolean isSupported() {
        return isArt() && Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isEnabled() {
        return isSupported() && !isDisabled();
    }

    public static boolean isInterpretOnly() {
        return isArt() && "interpret-only".equals(SystemProperties.get("dalvik.vm.dex2oat-filter"));
    }

    public static boolean hasSupportedAbis() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean usesParseCallback() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean usesBooleanCertificates() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean usesReflectiveCertificates() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static boolean usesPlainParser() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
