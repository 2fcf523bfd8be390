/*
 * Computes lowercase hexadecimal MD5 digests of a byte array, a stream or a whole file, returning
 * null instead of throwing when hashing or reading fails.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {
	public static String toMd5Hex(byte[] data) {
        String res = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(data);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Emits the high nibble and then the low nibble; masking with 0xf discards sign
                // extension, so a byte of 0xA7 yields 'a' then '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            res = new String(str);
        } catch (Exception e) {
            // ignore
        }
        return res;
    }

    public static String md5Stream(InputStream inputStream, int batchSize) {
        String result = null;
        // A null stream or a non-positive batch size returns null. The stream is read to the end
        // but is not closed here.
        if (inputStream != null && batchSize > 0) {
            try {
                MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
                StringBuilder localStringBuilder = new StringBuilder(32);
                byte[] buffer = new byte[batchSize];
                int readSize;
                while ((readSize = inputStream.read(buffer)) != -1) {
                    localMessageDigest.update(buffer, 0, readSize);
                }
                byte[] digest = localMessageDigest.digest();
                for (int i = 0; i < digest.length; i++) {
                    // Adding 256 forces three hex digits, and substring(1) drops the leading 1, so
                    // each byte gives exactly two digits: 0x05 becomes 261, then "105", then "05".
                    localStringBuilder.append(Integer.toString((digest[i] & 0xFF) + 256, 16).substring(1));
                }
                result = localStringBuilder.toString();
            } catch (Exception e) {
                // ignore
            }
        }
        return result;
    }

	public static String md5File(File file) {
		// read buffer of 100 KB
		return Md5Utils.md5FilePrefix(file, 102400);
	}

	public static String md5FilePrefix(File file, int size) {
		String value = null;
		// A null file, a non-positive size or a missing file returns null without opening
		// anything.
		if (file != null && size > 0 && file.exists()) {
			FileInputStream input = null;
			try {
				input = new FileInputStream(file);
				// size caps the buffer, not the bytes hashed, and the buffer never exceeds the
				// file length, though it always holds at least one byte.
				String md5 = md5Stream(input, (int) Math.max(1, size > file.length() ? file
						.length() : size));
				input.close();
				value = md5;
			} catch (Exception e) {
				// ignore
			} finally {
				IoUtils.closeQuietly(input);
			}
		}
		return value;
	}
}
