/*
 * Static helpers that turn a byte count into a whole-unit size string, epoch milliseconds into a
 * local date-time string, and a byte array into uppercase hex.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class FormatUtils {
    /**
     * Integer division truncates, so 1536 gives "1 KB". Negative sizes match no range and fall to
     * the last branch, so -5 gives "-5 B".
     */
    public static String formatSize(long size) {
        if (size >= 0 && size < 1024) {
            return size + " B";
        } else if (size >= 1024 && size < 1048576) {
            return size / 1024 + " KB";
        } else if (size >= 1048576 && size < 1073741824) {
            return size / 1048576 + " MB";
        } else if (size >= 1073741824 && size < 1099511627776L) {
            return size / 1073741824 + " GB";
        } else if (size >= 1099511627776L) {
            return size / 1099511627776L + " TB";
        } else {
            return size + " B";
        }
    }

    public static String formatDateTime(long mills) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(mills);
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns the signed byte into 0–255, so -1 becomes 255 and prints "FF". Values
            // below 0x10 get a leading zero so each byte takes two digits.
            int val = b & 0xFF;
            if (val < 0x10)
                sb.append('0');
            sb.append(Integer.toHexString(val));
        }
        return sb.toString().toUpperCase(Locale.US);
    }
}
