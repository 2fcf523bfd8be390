/*
 * Decides whether the app runs inside a multi-instance or virtual container by combining three
 * checks in checkVirtual. The first check looks for a listed host package name inside the files
 * directory path. The second counts how often the app's own package appears among installed
 * packages. The third uses ps output to count processes under this app's uid that have a
 * /data/data directory. Any check that fails with an exception counts as negative.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Va {

    /**
     * Android uids are built as userId * 100000 + appId.
     */
    public final static int PER_USER_RANGE = 100000;
    public static String[] EXEC =new String[]{"ps","sh"};
    /**
     * Host package names; path() matches each one as a substring of the files directory.
     */
    public static String[] VA_PACKAGES =new String[]{"com.bly.dkplat","com.by.chaos","com.lbe.parallel","com.excelliance.dualaid","com.lody.virtual","com.qihoo.magic"};
    public static final String VIRTUAL = "virtual";
    public static final String VIRTUAL_PROC = "virtual_proc";
    public static final String PS = "ps";

    public static Map<String, String> checkVirtual(Context context) {
        boolean isPathVirtual = path(context);
        boolean isPackagesVirtual = packages(context);
        Pair<Boolean, List<String>> uidPair = uid(context);
        Map<String, String> result = new HashMap<>();
        // Marked "1" if any of the three checks fired, otherwise "0".
        result.put(VIRTUAL, ((isPathVirtual || isPackagesVirtual || uidPair.first) ? "1" : "0"));
        // Formatted like "[a, b]"; it is "[]" unless the uid check fired, because that check
        // clears its list otherwise.
        String proc = Arrays.deepToString(uidPair.second.toArray());
        result.put(VIRTUAL_PROC, proc);
        return result;
    }

    // the app's files dir lies inside a known multi-instance host package
    public static boolean path(Context context) {
        String sdataPath = context.getFilesDir().getPath();
        for (String path : VA_PACKAGES) {
            if (sdataPath.contains(path)) {
                return true;
            }
        }
        return false;
    }

    // own package reported more than once among installed packages
    public static boolean packages(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
                int f = 0;
                for (PackageInfo packageInfo : pInfo) {
                    if (packageName.equals(packageInfo.packageName)) {
                        f++;
                    }
                }
                // A single match is the normal case, so only two or more entries count as a sign
                // of a container.
                return f > 1;
            }
        }catch (Exception ignored){
        }
        return false;
    }

    // user name as shown by ps, e.g. u0_a123
    public static String uid() {
        int uid = android.os.Process.myUid();
        int userId = uid / PER_USER_RANGE;
        // App ids start at 10000, so uid 1010123 gives userId 10, appId 10123, appUid 123 and the
        // result "u10_a123".
        int appId = uid % PER_USER_RANGE;
        int appUid = appId - 10000;
        return "u" + userId + "_a" + appUid;
    }

    // more than one app with its own data dir running under this uid
    public static Pair<Boolean, List<String>> uid(Context context) {
        List<String> processes = new ArrayList<>();
        String uid = uid();
        int count = 0;
        try {
            String execByRuntime = execByRuntime(PS);
            if (!TextUtils.isEmpty(execByRuntime)) {
                for (String line : execByRuntime.split("\n")) {
                    // The first whitespace-separated column of a ps line is the user name; the
                    // header and other users' lines do not match.
                    if(line.trim().split("\\s+")[0].equals(uid)) {
                        // The process name is taken after the last space, and Math.max keeps the
                        // index at 0 when the line has no space.
                        String substring = line.substring(Math.max(0, line.lastIndexOf(" ")));
                        String proc = substring.trim();
                        // Lines named ps or sh are skipped, since the ps command started by this
                        // check runs under the same uid.
                        if (Arrays.asList(EXEC).contains(proc)) {
                            continue;
                        }
                        processes.add(proc);
                        try {
                            if (new File("/data/data/" + proc).exists()) {
                                count++;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The app's own process alone gives a count of 1, so only a second app with its own data
        // directory under this uid counts as virtual.
        if (count <= 1) {
            processes.clear();
            return new Pair<>(false,processes);
        }
        return new Pair<>(true, processes);
    }

    public static String execByRuntime(String cmd) {
        BufferedReader stdoutReader = null;
        InputStreamReader reader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            char[] buffer = new char[4096];
            reader = new InputStreamReader(process.getInputStream());
            stdoutReader = new BufferedReader(reader);
            int read;
            StringBuilder outputBuffer = new StringBuilder();
            // Reads until end of stream in chunks of up to 4096 chars; for a long-running command
            // this call blocks until the process closes its output.
            while ((read = stdoutReader.read(buffer)) > 0) {
                outputBuffer.append(buffer, 0, read);
            }
            return outputBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
            if (stdoutReader != null) {
                try {
                    stdoutReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
