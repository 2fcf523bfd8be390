/*
 * Converts serializable objects to preference-storable strings and back. serialize writes the
 * object with ObjectOutputStream, turns the bytes into chars through ISO-8859-1, then URL-encodes
 * the result. deserialize undoes these steps in reverse order. Both methods swallow failures and
 * close their streams quietly.
 */
package com.calvalio.cashier_h5.manager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class SerializationUtil {
    public static <T> String serialize(T object) {
        if (object == null) {
            return null;
        }

        ObjectOutputStream objectOutputStream = null;
        String string = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes survive the trip
            // through String unchanged.
            string = byteArrayOutputStream.toString("ISO-8859-1");
            // URL-encoding turns control and non-ASCII chars into %XX escapes. deserialize decodes
            // with the same charset before calling getBytes.
            string = URLEncoder.encode(string, "UTF-8");
        } catch (Throwable th) {
            // keep whatever was produced before the failure
        } finally {
            closeQuietly(byteArrayOutputStream);
            closeQuietly(objectOutputStream);
        }

        return string;
    }

    public static <T> T deserialize(String string) {
        // A null or empty stored value yields null, and PersistentTaskQueue then starts with an
        // empty queue.
        if (string == null || string.length() < 1) {
            return null;
        }

        ObjectInputStream objectInputStream = null;
        T object;
        ByteArrayInputStream byteArrayInputStream = null;
        try {
            string = URLDecoder.decode(string, "UTF-8");
            byteArrayInputStream = new ByteArrayInputStream(string.getBytes("ISO-8859-1"));
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The cast is erased, so a wrong stored type surfaces as ClassCastException at the
            // caller, not here.
            object = (T) objectInputStream.readObject();
        } catch (Throwable th) {
            // Any decoding, stream or class-loading failure returns null instead of throwing.
            object = null;
        } finally {
            closeQuietly(byteArrayInputStream);
            closeQuietly(objectInputStream);
        }

        return object;
    }

    /**
     * Takes Object so that either stream type fits. Anything that is not one of the four stream
     * types is ignored.
     */
    public static void closeQuietly(Object c) {
        if (c != null)
            try {
                if (c instanceof InputStream) {
                    ((InputStream) c).close();
                } else if (c instanceof OutputStream) {
                    ((OutputStream) c).close();
                } else if (c instanceof Writer) {
                    ((Writer) c).close();
                } else if (c instanceof Reader) {
                    ((Reader) c).close();
                }
            } catch (Throwable e) {
                //ignore
            }
    }
}
