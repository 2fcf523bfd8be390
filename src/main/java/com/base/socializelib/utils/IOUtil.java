/*
 * Closes streams without throwing and copies an input stream to an output stream. The InputStream
 * and OutputStream overloads forward to the Closeable version, which ignores null and swallows
 * IOException. The two-argument copyLarge supplies a 4096-byte buffer to the three-argument one.
 * Each method offers its call to PatchProxy.proxy first and returns early when the result
 * isSupported.
 */
package com.base.socializelib.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeQuietly(InputStream input) {

        if (PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 2863, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        closeQuietly((Closeable) input);
    }

    public static void closeQuietly(OutputStream output) {

        if (PatchProxy.proxy(new Object[]{output}, null, changeQuickRedirect, true, 2864, new Class[]{OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        closeQuietly((Closeable) output);
    }


    /**
     * Null is a no-op and an IOException from close is discarded, so a finally block using it
     * can't replace the outcome of the work before it.
     */
    public static void closeQuietly(Closeable closeable) {

        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 2865, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {

        }
    }

    public static long copyLarge(InputStream input, OutputStream output) throws IOException {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 2866, new Class[]{InputStream.class, OutputStream.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        return copyLarge(input, output, new byte[1024 * 4]);
    }

    /**
     * Reads until read returns -1 and returns the bytes written as a long, so totals beyond 2 GB
     * don't overflow; neither stream is flushed or closed here.
     */
    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer) throws IOException {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, output, buffer}, null, changeQuickRedirect, true, 2867, new Class[]{InputStream.class, OutputStream.class, byte[].class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        long count = 0;
        int n = 0;
        // A read of 0 bytes writes nothing and the loop reads again.
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

}
