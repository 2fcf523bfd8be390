/*
 * Finds a stored PersistEnv by reading and decoding identifier files on external storage. read
 * tries four sources in a fixed order and stops at the first non-null result, with every failure
 * along the way turned into null. Related apps come from a JSON array in AuthApiConfig, capped at
 * five entries. Each candidate file is read whole into memory by toByteArray and handed to
 * Decoder.decode with inner version 1.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.logger.Logger;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class Reader {
    public static final String TAG = "Reader";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both arguments are file names that Paths resolves to locations, and at each stage publicPath
     * is tried before privatePath. Empty catches mean a throwing stage just falls through to the
     * next.
     */
    public static PersistEnv read(String privatePath, String publicPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{privatePath, publicPath}, null, changeQuickRedirect, true, 789, new Class[]{String.class, String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        // Try common paths first, then relative apps' paths; each step runs only if the previous found nothing
        PersistEnv persistEnv = null;
        try {
            persistEnv = readCommon(publicPath);
        } catch (Throwable th) {
        }
        if (persistEnv == null) {
            try {
                persistEnv = readCommon(privatePath);
            } catch (Throwable th2) {
            }
            if (persistEnv == null) {
                try {
                    persistEnv = readRelatives(publicPath);
                } catch (Throwable th3) {
                }
                if (persistEnv == null) {
                    try {
                        persistEnv = readRelatives(privatePath);
                    } catch (Throwable th4) {
                    }
                }
            }
        }
        return persistEnv;
    }

    /**
     * Keeps at most the first five entries: a seven-entry array gives five names and a two-entry
     * array gives two. A null or malformed string, or a non-string element that fails the cast,
     * throws and returns an empty list, not the entries read so far.
     */
    public static List<String> getRelativeApps() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 792, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        String relativeAppsString = AuthApiConfig.getRelativeAppsString();
        try {
            JSONArray jSONArray = new JSONArray(relativeAppsString);
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < Math.min(jSONArray.length(), 5); i++) {
                arrayList.add((String) jSONArray.get(i));
            }
            return arrayList;
        } catch (Throwable th) {
            th.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Returns null without reading when Paths gives no path, meaning storage is not mounted or the
     * Documents folder cannot be made.
     */
    public static PersistEnv readCommon(String path) {
        String externalCommonPath;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 790, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        if ((externalCommonPath = Paths.getExternalCommonPath(path)) == null) {
            return null;
        }
        PersistEnv doReadPublic = doReadPublic(externalCommonPath);
        if (doReadPublic != null) {
            Logger.v("Read public env from common path " + externalCommonPath);
        }
        return doReadPublic;
    }

    /**
     * For each related app, tries its root-level folder and then its Documents hash folder; the
     * first file that decodes ends both loops. getExternalPackagePaths creates those folders as a
     * side effect, and a null entry just makes doRead fail and return null, so that candidate is
     * skipped.
     */
    public static PersistEnv readRelatives(String path) {
        List<String> externalPackagePaths;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 791, new Class[]{String.class}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        PersistEnv persistEnv = null;
        for (String str : getRelativeApps()) {
            if ((externalPackagePaths = Paths.getExternalPackagePaths(str, path)) != null) {
                Iterator<String> it = externalPackagePaths.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    persistEnv = doReadPublic(next);
                    if (persistEnv != null) {
                        Logger.v("Read public env from relatives path " + next + "--" + persistEnv.buvid2);
                        break;
                    }
                }
                // Needed because the inner break only leaves the while loop, not the for loop over
                // apps.
                if (persistEnv != null) {
                    break;
                }
            }
        }
        return persistEnv;
    }

    public static PersistEnv doReadPublic(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 793, new Class[]{String.class}, PersistEnv.class);
        return proxy.isSupported ? (PersistEnv) proxy.result : doRead(path, 1);
    }

    /**
     * A missing file, a read error or a throwing Decoder.decode is logged and gives null; a null
     * returned by decode passes through unchanged. The finally block runs on every path, including
     * the early return in the catch.
     */
    public static PersistEnv doRead(String path, int innerVersion) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path, Integer.valueOf(innerVersion)}, null, changeQuickRedirect, true, 794, new Class[]{String.class, Integer.TYPE}, PersistEnv.class);
        if (proxy.isSupported) {
            return (PersistEnv) proxy.result;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PersistEnv persistEnv;
        try {
            inputStream = new FileInputStream(new File(path));
            persistEnv = Decoder.decode(toByteArray(inputStream, stream), innerVersion);
        } catch (Throwable th) {
            Logger.e("Reader", "Error read from path " + path + " with " + th.getMessage());
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                // On success toByteArray has already closed both streams; closing them again is
                // harmless for these stream types.
                stream.close();
            } catch (Throwable unused) {
            }
        }
        return persistEnv;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, so a 10000-byte file takes writes of 4096,
     * 4096 and 1808. Both streams are closed before returning, and
     * ByteArrayOutputStream.toByteArray still works after close.
     */
    public static byte[] toByteArray(InputStream input, ByteArrayOutputStream output) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{input, output}, null, changeQuickRedirect, true, 795, new Class[]{InputStream.class, ByteArrayOutputStream.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] bArr = new byte[4096];
        while (true) {
            int read = input.read(bArr);
            if (-1 == read) {
                input.close();
                output.close();
                return output.toByteArray();
            }
            output.write(bArr, 0, read);
        }
    }
}
