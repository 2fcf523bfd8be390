/*
 * Reads text from two sources: the standard output of a command run through Runtime.exec, and the
 * contents of a file. Both methods close what they open in finally blocks and ignore close errors,
 * and execByRuntime also destroys the child process. On failure execByRuntime returns null while
 * read returns an empty string, so callers must handle both.
 */
package com.base.deviceutils.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

public class Bridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String execByRuntime(String command) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, 1589, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Process process = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            // Runtime.exec splits the command on whitespace and starts the program directly
            // without a shell, so pipes, redirection and quoting in command are not interpreted.
            process = Runtime.getRuntime().exec(command);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader);
            // Only standard output is collected, in chunks of up to 4096 characters, until read
            // reports end of stream; standard error is not read.
            char[] buffer = new char[4096];
            StringBuilder builder = new StringBuilder();
            while (true) {
                int i = bufferedReader.read(buffer);
                if (i <= 0) {
                    break;
                }
                builder.append(buffer, 0, i);
            }
            String str = builder.toString();
            return str;
        } catch (Exception e) {
            // Any failure to start or read the process prints its stack trace and returns null.
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on success as well, so the process is destroyed after its
            // output has been fully read.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Throwable ignored) {
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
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

    public static String read(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1590, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = "";
        BufferedReader bufferedReader = null;
        try {
            StringBuilder builder = new StringBuilder();
            bufferedReader = new BufferedReader(new FileReader(path));
            builder.append(bufferedReader.readLine());
            while (true) {
                String tmpVal = bufferedReader.readLine();
                if (tmpVal == null) {
                    break;
                }
                // Lines are joined again with '\n', and the trim below removes leading and
                // trailing whitespace from the whole text.
                builder.append('\n').append(tmpVal);
            }
            bufferedReader.close();
            return builder.toString().trim();
        } catch (Exception e) {
            // Any exception, including a missing or unreadable file, gives "".
            return str;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
