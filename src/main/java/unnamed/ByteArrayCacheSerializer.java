/*
 * Stores a byte-array CacheData as a header followed by the raw bytes, and reads it back the same
 * way: readData expects the header that writeData's writeHeader emitted and takes everything after
 * it, up to end of stream, as the payload. Each method first hands the call to PatchProxy and
 * returns that result instead when it reports isSupported.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ByteArrayCacheSerializer extends CacheSerializer<byte[]> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean writeData(CacheData<byte[]> data, OutputStream os) {
        boolean ret = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, os}, this, changeQuickRedirect, false, 603, new Class[]{CacheData.class, OutputStream.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            writeHeader(os, data);
            os.write(data.getData());
            os.flush();
            ret = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public CacheData<byte[]> readData(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 604, new Class[]{InputStream.class}, CacheData.class);
        if (result.isSupported) {
            return (CacheData) result.result;
        }
        CacheData<byte[]> ret = new CacheData<>();
        ByteArrayOutputStream bos = null;
        try {
            byte[] buf = new byte[1024];
            bos = new ByteArrayOutputStream();
            // The header must be consumed before the loop, because the loop treats all later bytes
            // as payload. For example, a 2500-byte payload arrives as chunks of 1024, 1024 and 452
            // before read returns -1.
            readHeader(is, ret);
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            ret.setData(bos.toByteArray());
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException. The input stream itself is never closed here and
        // stays with the caller.
        return null;
    }
}
