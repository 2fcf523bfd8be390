/*
 * Computes MD5 digests as lowercase hex: of a whole file through a memory-mapped read, or of a
 * string's bytes in the platform default charset.
 */
package com.calvalio.cobbler.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 描述：md5生成工具类
 */

public class MD5 {

    public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
        '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 生成MD5
     *
     * @param file 文件
     *
     * @return MD5十六进制字符串（不补前导零）
     */
    public static String getMD5(final File file) {
        String md5Text = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            FileChannel channel = in.getChannel();
            MappedByteBuffer byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            // Signum 1 makes the digest read as a positive number, so toString(16) prints no minus
            // sign; a digest whose first byte is 0x0a prints as a string of 31 characters starting
            // with a.
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            md5Text = bigInteger.toString(16);
        } catch (Exception e) {
            // Any failure, such as a missing file, is printed and null is returned.
            e.printStackTrace();
        } finally {
            IOUtil.closeSafe(in);
        }
        return md5Text;
    }

    public static String sign(String src) {
        String signStr = "";

        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(src.getBytes(Charset.defaultCharset()));
            signStr = toHexString(instance.digest());
        } catch (Throwable e) {
            signStr = "";
        }

        return signStr;
    }

    public static String toHexString(byte[] hash) {
        StringBuilder sb = new StringBuilder(2 * hash.length);

        for(int i = 0; i < hash.length; ++i) {
            // 240 is 0xF0, which keeps the high nibble; byte 0x3c maps to '3' then 'c', so each
            // byte always gives two characters.
            sb.append(HEX_DIGITS[(hash[i] & 240) >>> 4]);
            sb.append(HEX_DIGITS[hash[i] & 15]);
        }

        return sb.toString();
    }
}
