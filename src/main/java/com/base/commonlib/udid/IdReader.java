/*
 * Loads a stored IdEnv from disk, trying the shared external copy first and the app-private copy
 * only when the first yields nothing. read calls readCommon and then readLocal, and each of those
 * resolves its path through IdPaths. doReadPublic and doRead then read the whole file into memory
 * with toByteArray and pass the bytes to IdDecoder.parseDataBytes. Missing files, I/O errors and
 * decode failures are logged or swallowed and come back as null, so a null from read means neither
 * copy could be used.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class IdReader {
    public static final String TAG = "udid.reader";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IdEnv read(String localFileName, String commonFileName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{localFileName, commonFileName, context}, null, changeQuickRedirect, true, 1280, new Class[]{String.class, String.class, Context.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        // Prefer the shared copy, fall back to the app-private one
        IdEnv env = null;
        // Throwables, errors included, are dropped so that a broken shared copy still lets the
        // private copy be tried.
        try {
            env = readCommon(commonFileName);
        } catch (Throwable locTw) {
        }
        // The private file is consulted only when the shared read returned null; a non-null shared
        // result wins even if the private copy holds something different.
        if (env == null) {
            try {
                env = readLocal(localFileName, context);
            } catch (Throwable locTw) {
            }
        }
        return env;
    }

    public static IdEnv readCommon(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1281, new Class[]{String.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        IdEnv pub = null;
        // Null here means external storage is unmounted or the directory could not be made, and in
        // that case nothing is read.
        String path = IdPaths.getExternalCommonPath(name);
        if (path != null) {
            pub = doReadPublic(path);
            if (pub != null) {
                Logger.v("Read public env from common path " + path);
            }
        }
        return pub;
    }

    public static IdEnv readLocal(String name, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, context}, null, changeQuickRedirect, true, 1282, new Class[]{String.class, Context.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        IdEnv pub = null;

        // Same flow as readCommon, but the path comes from the app's files directory, which does
        // not depend on the external storage state.
        String path = IdPaths.getLocalCommonPath(name, context);
        if (path != null) {
            pub = doReadPublic(path);
            if (pub != null) {
                Logger.v("Read public env from common path " + path);
            }
        }

        return pub;
    }

    public static IdEnv doReadPublic(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1283, new Class[]{String.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        return doRead(name);
    }

    public static IdEnv doRead(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1284, new Class[]{String.class}, IdEnv.class);
        if (proxyResult.isSupported) {
            return (IdEnv) proxyResult.result;
        }
        // Both streams are closed again in finally, so they are also released when reading or
        // decoding throws before toByteArray finishes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            File file = new File(path);
            is = new FileInputStream(file);
            // A file that does not exist makes FileInputStream throw; that, and any decoder error,
            // is logged under TAG and falls through to return null.
            return IdDecoder.parseDataBytes(toByteArray(is, baos));
        } catch (Throwable locTw) {
            Logger.e(TAG, "Error read from path " + path + " with " + locTw.getMessage());
        } finally {
            try {
                if (is != null)
                    is.close();
                baos.close();
            } catch (Throwable ignore) {
            }
        }
        return null;
    }

    /**
     * Copies input to output through a 4096-byte buffer until read returns -1, writing only the n
     * bytes each read actually delivered. It then closes both streams and returns the collected
     * bytes, so an empty file yields an empty array.
     */
    public static byte[] toByteArray(InputStream input, ByteArrayOutputStream output) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 1285, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        byte[] buffer = new byte[4096];
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        input.close();
        output.close();
        return output.toByteArray();
    }

}
