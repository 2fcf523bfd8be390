/*
 * Saves an IdEnv to the same two locations IdReader reads from: the shared external Documents path
 * and the app-private files path. write calls writeCommon and then writeLocal, and each resolves
 * its path through IdPaths. When a path is available, doWriteFile encodes the value with
 * IdEncoder.getDataBytes and overwrites the file. All failures are swallowed, so a caller gets no
 * signal when one or both copies were not written.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;

public class IdWriter {
    public static final String TAG = "udid.writer";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void write(IdEnv env, String localFileName, String commonName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, localFileName, commonName, context}, null, changeQuickRedirect, true, 1286, new Class[]{IdEnv.class, String.class, String.class, Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The two writes are independent, so a failed or skipped shared write does not stop the
        // private one.
        writeCommon(env, commonName);
        writeLocal(env, localFileName, context);
    }

    public static void writeCommon(IdEnv env, String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, name}, null, changeQuickRedirect, true, 1287, new Class[]{IdEnv.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            String path = IdPaths.getExternalCommonPath(name);
            if (path != null) {
                doWriteFile(env, path);
            }
        } catch (Throwable locTw) {
        }
    }

    public static void writeLocal(IdEnv env, String name, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, name, context}, null, changeQuickRedirect, true, 1288, new Class[]{IdEnv.class, String.class, Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        try {
            String path = IdPaths.getLocalCommonPath(name, context);
            if (path != null) {
                doWriteFile(env, path);
            }
        } catch (Throwable locTw) {
        }
    }

    /**
     * FileOutputStream truncates an existing file, so the new bytes replace the old content rather
     * than being appended. The stream is opened before encoding, so if getDataBytes throws, the
     * file is left empty.
     */
    public static void doWriteFile(IdEnv env, String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{env, path}, null, changeQuickRedirect, true, 1289, new Class[]{IdEnv.class, String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        FileOutputStream fis = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            fis = new FileOutputStream(file);
            fis.write(IdEncoder.getDataBytes(env));
        } catch (Throwable ignore) {
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (Throwable ignore) {
            }
        }
    }
}
