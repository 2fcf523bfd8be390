/*
 * Reads CPU figures for cpu0 from sysfs and the first line of /proc/cpuinfo, returning them as
 * trimmed strings. The maximum and minimum frequencies come from running /system/bin/cat in a
 * child process and collecting its output. The current frequency and the cpuinfo line are read
 * directly with a FileReader. On an IOException the process-based readers return "unknown", and
 * the file-based readers keep their initial "unknown". decodeVendor maps a hex vendor code to a
 * vendor name.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description : CPU信息收集
 */

public class CpuInforUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getMaxCpuFreq() {
        String result = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1591, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String[] cmd = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            try {
                // Output is read in chunks of at most 24 bytes, and each chunk is decoded with the
                // platform default charset and appended.
                byte[] re = new byte[24];
                int len;
                while ((len = inputStream.read(re)) != -1) {
                    result = result + new String(re, 0, len);
                }
            } finally {
                // The stream is closed and the process destroyed whether or not reading succeeded.
                inputStream.close();
                process.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // The "unknown" fallback applies only to IOException; the trim below leaves it
            // unchanged.
            result = "unknown";
        }
        // trim drops the trailing newline that ends the file content printed by cat.
        return result.trim();
    }

    /**
     * Same steps as getMaxCpuFreq, but reads cpuinfo_min_freq.
     */
    public static String getMinCpuFreq() {
        String result = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1592, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            String[] cmd = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            ProcessBuilder processBuilder = new ProcessBuilder(cmd);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            try {
                byte[] re = new byte[24];
                int len;
                while ((len = inputStream.read(re)) != -1) {
                    result = result + new String(re, 0, len);
                }
            } finally {
                inputStream.close();
                process.destroy();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "unknown";
        }
        return result.trim();
    }

    public static String getCurCpuFreq() {
        String result = "unknown";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1593, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // Reads the file in-process instead of starting cat, and takes only its first line.
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
            BufferedReader br = new BufferedReader(fr);
            try {
                String text = br.readLine();
                result = text.trim();
            } finally {
                br.close();
            }
        } catch (FileNotFoundException ex) {

        } catch (IOException ex) {

        }
        // If the file is missing or unreadable, the initial "unknown" is returned.
        return result;
    }

    /**
     * Returns only the first line of /proc/cpuinfo, trimmed.
     */
    public static String getCpuInfo(String paramString) {
        String result = "unknown";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paramString}, null, changeQuickRedirect, true, 1594, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            try {
                String text = br.readLine();
                result = text.trim();
            } finally {
                br.close();
            }
        } catch (FileNotFoundException ex) {

        } catch (IOException ex) {

        }
        return result;
    }

    /**
     * Lowercases v first, so "0X51" and "0x51" both give "Qualcomm"; a code not in the list gives
     * "", and a null v throws NullPointerException at toLowerCase.
     */
    private String decodeVendor(String v) {
        String result = "";
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1595, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        switch (v.toLowerCase()) {
            case "0x41": {
                result = "ARM";
            }
            break;
            case "0x44": {
                result = "DEC";
            }
            break;
            case "0x4d": {
                result = "Moto";
            }
            break;
            case "0x51": {
                result = "Qualcomm";
            }
            break;
            case "0x56": {
                result = "Marvell";
            }
            break;
            case "0x69": {
                result = "Intel";
            }
            break;
        }
        return result;
    }
}
