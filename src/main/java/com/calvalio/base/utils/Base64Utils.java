/*
 * Converts between byte arrays and standard Base64 text, using the +/ alphabet and = padding. It
 * works through two lookup tables that the static block builds once. encode walks the input three
 * bytes at a time and pads the last group. decode first strips whitespace from a copy of the
 * string's characters through removeWhitespace, then checks every character against the decode
 * table and unpacks each four characters into three bytes. encode, decode and removeWhitespace
 * each first ask PatchProxy, and when its result reports isSupported they return that result
 * instead of running their own body.
 */
package com.calvalio.base.utils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Base64 工具
 */
public final class Base64Utils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps an ASCII code to its 6-bit value. Every code outside the alphabet stays -1, including
     * '=' and whitespace, so a lookup also serves as a validity check.
     */
    public static final byte[] DECODE_TABLE;
    /**
     * Maps a 6-bit value 0..63 to its alphabet character, the inverse of DECODE_TABLE for the 64
     * valid codes.
     */
    public static final char[] ENCODE_TABLE;

    static {
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];

        // Every slot is marked invalid first; the loops below then overwrite only the 64 alphabet
        // characters.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = -1;
        }

        // Letters and digits get consecutive values: 'A'..'Z' are 0..25, 'a'..'z' are 26..51 and
        // '0'..'9' are 52..61. The descending loop order has no effect on the result.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        int i, j;
        // Built as the exact inverse of DECODE_TABLE, so ENCODE_TABLE[DECODE_TABLE[c]] == c for
        // each alphabet character c.
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * The c < 128 test runs first, so a non-ASCII character is rejected before it could index past
     * the end of DECODE_TABLE.
     */
    public static boolean isBase64Char(char c) {
        return (c < 128)
                && (DECODE_TABLE[c] != -1);
    }

    public static boolean isPaddingChar(char c) {
        return c == '=';
    }

    /**
     * removeWhitespace skips only these four characters; others, such as form feed, stay in the
     * input and then fail isBase64Char in decode.
     */
    public static boolean isWhitespace(char c) {
        return (c == ' ')
                || (c == '\r')
                || (c == '\n')
                || (c == '\t');
    }

    /**
     * 编码 Base64
     *
     * @param inputBytes 需要编码的字节序列
     * @return 编码后的 String
     */
    public static String encode(byte[] inputBytes) {
        int inputBitLength;
        // When PatchProxy reports the call as supported, its result is returned and nothing below
        // runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputBytes}, null, changeQuickRedirect, true, 3924, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (inputBytes == null) {
            return null;
        }
        // Working in bits makes the remainder after 24-bit groups exactly 0, 8 or 16.
        inputBitLength = inputBytes.length * 8;
        if (inputBitLength == 0) {
            return "";
        }
        // Output is one four-character group per full three bytes, plus one padded group for any
        // leftover. For example, 4 bytes give 32 bits: one full group and 8 remainder bits, so 8
        // characters.
        int fullGroups = inputBitLength / 24;
        int outputSize = fullGroups;
        int remainderBits = inputBitLength % 24;
        if (remainderBits != 0) {
            outputSize++;
        }
        char[] outputChars = new char[4 * outputSize];
        int index = 0;
        int outputIndex = 0;
        int i = 0;
        while (i < fullGroups) {
            // Bytes widen to signed ints, so a byte of 0x80 or above arrives negative; this is why
            // the shifts below need correcting.
            int one = inputBytes[index++];
            int two = inputBytes[index++];
            int three = inputBytes[index++];

            // w keeps the low 4 bits of the second byte and x the low 2 bits of the first; they
            // become the high bits of the third and second sextets.
            byte w = (byte) (two & 0x0F);
            byte x = (byte) (one & 0x03);

            // Note: >> on bytes doesn't perform as desired, so we have to
            // compensate!
            byte y = ((one & 0xFFFFFF80) == 0) ? (byte) (one >> 2)
                    : (byte) ((one >> 2) ^ 0xC0);
            // For a negative value the arithmetic shift fills the top with ones, and the XOR
            // clears them after the byte cast. For example, byte 0xFF is -1, -1 >> 4 is still -1,
            // and (-1 ^ 0xF0) cast to byte is 15.
            byte z = ((two & 0xFFFFFF80) == 0) ? (byte) (two >> 4)
                    : (byte) ((two >> 4) ^ 0xF0);
            byte v = ((three & 0xFFFFFF80) == 0) ? (byte) (three >> 6)
                    : (byte) ((three >> 6) ^ 0xFC);

            // Example: "Man" is 77, 97, 110. This gives y=19, z|(x<<4)=6|16=22, v|(w<<2)=1|4=5 and
            // 110&0x3F=46, which index to "TWFu".
            outputChars[outputIndex] = ENCODE_TABLE[y];
            ++outputIndex;
            outputChars[outputIndex] = ENCODE_TABLE[z | (x << 4)];
            ++outputIndex;
            outputChars[outputIndex] = ENCODE_TABLE[v | (w << 2)];
            ++outputIndex;
            outputChars[outputIndex] = ENCODE_TABLE[(three & 0x3F)];
            ++outputIndex;
            // 3 bytes read
            ++i;
        }

        if (remainderBits == 8) {
            // 8 bits left over: one sextet plus 2 bits, two paddings.
            int one = inputBytes[index];
            byte x = (byte) (one & 0x03);
            byte y = ((one & 0xFFFFFF80) == 0) ? (byte) (one >> 2)
                    : (byte) ((one >> 2) ^ 0xC0);

            // encoding
            outputChars[outputIndex] = ENCODE_TABLE[y];
            ++outputIndex;
            // The byte's last two bits become the top of a sextet whose low four bits are zero.
            // For example, 'M' (77) has x=1, giving 16, so it encodes as "TQ==".
            outputChars[outputIndex] = ENCODE_TABLE[(x << 4)];
            ++outputIndex;
            outputChars[outputIndex] = '='; // padding
            ++outputIndex;
            outputChars[outputIndex] = '='; // padding
        } else if (remainderBits == 16) {
            // 16 bits left over: two sextets plus 4 bits, one padding.
            int one = (inputBytes[index]);
            ++index;
            int two = (inputBytes[index]);

            byte w = (byte) (two & 0x0F);
            byte x = (byte) (one & 0x03);
            byte y = ((one & 0xFFFFFF80) == 0) ? (byte) (one >> 2)
                    : (byte) ((one >> 2) ^ 0xC0);
            byte z = ((two & 0xFFFFFF80) == 0) ? (byte) (two >> 4)
                    : (byte) ((two >> 4) ^ 0xF0);

            outputChars[outputIndex] = ENCODE_TABLE[y];
            ++outputIndex;
            outputChars[outputIndex] = ENCODE_TABLE[z | (x << 4)];
            ++outputIndex;
            // The second byte's low 4 bits fill the top of the third sextet, whose low 2 bits are
            // zero; "Ma" encodes as "TWE=".
            outputChars[outputIndex] = ENCODE_TABLE[(w << 2)];
            ++outputIndex;
            outputChars[outputIndex] = '='; // 填充
        }

        // Every slot has been filled by now, because outputChars was sized to exactly four
        // characters per group.
        return new String(outputChars);
    }

    /**
     * 解码 Base64
     *
     * @param encodedString 需要解码的字符串
     * @return 解码后的字节序列
     */
    public static byte[] decode(String encodedString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{encodedString}, null, changeQuickRedirect, true, 3925, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        if (encodedString == null) {
            return null;
        }
        // toCharArray gives a fresh array, so compacting it in place leaves the caller's string
        // untouched.
        char[] inputChars = encodedString.toCharArray();
        // After compaction only the first inputSize chars count; the tail still holds old
        // characters and is never read.
        int inputSize = removeWhitespace(inputChars);

        // The size of input must be a multiple of four.
        if ((inputSize % 4) != 0) {
            return null;
        }

        // Empty or all-whitespace input decodes to an empty array, while null input already
        // returned null above.
        if (inputSize == 0) {
            return new byte[0];
        }

        // The buffer is sized for a full final group; padded endings are copied into a shorter
        // array below.
        int compositeCount = inputSize / 4;
        byte[] outputBytes = new byte[3 * compositeCount];

        int w, x, y, z;
        int v = 0;
        int index = 0;
        int i = 0;
        // Every group except the last must be four alphabet characters, so a '=' anywhere before
        // the final group makes decode return null.
        while (i < (compositeCount - 1)) {
            // Error Handle
            if (!isBase64Char(inputChars[index])) {
                return null;
            }
            if (!isBase64Char(inputChars[index + 1])) {
                return null;
            }
            if (!isBase64Char(inputChars[index + 2])) {
                return null;
            }
            if (!isBase64Char(inputChars[index + 3])) {
                return null;
            }

            w = DECODE_TABLE[inputChars[index++]];
            x = DECODE_TABLE[inputChars[index++]];
            y = DECODE_TABLE[inputChars[index++]];
            z = DECODE_TABLE[inputChars[index++]];

            // pack four sextets into three bytes
            outputBytes[v++] = (byte) ((w << 2) | (x >> 4));
            // Example: "TWFu" gives sextets 19, 22, 5, 46. The three bytes are (76|1)=77,
            // (96|1)=97, and (320|46) cast to byte = 110, i.e. "Man". The byte cast drops the bits
            // above 8.
            outputBytes[v++] = (byte) (((x & 0x0F) << 4) | ((y >> 2) & 0x0F));
            outputBytes[v++] = (byte) ((y << 6) | z);
            ++i;
        }

        // process the last composite which is the end of stream. It may contain
        // `=` padding
        {
            // Here index equals inputSize - 4, so index + 3 is still inside the compacted range.
            char c2 = inputChars[index + 2];
            char c3 = inputChars[index + 3];

            if (!isBase64Char(inputChars[index])
                    || !isBase64Char(inputChars[index + 1])) {
                return null;
            }

            // With no padding, the group decodes like the others and outputBytes is already full.
            if (isBase64Char(c2) && isBase64Char(c3)) {
                w = DECODE_TABLE[inputChars[index++]];
                x = DECODE_TABLE[inputChars[index++]];
                y = DECODE_TABLE[inputChars[index++]];
                z = DECODE_TABLE[inputChars[index++]];

                outputBytes[v++] = (byte) ((w << 2) | (x >> 4));
                outputBytes[v++] = (byte) (((x & 0x0F) << 4) | ((y >> 2) & 0x0F));
                outputBytes[v++] = (byte) ((y << 6) | z);
                return outputBytes;
            }

            // the input ends with "=" or "=="
            if (isPaddingChar(c2) && isPaddingChar(c3)) {
                // "=="
                w = DECODE_TABLE[inputChars[index++]];
                x = DECODE_TABLE[inputChars[index++]];

                // A final sextet whose low four bits are set is rejected, since those bits would
                // be lost. "TQ==" passes (16 & 0x0F is 0) and yields 77, while "TR==" is refused.
                if ((x & 0x0F) != 0) {
                    return null;
                }
                // Keeps the 3*i bytes from earlier groups plus one more; v equals 3*i here, the
                // next free slot.
                byte[] retBytes = new byte[3 * i + 1];
                System.arraycopy(outputBytes, 0, retBytes, 0, 3 * i);
                retBytes[v] = (byte) ((w << 2) | (x >> 4));

                return retBytes;
            }
            // "="
            if (isBase64Char(c2) && isPaddingChar(c3)) {
                w = DECODE_TABLE[inputChars[index++]];
                x = DECODE_TABLE[inputChars[index++]];
                y = DECODE_TABLE[inputChars[index++]];

                // The third sextet's low two bits must be zero for the same reason; "TWE=" passes
                // and yields 77, 97.
                if ((y & 0x03) != 0) {
                    return null;
                }
                byte[] retBytes = new byte[3 * i + 2];
                System.arraycopy(outputBytes, 0, retBytes, 0, 3 * i);

                retBytes[v++] = (byte) ((w << 2) | (x >> 4));
                retBytes[v++] = (byte) (((x & 0x0F) << 4) | ((y >> 2) & 0x0F));
                return retBytes;
            }
        }

        // Reached when the last group is neither full, "==" nor "=", for example '=' followed by
        // an alphabet character, or any character outside the alphabet.
        return null;
    }

    /**
     * remove whitespace chars
     */
    public static int removeWhitespace(char[] chars) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chars}, null, changeQuickRedirect, true, 3926, new Class[]{char[].class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null array counts as zero characters.
        if (chars == null) {
            return 0;
        }

        // 新的 index
        int index = 0;

        final int size = chars.length;
        // Two-index compaction: i reads every char and index writes only the kept ones, so order
        // is preserved and the returned count is the new length. For example, "TW Fu" followed by
        // a newline leaves "TWFu" at the front and returns 4.
        for (int i = 0; i < size; i++) {
            if (!isWhitespace(chars[i])) {
                // if not whitespace, compress string chars
                chars[index++] = chars[i];
            }
        }
        return index;
    }
}
