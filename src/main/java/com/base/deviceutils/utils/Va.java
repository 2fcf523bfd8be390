/*
 * Tries to tell whether the app runs inside a virtual or cloned app environment. checkVirtual
 * combines three independent checks: path looks for known package names in the app's files
 * directory, packages counts installed entries with the app's own package name, and uid(Context)
 * inspects process listing lines that belong to the app's user id. The result map holds a "1"/"0"
 * flag under VIRTUAL and the list of matching process names under VIRTUAL_PROC. Each method first
 * asks PatchProxy and returns the proxy's result when isSupported is set.
 */
package com.base.deviceutils.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Va {
    /**
     * Width of the uid block per Android user; uid / PER_USER_RANGE gives the user index and uid %
     * PER_USER_RANGE the uid within that user.
     */
    public static final int PER_USER_RANGE = 100000;

    public static final String PS = "ps";

    public static final String VIRTUAL_PROC = "virtual_proc";

    public static final String VIRTUAL = "virtual";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Process names to skip in the listing, so the lines of the listing command itself and its
     * shell are not counted.
     */
    public static String[] EXEC =
            new String[] {"ps", "sh"};

    /**
     * Package names searched for in the files directory path by path().
     */
    public static String[] VA_PACKAGES =
            new String[] {
                    "com.bly.dkplat",
                    "com.by.chaos",
                    "com.lbe.parallel",
                    "com.excelliance.dualaid",
                    "com.lody.virtual",
                    "com.qihoo.magic"
            };

    /**
     * 检测虚拟应用情况
     */
    public static Map<String, String> checkVirtual(Context context) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[] {context},
                        null,
                        changeQuickRedirect,
                        true,
                        1622,
                        new Class[] {Context.class},
                        Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // All three checks always run; their results are combined only afterwards.
        boolean pathResult = path(context);
        boolean packagesResult = packages(context);
        Pair<Boolean, List<String>> uidResult = uid(context);

        Map<String, String> results = new HashMap<>();
        // "1" if any one of the three checks found a sign, otherwise "0".
        results.put(
                VIRTUAL, (pathResult || packagesResult || uidResult.first) ? "1" : "0");
        // Holds the process names from uid(Context), which are non-empty only when that check
        // itself reported true.
        results.put(
                VIRTUAL_PROC, Arrays.deepToString(uidResult.second.toArray()));

        return results;
    }

    /**
     * 已安装应用中与当前包名相同的多于一个时，视为运行在虚拟应用中
     */
    public static boolean packages(Context context) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[] {context},
                        null,
                        changeQuickRedirect,
                        true,
                        1624,
                        new Class[] {Context.class},
                        Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();

            if (pm != null) {
                int pmSize = 0;
                // Flag 0 asks for basic package info only; just packageName is compared.
                List<PackageInfo> lpi = pm.getInstalledPackages(0);
                for (PackageInfo pi : lpi) {
                    if (packageName.equals(pi.packageName)) {
                        pmSize++;
                    }
                }
                // A normal install lists the package once, so only two or more matches count as a
                // sign; any exception leads to false.
                return pmSize > 1;
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 文件目录路径中包含已知多开应用的包名时返回true
     */
    public static boolean path(Context context) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[] {context},
                        null,
                        changeQuickRedirect,
                        true,
                        1623,
                        new Class[] {Context.class},
                        Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A cloned app's files directory path can contain the host's package name; the first match
        // returns true.
        String pkgPath = context.getFilesDir().getPath();
        for (String pkg : VA_PACKAGES) {
            if (pkgPath.contains(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 由当前uid生成ps输出中的用户名，形如 u0_a123
     */
    public static String uid() {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[0],
                        null,
                        changeQuickRedirect,
                        true,
                        1625,
                        new Class[0],
                        String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // For example, uid 10123 gives user 0 and 10123 - 10000 = 123, so "u0_a123"; uid 1010123
        // gives "u10_a123".
        int userId = Process.myUid();
        int userIndex = userId / PER_USER_RANGE;

        return "u" + userIndex + "_a" + (userId % PER_USER_RANGE - 10000);
    }

    /**
     * 检测ps输出中与当前uid相同的进程，存在数据目录的进程多于一个时返回true及进程列表
     */
    public static Pair<Boolean, List<String>> uid(Context context) {
        PatchProxyResult proxy =
                PatchProxy.proxy(
                        new Object[] {context},
                        null,
                        changeQuickRedirect,
                        true,
                        1626,
                        new Class[] {Context.class},
                        Pair.class);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        List<String> vas = new ArrayList<>();

        int vaProcSize = 0;
        // The user name built once here is matched against each listing line below.
        String uid = uid();
        try {
            String psLines = Bridge.execByRuntime(PS);
            // With no output, vaProcSize is still 0, so this returns false and an empty list.
            if (TextUtils.isEmpty(psLines)) {
                return new Pair<>(vaProcSize > 1, vaProcSize > 1 ? vas : new ArrayList<>());
            }
            String[] psArray = psLines.split("\n");
            for (String psLine : psArray) {
                // Whole-word match on the whitespace-split fields, so "u0_a12" does not match
                // inside "u0_a123".
                if (Arrays.asList(psLine.trim().split("\\s+")).contains(uid)) {
                    // Takes the last field of the line as the process name; Math.max keeps the
                    // index at 0 when the line has no space.
                    String need = psLine.substring(Math.max(0, psLine.lastIndexOf(" "))).trim();

                    // Skips entries named "ps" or "sh" before they are added or counted.
                    if (Arrays.asList(EXEC).contains(need)) continue; // 剔除ps的进程

                    vas.add(need);

                    try {
                        // Only names that exist as a directory under /data/data are counted, while
                        // every non-skipped name is still added to vas.
                        File file = new File("/data/data/" + need);
                        if (file.exists()) {
                            vaProcSize++;
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }

        // true only when more than one process of this user has a data directory; otherwise the
        // list is replaced by an empty one.
        return new Pair<>(vaProcSize > 1, vaProcSize > 1 ? vas : new ArrayList<>());
    }
}
