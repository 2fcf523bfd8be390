/*
 * Looks for the case-sensitive substrings "xposed" and "substrate" in three places: installed
 * package names, the current call stack, and the .so/.jar paths mapped into this process. Each of
 * the three checks returns a Hook holding two flags. getHook runs all three checks, ORs their
 * flags together and reports the outcome as a map. Each static method first offers its call to
 * PatchProxy.proxy and returns the proxied result when isSupported is set.
 */
package com.base.commonlib.device;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Hook {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set when the "xposed" marker is found; either(), both() and neither() combine it with
     * substrate.
     */
    public boolean xposed = false;
    public boolean substrate = false;

    public Hook() {}

    public Hook(boolean xposed, boolean substrate) {
        this.xposed = xposed;
        this.substrate = substrate;
    }

    public boolean either() {
        return xposed || substrate;
    }

    public boolean both() {
        return xposed && substrate;
    }

    public boolean neither() {
        return !xposed && !substrate;
    }

    public static Hook checkPackage(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1060, new Class[]{Context.class}, Hook.class);
        if(proxyResult.isSupported) {
            return (Hook)proxyResult.result;
        }

        Hook hook = new Hook(false, false);
        // A null PackageManager returns the all-false result.
        PackageManager packagemanager = context.getPackageManager();
        if(packagemanager == null)
            return hook;
        // 128 is PackageManager.GET_META_DATA, but only the package names are examined below.
        List list = packagemanager.getInstalledApplications(128);
        Iterator iterator = list.iterator();
        do {
            if(!iterator.hasNext())
                break;
            ApplicationInfo applicationinfo = (ApplicationInfo)iterator.next();
            if(applicationinfo.packageName.contains("xposed"))
                hook.xposed = true;
            if(applicationinfo.packageName.contains("substrate"))
                hook.substrate = true;
        } while(true);
        return hook;
    }

    public static Hook checkExceptionStack() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1061, new Class[0], Hook.class);
        if(proxyResult.isSupported) {
            return (Hook)proxyResult.result;
        }

        Hook hook;
        Exception exception;
        StackTraceElement stackTrace[];
        hook = new Hook(false, false);
        try {
            // Throwing and catching a local exception captures the current call stack, and any
            // frame whose class name contains a marker sets the matching flag.
            throw new Exception("hook");
        } catch(Exception exception1) {
            exception = exception1;
        }
        stackTrace = exception.getStackTrace();
        if(stackTrace == null) {
            return hook;
        }
        StackTraceElement stacktraceelement;
        for(int i = 0; i < stackTrace.length; i++) {
            stacktraceelement = stackTrace[i];
            if(stacktraceelement.getClassName().contains("xposed")) {
                hook.xposed = true;
            }
            if(stacktraceelement.getClassName().contains("substrate")) {
                hook.substrate = true;
            }
        }

        return hook;
    }

    public static Hook checkMaps() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1062, new Class[0], Hook.class);
        if(proxyResult.isSupported) {
            return (Hook)proxyResult.result;
        }

        Hook hook;
        hook = new Hook(false, false);
        try {
            HashSet hashset = new HashSet();
            // Builds the maps path from this process's own pid.
            String mapsPath = (new StringBuilder()).append("/proc/").append(android.os.Process.myPid()).append("/maps").toString();
            BufferedReader bufferedreader = new BufferedReader(new FileReader(mapsPath));
            String line;
            for(line = bufferedreader.readLine();line != null;line = bufferedreader.readLine()) {
                // Keeps only lines ending in .so or .jar, and only their text after the last
                // space, which is the mapped file path; the set drops duplicate paths.
                if(!TextUtils.isEmpty(line) && (line.endsWith(".so") || line.endsWith(".jar")))
                    hashset.add(line.substring(line.lastIndexOf(" ") + 1));
            }

            bufferedreader.close();
            Iterator iterator = hashset.iterator();
            do {
                if(!iterator.hasNext())
                    break;
                String library = (String)iterator.next();
                if(library.contains("xposed"))
                    hook.xposed = true;
                if(library.contains("substrate"))
                    hook.substrate = true;
            } while(true);
        } catch(Exception exception) { }
        // Any failure while reading keeps the flags set so far and still returns this Hook.
        return hook;
    }

    public static Map<String, Object> getHook(Context context) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1059, new Class[]{Context.class}, Map.class);
    	if (proxyResult.isSupported) {
    		return (Map) proxyResult.result;
    	} else {
            // The context must be non-null, because checkPackage is given its application context.
            Map result = new HashMap();
            //检查已安装的应用包名信息
            Hook h1 = checkPackage(context.getApplicationContext());
            //检查异常栈信息
            Hook h2 = checkExceptionStack();
            //检查手机进程运行映射的maps文件记录信息
            Hook h3 = checkMaps();

            //汇总三项检查结果，判断是否存在xposed或substrate
            boolean isXp = h1.xposed || h2.xposed || h3.xposed;
            boolean isSubs = h1.substrate || h2.substrate || h3.substrate;

            // The "xposed" key is true if either marker was found. The "maps" key holds the found
            // marker names as text, e.g. "[xposed, substrate]", or "[]" when neither was found.
            result.put("xposed", isXp || isSubs);
            List<String> list = new ArrayList<>();
            if(isXp){
                list.add("xposed");
            }
            if(isSubs){
                list.add("substrate");
            }
            result.put("maps", Arrays.deepToString(list.toArray()));
            return result;
        }
    }
    /**
     * These constants equal the literal strings used above as map keys and search markers.
     */
    public static final String XPOSED = "xposed";
    public static final String SUBSTRATE = "substrate";
    public static final String MAPS = "maps";
}
