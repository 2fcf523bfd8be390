/*
 * Looks for signs of the Xposed and Substrate hooking frameworks in three independent ways:
 * installed package names, class names on the current call stack, and library or jar paths mapped
 * into this process according to /proc/<pid>/maps. Each check returns a Hook whose two flags
 * record which name appeared. getHook ORs the flags across all three checks. Its result map holds
 * a Boolean under "xposed" that is true if either framework was seen, and a bracketed list of the
 * framework names found under "maps".
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 描述: [检测设备是否hook]
 */
public class Hook {
    /**
     * Set when the case-sensitive substring "xposed" is found by a check; substrate works the same
     * way for "substrate".
     */
    public boolean xposed = false;

    public boolean substrate = false;

    /**
     * getHook writes its map keys as literals with the same text as XPOSED and MAPS.
     */
    public static final String XPOSED = "xposed";
    public static final String SUBSTRATE = "substrate";
    public static final String MAPS = "maps";

    public static ChangeQuickRedirect changeQuickRedirect;

    public Hook() {
    }

    public Hook(boolean xposed, boolean substrate) {
        this.xposed = xposed;
        this.substrate = substrate;
    }

    /**
     * both, either and neither combine the two flags of a single check result.
     */
    public boolean both() {
        return this.xposed && this.substrate;
    }

    public boolean either() {
        return this.xposed || this.substrate;
    }

    public boolean neither() {
        return (!this.xposed) && (!this.substrate);
    }

    public static Map<String, Object> getHook(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1598, new Class[]{Context.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, Object> result = new HashMap();
        Hook packageHook = checkPackage(context.getApplicationContext());
        Hook stackHook = checkExceptionStack();
        Hook mapsHook = checkMaps();
        // A framework counts as present if any one of the three checks saw it.
        boolean hasXposed = (packageHook.xposed) || (stackHook.xposed) || (mapsHook.xposed);
        boolean hasSubstrate = (packageHook.substrate) || (stackHook.substrate) || (mapsHook.substrate);
        result.put("xposed", hasXposed || hasSubstrate);
        List<String> list = new ArrayList();
        if (hasXposed) {
            list.add("xposed");
        }
        if (hasSubstrate) {
            list.add("substrate");
        }
        // Example: if only Substrate is seen, the map holds "xposed" -> true and "maps" ->
        // "[substrate]"; if nothing is seen, false and "[]".
        result.put("maps", Arrays.deepToString(list.toArray()));
        return result;
    }

    public static Hook checkPackage(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1599, new Class[]{Context.class}, Hook.class);
        if (proxy.isSupported) {
            return (Hook) proxy.result;
        }
        Hook result = new Hook(false, false);
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return result;
        }
        // Flag 128 is PackageManager.GET_META_DATA. Every installed package is scanned, so both
        // flags can end up set.
        for (ApplicationInfo info : packageManager.getInstalledApplications(128)) {
            if (info.packageName.contains("xposed")) {
                result.xposed = true;
            }
            if (info.packageName.contains("substrate")) {
                result.substrate = true;
            }
        }
        return result;
    }

    public static Hook checkExceptionStack() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1600, new Class[0], Hook.class);
        if (proxy.isSupported) {
            return (Hook) proxy.result;
        }
        Hook result = new Hook(false, false);
        try {
            // The exception is thrown and caught at once just to capture the current stack, which
            // includes the frames of every caller above this method.
            throw new Exception("hook");
        } catch (Exception e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            if (stackTrace != null) {
                int i = stackTrace.length;
                for (int j = 0; j < i; j++) {
                    StackTraceElement element = stackTrace[j];
                    if (element.getClassName().contains("xposed")) {
                        result.xposed = true;
                    }
                    if (element.getClassName().contains("substrate")) {
                        result.substrate = true;
                    }
                }
            }
        }
        return result;
    }

    public static Hook checkMaps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1601, new Class[0], Hook.class);
        if (proxy.isSupported) {
            return (Hook) proxy.result;
        }
        Hook result = new Hook(false, false);
        try {
            HashSet<String> libraries = new HashSet<>();
            // Uses this process's own id, so only libraries loaded into the current app are
            // inspected.
            String mapsPath = "/proc/" + android.os.Process.myPid() + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapsPath));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Keeps only lines ending in .so or .jar, and takes the text after the last space
                // as the path; the set removes duplicates when a library is mapped into several
                // regions.
                if ((!TextUtils.isEmpty(line)) && ((line.endsWith(".so")) || (line.endsWith(".jar")))) {
                    int i = line.lastIndexOf(" ");
                    libraries.add(line.substring(i + 1));
                }
            }
            reader.close();
            for (String line : libraries) {
                if (line.contains("xposed")) {
                    result.xposed = true;
                }
                if (line.contains("substrate")) {
                    result.substrate = true;
                }
            }
        } catch (Exception e) {
        }
        // Any failure to read maps leaves both flags false.
        return result;
    }
}
