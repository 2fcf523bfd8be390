/*
 * Persists an IdEnv to disk through a thin entry point. load and write both pass the same two file
 * names, the legacy env and the public env.pub, to IdReader and IdWriter, which decide how those
 * files are used.
 */
package com.base.commonlib.udid;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class IdExternalStorage {
    public static final String STORAGE_FILE_LEGACY = "env";
    public static final String STORAGE_FILE_PUBLIC = "env.pub";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * read IdENV info from file
     *
     * @param context context
     * @return IdENV
     */
    public static IdEnv load(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1266, new Class[]{Context.class}, IdEnv.class);
        // Returns whatever IdReader yields; IdExternalStorageCache treats a null result as no
        // stored data.
        return proxy.isSupported ? (IdEnv) proxy.result : IdReader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC, context);
    }

    /**
     * write ENV info to file
     *
     * @param context context
     * @param content ENV
     */
    public static void write(Context context, IdEnv content) {
        if (PatchProxy.proxy(new Object[]{context, content}, null, changeQuickRedirect, true, 1267, new Class[]{Context.class, IdEnv.class}, Void.TYPE).isSupported) {
            return;
        }
        IdWriter.write(content, STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC, context);
    }
}
