/*
 * Small static helpers for device checks: reading the first line of a file, reading Android system
 * properties by reflection, checking ROM markers and whether the current process is a secondary
 * one, plus max and min over mixed arguments. Each helper swallows its exceptions and falls back
 * to an empty string, false or a default value.
 */
package com.base.commonlib.buvid;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

// CHECKSTYLE IGNORE CHECK
public class MiscHelper {
    public static String fileGetLine(File file) {
        BufferedReader br = null;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file.getAbsolutePath());
            br = new BufferedReader(new InputStreamReader(fs, Charset.defaultCharset()));

            // Only the first line is read and trimmed; an empty file gives "" just as a missing or
            // unreadable one does.
            String content = br.readLine();
            return content == null ? "" : content.trim();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // Closing the reader also closes the underlying stream, so the second close does
            // nothing further and any IOException from either is ignored.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }

            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    public static String getprop(String prop) {
        String ret = "";
        try {

            // SystemProperties is a hidden platform class, so it is reached by reflection and its
            // static get(String) is invoked with a null receiver; an unknown key and any failure
            // both yield "".
            Class<?> classSystemProperties = Class.forName("android.os.SystemProperties");

            Method getMethod = classSystemProperties.getMethod("get", new Class[] { String.class });
            Object objResult = getMethod.invoke(null, new Object[] { prop });
            ret = objResult == null ? "" : ((String) objResult).trim();

        } catch (Exception e) {
        }

        return ret;
    }

    public static boolean isCyanogenMod() {
        return getprop("ro.cm.version").length() > 0;
    }

    public static boolean isMIUI() {
        return getprop("").length() > 0;
    }

    /**
     * Reads this process's /proc cmdline byte by byte; Android names processes declared with a
     * private process attribute as package:name, so a ':' marks a non-main process. A read failure
     * leaves the buffer empty and the result false.
     */
    public static boolean isMeService() {
        final int pid = android.os.Process.myPid();
        StringBuffer fileData = new StringBuffer();
        InputStream in = null;
        try {
            in = new FileInputStream("/proc/" + pid + "/cmdline");
            int c;
            while ((c = in.read()) >= 0) {
                fileData.append((char) c);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
            }
        }

        return fileData.indexOf(":", 0) != -1;
    }

    /**
     * Non-Integer arguments are skipped, so max(3, "x", 7L, 5) is 5; with no Integer argument it
     * returns Integer.MIN_VALUE, and min likewise returns Integer.MAX_VALUE.
     */
    public static int max(Object... args) {
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer && ((Integer) args[i]) > max) {
                max = (Integer) args[i];
            }
        }

        return max;
    }

    public static int min(Object... args) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Integer && ((Integer) args[i]) < min) {
                min = (Integer) args[i];
            }
        }

        return min;
    }
}
