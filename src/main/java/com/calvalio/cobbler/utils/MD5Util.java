/*
 * Computes MD5 digests as 32-character lowercase hex, either of a whole file or stream, or of a
 * byte range optionally followed by extra bytes. The File and path overloads check their input,
 * open a FileInputStream and hand it to the InputStream overloads. Those read in chunks of the
 * given size and return null on any exception. The byte-array helpers return the hex string or the
 * raw 16-byte digest.
 */
package com.calvalio.cobbler.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 描述：md5生成工具类
 */

public final class MD5Util {

    /**
     * 生成MD5
     *
     * @param data 文件
     * @return 32位MD5字符串
     */
    public static String getMD5(final File data) {
        // The file is read in chunks of 100 KB, that is 102400 bytes.
        return getMD5(data, 1024 * 100);
    }

    /**
     * 生成MD5
     *
     * @param data 文件
     * @param interval 文件读取间隔
     * @return 32位MD5字符串
     */
    public static String getMD5(final File data, final int interval) {

        // A null file, a non-positive interval or a missing file gives null.
        if ((data == null) || (interval <= 0) || !data.exists()) {
            return null;
        }

        FileInputStream in = null;
        String md5 = null;
        try {
            // For small files the buffer shrinks to the file size; an empty file gives 0, which
            // the stream overload rejects, so the result is null.
            int buffer = interval > data.length() ? (int) data.length() : interval;
            in = new FileInputStream(data);
            md5 = getMD5(in, buffer);
            // This close runs only on success; the finally block closes the stream on every path.
            in.close();
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeSafe(in);
        }
        return md5;
    }

    /**
     * 生成文件指定区间并追加额外数据后的MD5
     */
    public static String getMD5ExtendBytes(final File data, final int start, final int length,
                                           final byte[] extendBytes) {

        // A negative start or a non-positive length is rejected before the file is opened.
        if ((data == null) || !data.exists()|| (start < 0) || (length <= 0)) {
            return null;
        }

        FileInputStream in = null;
        String md5 = null;
        try {
            in = new FileInputStream(data);
            md5 = getMD5ExtendBytes(in, 1024 * 100, start, length, extendBytes);
            in.close();
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeSafe(in);
        }
        return md5;
    }

    /**
     * 生成MD5
     *
     * @param data 文件
     * @param start 开始位置
     * @param length 文件长度
     * @return 32位MD5字符串
     */
    public static String getMD5(final File data, final int start, final int length) {

        if ((data == null) || !data.exists()|| (start < 0) || (length <= 0)) {
            return null;
        }

        FileInputStream in = null;
        String md5 = null;
        try {
            in = new FileInputStream(data);
            md5 = getMD5(in, 1024 * 100, start, length);
            in.close();
        } catch (Exception e) {
            return null;
        } finally {
            IOUtil.closeSafe(in);
        }
        return md5;
    }

    /**
     * 生成MD5
     *
     * @param path 文件路径
     *
     * @return 32位MD5字符串
     */
    public static String getMD5(final String path) {
        // A null path or a missing file gives null before any stream is opened.
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return getMD5(file);
        }
        return null;
    }

    /**
     * 生成MD5
     *
     * @param path 文件路径
     * @param start 开始位置
     * @param length 文件长度
     * @return 32位MD5字符串
     */
    public static String getMD5(final String path, final int start, final int length) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return getMD5(file, start, length);
        }
        return null;
    }

    /**
     * 生成MD5
     *
     * @param in InputStream
     * @param interval 文件读取间隔
     * @return 32位MD5字符串
     */

    public static String getMD5(final InputStream in, final int interval) {

        if ((in == null) || (interval <= 0)) {
            return null;
        }

        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);
            byte[] buffer = new byte[interval];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] result = digest.digest();
            for (byte aResult : result) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
                // keeps the zero padding: byte 0x05 becomes 105, then 05.
                builder.append(Integer.toString((aResult & 0xFF) + 0x100, 16).substring(1));
            }
            md5 = builder.toString();
        } catch (Exception e) {
            return null;
        }
        return md5;
    }

    /**
     * 生成MD5
     *
     * @param in InputStream
     * @param interval 文件读取间隔
     * @param start 开始位置
     * @param length 文件长度
     * @param extendBytes 额外添加的byte型数据
     * @return 32位MD5字符串
     */
    public static String getMD5ExtendBytes(final InputStream in, final int interval, final int start, final int length,
                                           final byte[] extendBytes) {

        if ((in == null) || (interval <= 0) || (start < 0) || (length <= 0)) {
            return null;
        }
        String md5 = null;
        try {
            // Returns null when fewer than start bytes can be skipped, for example when start lies
            // past the end of the stream.
            if (in.skip(start) < start) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);
            byte[] buffer = new byte[interval];
            int len;
            int totalLen = 0;
            // Hashes exactly length bytes from start, or fewer if the stream ends first. With
            // interval 100 and length 250, two reads of 100 go in whole; the third brings totalLen
            // to 300, so only 100 - 50 = 50 bytes are hashed and totalLen is clamped to 250, which
            // ends the loop at the next check.
            while ((len = in.read(buffer)) != -1 && totalLen < length) {
                totalLen += len;
                if (totalLen <= length) {
                    digest.update(buffer, 0, len);
                } else {
                    digest.update(buffer, 0, len - (totalLen - length));
                    totalLen = length;
                }
            }
            // The extra bytes are hashed after the range; null or empty adds nothing, which gives
            // the same result as the plain range overload.
            if (extendBytes != null && extendBytes.length > 0) {
                digest.update(extendBytes);
            }
            byte[] result = digest.digest();
            for (byte aResult : result) {
                builder.append(Integer.toString((aResult & 0xFF) + 0x100, 16).substring(1));
            }
            md5 = builder.toString();
        } catch (Exception e) {
            return null;
        }
        return md5;
    }

    /**
     * 生成MD5
     *
     * @param in InputStream
     * @param interval 文件读取间隔
     * @param start 开始位置
     * @param length 文件长度
     * @return 32位MD5字符串
     */
    public static String getMD5(final InputStream in, final int interval, final int start, final int length) {

        if ((in == null) || (interval <= 0) || (start < 0) || (length <= 0)) {
            return null;
        }
        String md5 = null;
        try {
            if (in.skip(start) < start) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder builder = new StringBuilder(32);
            byte[] buffer = new byte[interval];
            int len;
            int totalLen = 0;
            // Uses the same range logic as getMD5ExtendBytes, without the trailing bytes.
            while ((len = in.read(buffer)) != -1 && totalLen < length) {
                totalLen += len;
                if (totalLen <= length) {
                    digest.update(buffer, 0, len);
                } else {
                    digest.update(buffer, 0, len - (totalLen - length));
                    totalLen = length;
                }
            }
            byte[] result = digest.digest();
            for (byte aResult : result) {
                builder.append(Integer.toString((aResult & 0xFF) + 0x100, 16).substring(1));
            }
            md5 = builder.toString();
        } catch (Exception e) {
            return null;
        }
        return md5;
    }

    /**
     * 生成对应字节数据的MD5码
     *
     * @param data byte数组
     * @return 字符串
     */
    public static String getMessageDigest(final byte[] data) {
        char hexDigits[] =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            byte[] bytes = digest.digest();
            int j = bytes.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : bytes) {
                // Promotion to int sign-extends negative bytes, but masking with 0xf after the
                // shift still yields the high nibble: byte 0xff gives f and f.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            // Returns 32 hex characters; any failure, including null data, gives null.
            return new String(str);

        } catch (Exception ignore) {
            return null;
        }

    }

    /**
     * Returns the raw 16-byte digest, or null if MD5 is unavailable or data is null.
     */
    public static byte[] getRawDigest(final byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return digest.digest();
        } catch (Exception ignore) {
        }
        return null;
    }
}
