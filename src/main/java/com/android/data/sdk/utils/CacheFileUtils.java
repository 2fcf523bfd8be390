/*
 * Keeps small JSON record files in an app-internal directory mirrored with a same-named directory
 * on external storage, and provides the file helpers this needs. Reads go through readMergedData,
 * which first runs syncDirectories and then prefers the internal copy. Writes go through
 * backupToExternal, which writes the internal file and then copies it over the external one. Stat
 * files hold one map of running totals tagged with a yyyyMMdd day stamp, reset when the day
 * advances. Append files hold a growing list of maps trimmed to fit the size caps in hasSpaceFor.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import unnamed.SchemaConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description: 文件操作统一类
 */
public class CacheFileUtils {
    /**
     * Upper bound of 1,048,576 bytes (1 MiB) on the UTF-8 size of one serialized record list,
     * enforced in hasSpaceFor.
     */
    private final static long MAX_CACHE_FILE_SIZE = 1048576L;
    /**
     * Upper bound of 5,242,880 bytes (5 MiB), used both as the limit for the internal folder plus
     * new content and as the largest source copyFile will copy.
     */
    private final static long MAX_CACHE_SIZE = 5242880L;
    /**
     * Keys of the single map kept in a stat file; every value is stored as a decimal string and
     * parsed with Long.parseLong.
     */
    private final static String MIGRATE_TOTAL_TIME = "totalTime";
    private final static String MIGRATE_TOTAL_SUCCESS_TIME = "totalSuccessTime";
    private final static String MIGRATE_TOTAL_COUNT = "totalCount";
    private final static String MIGRATE_SYSTEM_TIMESTAMP = "systemTimestamp";
    /**
     * Day pattern whose digits, read as a long, grow with the calendar, so day stamps can be
     * compared numerically.
     */
    private final static String TIMESTAMP = "yyyyMMdd";

    /**
     * 获得文件对应的MD5值
     */
    public static String getFileMd5(File file) {
        // Stays null when the argument is not a regular file or the inner read fails; becomes ""
        // only if something outside the inner try throws.
        String resultString = null;
        try {
            if (file.isFile()) {
                // Streams the file through the digest in 1024-byte chunks, so large files are
                // never held in memory at once.
                byte[] buffer = new byte[1024];
                int len;
                MessageDigest digest;
                FileInputStream in = null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                    in = new FileInputStream(file);
                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                    in.close();
                } catch (Exception e) {
                    LogUtils.printThrowable(e);
                    // Returning here skips the hex conversion; the finally block still runs first
                    // and closes the stream.
                    return resultString;
                } finally {
                    closeQuietly(in);
                }
                // MD5 yields 16 bytes, so a successful result is always a 32-character lowercase
                // hex string.
                resultString = bytesToHex(digest.digest());
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
            resultString = "";
        }
        return resultString;
    }

    /**
     * Returns null for a null or empty array rather than an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte into 0-255, e.g. -1 becomes 255 and
                // prints "ff" instead of a sign-extended value.
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                // Pads single-digit values so each byte takes two characters, e.g. 0x0A gives "a"
                // and is written as "0a".
                if (hex.length() < 2) {
                    ret.append(0);
                }
                ret.append(hex);
            }
            return ret.toString();
        } else
            return null;
    }

    /**
     * 从外部存储中读取存储信息
     */
    public static String readExternalFile(Context context, String dirName, String fileName) {
        FileInputStream in = null;
        String read = "";
        try {
            // Reads are skipped when external storage is not writable, so a read-only mount reads
            // as empty.
            if (!isExternalStorageWritable()){
                return "";
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + dirName);
                // A missing directory and file are created, so a first read leaves an empty file
                // behind and returns "".
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(Environment.getExternalStorageDirectory() + "/" + dirName, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                in = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read call, then
                // decoded as UTF-8.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                read = new String(buffer, "UTF-8");
            }
        } catch (Throwable e) {
            // Any failure is reported as "", the same value as an empty file, so callers cannot
            // tell the two apart.
            read = "";
            LogUtils.printThrowable(e);
        }finally {
            closeQuietly(in);
        }


        return read;
    }

    /**
     * 从内部存储中读取存储信息
     */
    public static String readInternalFile(Context context, String fileName , String dirName) {
        FileInputStream in = null;
        String read = "";
        try {
            // getFileStreamPath resolves the name inside the app's private files directory; here
            // it is treated as a directory and created if absent.
            File dir = context.getFileStreamPath(dirName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir.getAbsolutePath(), fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            read = new String(buffer, "UTF-8");
        } catch (Throwable e) {
            read = "";
            LogUtils.printThrowable(e);
        }finally {
            closeQuietly(in);
        }

        return read;
    }

    /**
     * 从内部存储中写信息信息
     */
    public static void writeInternalFile(Context context, String dirName, String fileName, String content) {
        FileOutputStream out = null;
        try {
            File dir = context.getFileStreamPath(dirName);

            try {
                File file = new File(dir.getAbsolutePath(), fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(file);
                // Encodes with the platform default charset, which on Android is UTF-8, matching
                // the UTF-8 decoding in the read methods.
                out.write(content.getBytes(Charset.defaultCharset()));
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }finally {
                closeQuietly(out);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 读取统计信息
     *
     * @param type 1-总时间，2-总成功时间，3-总次数，4-记录日期
     */
    public static long getStatValue(Context context, String externalDirName, String dirName, String fileName, int type) {
        long totalTime = 0L;
        long totalSuccessTime = 0L;
        long totalCount = 0L;
        long systemTimestamp = 0L;
        try {
            // If the parsed value is not a LinkedList, the cast throws and the outer catch leaves
            // all results at 0.
            LinkedList<Map<String, String>> mapList = (LinkedList<Map<String, String>>) JsonUtils.fromJson(readMergedData(context, externalDirName, dirName, fileName));
            if (mapList == null) {
                mapList = new LinkedList<>();
            }
            try {
                // Today's stamp is derived from SchemaConfig's server-adjusted time, so the day
                // boundary follows that clock and the default time zone of formatDate.
                String timestamp = formatDate(SchemaConfig.getInstance().getElapsedSinceServerTime(), TIMESTAMP);
                // Set before the checks, so type 4 returns today's stamp when the file is empty or
                // lacks any of the four keys.
                systemTimestamp = Long.parseLong(timestamp);
                // Only the first map of the list is consulted, and only when all four keys are
                // present; otherwise every total stays 0.
                if (mapList.size() > 0 && ((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_SYSTEM_TIMESTAMP)
                        && ((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_TOTAL_TIME)
                        && ((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_TOTAL_SUCCESS_TIME)
                        && ((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_TOTAL_COUNT)) {
                    totalTime = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_TOTAL_TIME));
                    totalSuccessTime = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_TOTAL_SUCCESS_TIME));
                    totalCount = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_TOTAL_COUNT));
                    long temp = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_SYSTEM_TIMESTAMP));
                    // A stored stamp from an earlier day means the totals are stale: they are
                    // zeroed in memory and the zeroed record is written back to both storages.
                    if (systemTimestamp > temp) {
                        systemTimestamp = Long.parseLong(timestamp);
                        totalTime = 0L;
                        totalSuccessTime = 0L;
                        totalCount = 0L;
                        mapList.clear();
                        Map<String, String> mapInfo = new HashMap<>();
                        mapInfo.put(MIGRATE_TOTAL_TIME, 0 + "");
                        mapInfo.put(MIGRATE_TOTAL_SUCCESS_TIME, 0 + "");
                        mapInfo.put(MIGRATE_TOTAL_COUNT, 0 + "");
                        mapInfo.put(MIGRATE_SYSTEM_TIMESTAMP, timestamp);
                        mapList.add(mapInfo);
                        backupToExternal(context, externalDirName, dirName, fileName, JsonUtils.toJson(mapList));
                    } else {
                        // When the stored day is today or later, the stored stamp is returned
                        // as-is rather than today's.
                        systemTimestamp = temp;
                    }
                }
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        switch (type) {
            case 1:
                return totalTime;
            case 2:
                return totalSuccessTime;
            case 3:
                return totalCount;
            case 4:
                return systemTimestamp;
        }
        return 0L;
    }

    /**
     * 进行数据合并
     * 先同步内外存目录，内存有数据则返回内存数据，否则返回外存数据
     */
    public static String readMergedData(Context context, String externalDirName, String dirName, String fileName) {
        String internalData = "";
        String externalData = "";
        String mergeData = "";
        try {
            // Syncing first makes a file that exists only on external storage readable through the
            // internal copy in the same call.
            syncDirectories(context, externalDirName, dirName);
            internalData = readInternalFile(context, fileName, dirName);
            externalData = readExternalFile(context, externalDirName, fileName);
            //内存数据为空时取外部存储数据
            if (TextUtils.isEmpty(internalData)) {
                //取外部存储数据
                if (!TextUtils.isEmpty(externalData)){
                    mergeData = externalData;
                }else{
                    mergeData = "";
                }
            }else{
                mergeData = internalData;
            }
        } catch (Throwable e) {
            mergeData = "";
            LogUtils.printThrowable(e);
        }
        return mergeData;
    }

    /**
     * 1. 检查内/外存的目录是否存在，如果不存在，就创建
     * 2. 检查内/外存中是否有文件，如果没有，就不作处理
     * 3. 当内/外存都有文件
     * 3.1 对文件之间逐个比对
     * 3.2 将差异文件覆盖至另一个存储，如果没有，就不作处理
     */
    public static synchronized void syncDirectories(Context context, String externalDirName, String dirName) {
        try {
            // Without writable external storage there is nothing to mirror, so no directories are
            // created or compared.
            if (!isExternalStorageWritable()) {
                return;
            }
            String internalDirectory = "";
            String externalDirectory = "";
            int userId = -1;

            File externalDirTemp = new File(Environment.getExternalStorageDirectory(), externalDirName);

            if (!externalDirTemp.exists()) {
                externalDirTemp.mkdirs();
            }

            // Both listings are taken once, before any copying, so files copied in the first pass
            // are not seen by the second pass.
            File[] externalDir = externalDirTemp.listFiles();
            File internalDirTemp = context.getFileStreamPath(dirName);
            if (!internalDirTemp.exists()) {
                internalDirTemp.mkdirs();
            }
            File[] internalDir = internalDirTemp.listFiles();
            boolean hasExternalDirFile = false;
            boolean hasInternalDirFile = false;
            if (externalDir != null && externalDir.length > 0) {
                hasExternalDirFile = true;
            }
            if (internalDir != null && internalDir.length > 0) {
                hasInternalDirFile = true;
            }
            // Only when both sides hold files are they compared name by name; otherwise the
            // non-empty side is copied wholesale to the other.
            if (hasExternalDirFile && hasInternalDirFile) {
                //内外存中均有文件，做同步操作
                //第一步：对非对称目录进行同步(外存)
                for (int i = 0; i < externalDir.length; i++) {
                    // userId ends up as i only when no internal file shares this name: any match
                    // breaks out with -1, while each mismatch sets i.
                    userId = -1;
                    for (int j = 0; j < internalDir.length; j++) {
                        if (!TextUtils.equals(externalDir[i].getName() , internalDir[j].getName())) {
                            userId = i;
                            continue;
                        }
                        //找到一样的文件之后，比较MD5
                        String externalFileMd5 = getFileMd5(externalDir[i].getAbsoluteFile());
                        String internalFileMd5 = getFileMd5(internalDir[j].getAbsoluteFile());
                        if (TextUtils.equals(externalFileMd5, internalFileMd5)) {//MD5一样，不需要拷贝
                            userId = -1;
                            break;
                        } else {//内外不一致，取最新更新的时间戳的文件，覆盖较小的
                            String externalData = readExternalFile(context, externalDirName, externalDir[i].getName());
                            String internalData = readInternalFile(context,internalDir[j].getName(), dirName);
                            // Both copies are parsed as record lists; if either is empty or
                            // unparseable the pair is left untouched.
                            LinkedList<Map<String, String>> mapListFromExternal = (LinkedList<Map<String, String>>) JsonUtils.fromJson(externalData);
                            LinkedList<Map<String, String>> mapListFromInternal = (LinkedList<Map<String, String>>) JsonUtils.fromJson(internalData);
                            boolean externalMapListSizeGreaterZero = false;
                            boolean internalMapListSizeGreaterZero = false;

                            if (mapListFromExternal != null && mapListFromExternal.size() > 0) {
                                externalMapListSizeGreaterZero = true;
                            }
                            if (mapListFromInternal != null && mapListFromInternal.size() > 0) {
                                internalMapListSizeGreaterZero = true;
                            }
                            if (!externalMapListSizeGreaterZero || !internalMapListSizeGreaterZero) {
                                userId = -1;
                                break;
                            }
                            // The newer copy is chosen by the day stamp in the last map of each
                            // list; a missing key makes parseLong throw and aborts the whole sync
                            // through the outer catch.
                            long externalTimestamp = Long.parseLong(((Map<String, String>) mapListFromExternal.get(mapListFromExternal.size() - 1)).get(MIGRATE_SYSTEM_TIMESTAMP));
                            long internalTimestamp = Long.parseLong(((Map<String, String>) mapListFromInternal.get(mapListFromInternal.size() - 1)).get(MIGRATE_SYSTEM_TIMESTAMP));
                            // The copy with the later day overwrites the other, whichever storage
                            // it lives on.
                            if (externalTimestamp > internalTimestamp) {
                                externalDirectory = externalDir[i].getAbsolutePath();
                                internalDirectory = internalDir[j].getAbsolutePath();
                                copyFile(externalDirectory, internalDirectory);
                            } else if (externalTimestamp < internalTimestamp) {
                                externalDirectory = internalDir[j].getAbsolutePath();
                                internalDirectory = externalDir[i].getAbsolutePath();
                                copyFile(externalDirectory, internalDirectory);
                            }
                            // On the same day the larger total time wins, so the copy that has
                            // accumulated more is kept; equal totals copy nothing.
                            if (externalTimestamp == internalTimestamp) {
                                //时间戳相同时比较总时间
                                long externalDirectoryTemp = Long.parseLong(((Map<String, String>) mapListFromExternal.get(mapListFromExternal.size() - 1)).get(MIGRATE_TOTAL_TIME));
                                long internalDirectoryTemp = Long.parseLong(((Map<String, String>) mapListFromInternal.get(mapListFromInternal.size() - 1)).get(MIGRATE_TOTAL_TIME));
                                if (externalDirectoryTemp > internalDirectoryTemp) {
                                    externalDirectory = externalDir[i].getAbsolutePath();
                                    internalDirectory = internalDir[j].getAbsolutePath();
                                    copyFile(externalDirectory, internalDirectory);
                                } else if (externalDirectoryTemp < internalDirectoryTemp) {
                                    externalDirectory = internalDir[j].getAbsolutePath();
                                    internalDirectory = externalDir[i].getAbsolutePath();
                                    copyFile(externalDirectory, internalDirectory);
                                }
                            }
                            userId = -1;
                            break;
                        }

                    }
                    // An external file with no internal namesake is copied into the internal
                    // directory under the same name.
                    if (-1 != userId) {
                        externalDirectory = externalDir[userId].getAbsolutePath();
                        internalDirectory = internalDirTemp.getAbsolutePath() + "/"
                                + externalDir[userId].getName();
                        copyFile(externalDirectory, internalDirectory);
                    }
                }
                //第二步：对非对称目录进行同步(内存)
                for (int i = 0; i < internalDir.length; i++) {
                    userId = -1;
                    for (int j = 0; j < externalDir.length; j++) {
                        if (TextUtils.equals(internalDir[i].getName(), externalDir[j].getName())) {
                            userId = -1;
                            break;
                        } else {
                            userId = i;
                            continue;
                        }

                    }

                    if (-1 != userId) {
                        externalDirectory = internalDir[userId].getAbsolutePath();
                        internalDirectory = externalDirTemp.getAbsolutePath() + "/"
                                + internalDir[userId].getName();
                        copyFile(externalDirectory, internalDirectory);
                    }
                }
            } else {

                // When only one side has files, copyDirectory copies its top-level files to the
                // other; when neither has any, nothing happens.
                if (hasExternalDirFile) {//外存存在文件作为数据源
                    copyDirectory(externalDirTemp.getAbsolutePath(), internalDirTemp.getAbsolutePath());
                } else if (hasInternalDirFile) {//内存中有文件作为数据源
                    copyDirectory(internalDirTemp.getAbsolutePath(), externalDirTemp.getAbsolutePath());
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 保存统计信息
     */
    public static synchronized void saveStatRecord(Context context, String externalDirName, String dirName, String fileName, long elapseTime, long successCount) {
        try {
            LinkedList<Map<String, String>> mapList = (LinkedList<Map<String, String>>) JsonUtils.fromJson(readMergedData(context,externalDirName, dirName, fileName));
            if (mapList == null) {
                mapList = new LinkedList<>();
            }
            long totalTime = 0L;
            long totalSuccessTime = 0L;
            long totalCount = 0L;
            try {
                String timestamp = formatDate(SchemaConfig.getInstance().getElapsedSinceServerTime(), TIMESTAMP);
                // Stored totals are loaded only when the first map has all four keys; otherwise
                // they start at 0, so the record becomes elapseTime, successCount and a count of
                // 1.
                if(mapList.size()>0&&((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_SYSTEM_TIMESTAMP)
                        &&((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_TOTAL_TIME)
                        &&((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_TOTAL_SUCCESS_TIME)
                        &&((Map<String, String>) mapList.get(0)).containsKey(MIGRATE_TOTAL_COUNT)){
                    totalTime = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_TOTAL_TIME));
                    totalSuccessTime = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_TOTAL_SUCCESS_TIME));
                    totalCount = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_TOTAL_COUNT));
                    long systemTimestamp = Long.parseLong(((Map<String, String>) mapList.get(0)).get(MIGRATE_SYSTEM_TIMESTAMP));
                    //系统时间比之前的大，重新生成一条记录,废弃之前的内容
                    if (Long.parseLong(timestamp) > systemTimestamp){
                        SchemaConfig.getInstance().resetHttpsTraffic();
                        SchemaConfig.getInstance().resetHttpTraffic();
                        SchemaConfig.getInstance().resetFreeTraffic();
                        SchemaConfig.getInstance().setLastResetDate(Long.parseLong(timestamp));
                        SchemaConfig.getInstance().addFreeTraffic(1L);
                        SchemaConfig.getInstance().addHttpTraffic(successCount);
                        SchemaConfig.getInstance().addHttpsTraffic(elapseTime);
                        mapList.clear();
                        Map<String, String> mapInfo = new HashMap<>();
                        mapInfo.put(MIGRATE_TOTAL_TIME,elapseTime+"");
                        mapInfo.put(MIGRATE_TOTAL_SUCCESS_TIME,successCount+"");
                        mapInfo.put(MIGRATE_TOTAL_COUNT,1+"");
                        mapInfo.put(MIGRATE_SYSTEM_TIMESTAMP,timestamp);
                        mapList.add(mapInfo);
                        backupToExternal(context, externalDirName,dirName,fileName, JsonUtils.toJson(mapList));
                        return;
                    }else{
                        SchemaConfig.getInstance().addHttpsTraffic(elapseTime);
                        SchemaConfig.getInstance().addHttpTraffic(successCount);
                        SchemaConfig.getInstance().setLastResetDate(Long.parseLong(timestamp));
                    }

                }else{
                    SchemaConfig.getInstance().addHttpsTraffic(elapseTime);
                    SchemaConfig.getInstance().addHttpTraffic(successCount);
                    SchemaConfig.getInstance().setLastResetDate(Long.parseLong(timestamp));
                }
                // Same-day example: stored totals 300, 2 and count 5 with elapseTime 50 and
                // successCount 1 are rewritten as 350, 3 and 6, under today's stamp.
                SchemaConfig.getInstance().addFreeTraffic(1L);
                // The list is cleared first so the file always ends up holding exactly one map.
                mapList.clear();
                Map<String, String> mapInfo = new HashMap<>();
                mapInfo.put(MIGRATE_TOTAL_TIME,(totalTime+elapseTime)+"");
                mapInfo.put(MIGRATE_TOTAL_SUCCESS_TIME,(totalSuccessTime+successCount)+"");
                mapInfo.put(MIGRATE_TOTAL_COUNT,(totalCount+1)+"");
                mapInfo.put(MIGRATE_SYSTEM_TIMESTAMP,timestamp);
                mapList.add(mapInfo);
                backupToExternal(context, externalDirName,dirName,fileName, JsonUtils.toJson(mapList));
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
        } catch (Throwable e) {
            // A read or parse failure, such as the cast failing on unexpected JSON, deletes the
            // record file from both storages so the next call starts from empty.
            removeRecord(context,externalDirName,dirName,fileName,false);//读取出错时删除记录
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 获取过期的上传文件的绝对路径，无法解析日期的文件会被删除
     */
    public static ArrayList<String> getExpiredFilePaths(Context context,String dirName) {
        File[] files;
        File dir = context.getFileStreamPath(dirName);
        if (!dir.exists()) {
            return null;
        } else {
            ArrayList<String> paths = new ArrayList<>();
            files = dir.listFiles();
            String filePath;
            String fileName;
            for (int i = 0; i < files.length; i++) {
                fileName = files[i].getName();
                if (TextUtils.isEmpty(fileName)){
                    continue;
                }
                // The part after the last underscore is the day stamp; a name without an
                // underscore is parsed whole, since lastIndexOf returns -1.
                filePath = fileName.substring(fileName.lastIndexOf("_")+1);
                try {
                    if (Long.parseLong(filePath) < Long.parseLong(formatDate(SchemaConfig.getInstance().getElapsedSinceServerTime(), TIMESTAMP))) {
                        paths.add(files[i].getAbsolutePath());
                    }
                }catch (Throwable e){
                    deleteFile(files[i].getAbsolutePath());
                }

            }
            return paths;
        }
    }

    /**
     * 删除文件
     */
    public synchronized static void deleteFile(String filePath) {
        try {
            File file = new File(filePath);
            // Directories are never deleted here; only regular files are.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 移除记录
     *
     * @param success true-删除内存目录中日期最早的文件（文件少于2个时不删除并返回false）
     *                false-删除内外存中的指定文件
     */
    public static synchronized boolean removeRecord(Context context,String externalDirName, String dirName, String fileName, boolean success) {
        long minTimestamp = 0;
        List<Long> timestamps = null;
        try {
            File internalDir = context.getFileStreamPath(dirName);
            File externalDir = new File(Environment.getExternalStorageDirectory(), externalDirName);
            File file;
            // With success false the named file is removed from both storages; the external copy
            // only when external storage is writable.
            if (!success) {
                file = new File(internalDir, fileName);
                if (file.isFile() && file.exists()) {
                    file.delete();
                }
                if (isExternalStorageWritable()) {
                    file = new File(externalDir, fileName);
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            } else {
                File[] files = internalDir.listFiles();
                // With fewer than two internal files nothing is removed, so the current file is
                // never the only one deleted; appendRecord then trims the list instead.
                if (files.length < 2){
                    return false;
                }
                timestamps = new ArrayList<>();
                List<Integer> indexes = new ArrayList<>();
                String fileNameTemp = "";
                String timestamp = "";
                for (int i = 0; i < files.length; i++) {
                    fileNameTemp = files[i].getName();
                    if (TextUtils.isEmpty(fileNameTemp)){
                        continue;
                    }
                    // As in getExpiredFilePaths, the suffix after the last underscore is parsed as
                    // the day stamp, and unparseable files are deleted.
                    timestamp = fileNameTemp.substring(fileNameTemp.lastIndexOf("_")+1);
                    try {
                        timestamps.add(Long.parseLong(timestamp));
                        // indexes keeps each timestamp's position in files, because skipped and
                        // deleted entries make the two lists diverge.
                        indexes.add(i);
                    }catch (Throwable e){
                        deleteFile(files[i].getAbsolutePath());
                        continue;
                    }
                }

                int userId = 0;
                // If no name parsed, get(0) throws and the catch returns false.
                minTimestamp = ((Long) timestamps.get(0)).longValue();
                // Finds the smallest stamp; on ties the first one listed is kept because the
                // comparison is strict.
                for (int i = 1; i < timestamps.size(); i++) {
                    if (((Long) timestamps.get(i)).longValue() < minTimestamp) {
                        minTimestamp = ((Long) timestamps.get(i)).longValue();
                        userId = i;
                        continue;
                    }
                }
                userId = indexes.get(userId);
                deleteFile(files[userId].getAbsolutePath());
                if (isExternalStorageWritable()) {
                    file = new File(externalDir, files[userId].getName());
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
                // Reports failure when the oldest internal file survived deletion, so appendRecord
                // falls back to dropping list entries.
                if (files[userId].exists()) {
                    return false;
                }
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
            return false;
        }
        return true;
    }

    /**
     * Accepts any object but closes only the four stream types; anything else is silently ignored,
     * and close errors are only logged.
     */
    public static void closeQuietly(Object closeable){
        if(null != closeable){
            try {
                if(closeable instanceof InputStream){
                    ((InputStream) closeable).close();
                }else if(closeable instanceof OutputStream){
                    ((OutputStream) closeable).close();
                }else if(closeable instanceof Writer){
                    ((Writer) closeable).close();
                }else if(closeable instanceof Reader){
                    ((Reader) closeable).close();
                }
            } catch (Throwable e) {
                LogUtils.printThrowable(e);
            }
        }

    }

    /**
     * 外存是否可写
     */
    public static boolean isExternalStorageWritable() {
        boolean isExternalStorageWrite = false;
        String mExternalStorageState = "";
        try {
            mExternalStorageState = Environment.getExternalStorageState();
            // Requires both a mounted state and a writable storage root.
            if (mExternalStorageState.equals(Environment.MEDIA_MOUNTED)
                    && new File(Environment.getExternalStorageDirectory().getAbsolutePath()).canWrite()) {
                isExternalStorageWrite = true;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return isExternalStorageWrite;
    }

    /**
     * 复制文件，源文件过大时直接删除
     */
    public static boolean copyFile(String srcFileName, String destFileName) {
        // An oversized source is deleted rather than copied, so a file above 5 MiB disappears from
        // its storage and false is returned.
        if (isFileOversized(srcFileName)) {
            deleteFile(srcFileName);
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File file = new File(srcFileName);
            // Missing, non-regular or unreadable sources give false without touching the
            // destination.
            if (!file.exists() || !file.isFile() || !file.canRead()) {
                return false;
            }
            in = new FileInputStream(srcFileName);
            // The destination is truncated and overwritten; if its parent directory is missing the
            // open throws and false is returned.
            out = new FileOutputStream(destFileName);

            int len = 0;
            byte[] buffer = new byte[1024];

            while (-1 != (len = in.read(buffer))) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            LogUtils.printThrowable(e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return false;
    }

    /**
     * 复制目录（不含子目录）
     */
    public static boolean copyDirectory(String mExternalStorageDirectory,
                                         String mInternalStorageDirectory) {
        boolean success = false;
        try {
            File dirTemp = new File(mExternalStorageDirectory);
            if (!dirTemp.exists()) {

                return success;
            }
            // A null listing makes the loop throw, and the catch returns false.
            File[] files = dirTemp.listFiles();
            dirTemp = new File(mInternalStorageDirectory);
            if (!dirTemp.exists()) {
                dirTemp.mkdirs();

            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    copyFile(files[i].getAbsolutePath(), mInternalStorageDirectory + "/"
                            + files[i].getName());
                }
            }
            success = true;
        } catch (Throwable e) {
            LogUtils.printThrowable(e);

        }
        return success;
    }

    /**
     * 判断文件是否大于5M
     */
    public static synchronized boolean isFileOversized(String filePath) {
        File file = new File(filePath);
        // A missing file has length 0, so it never counts as oversized.
        if (file.length() > MAX_CACHE_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * 获得文件夹大小
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].isDirectory() ? getFolderSize(files[i]) : files[i].length();
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        return size;
    }

    /**
     * 追加记录至存储组件
     * 空间不足时先删除最早的缓存文件，无法删除时丢弃最早的记录
     */
    public static synchronized void appendRecord(Context context, String externalDirName, String dirName, String fileName, Map<String, String> map) {
        String content = "";
        LinkedList<Map<String, String>> mapList = null;
        try {
            mapList = (LinkedList<Map<String, String>>) JsonUtils.fromJson(readMergedData(context,externalDirName, dirName, fileName));
            if (mapList == null) {
                mapList = new LinkedList<>();
            }
            // A null map leaves the file unchanged.
            if (null != map) {
                try {
                    mapList.add(map);
                    content = JsonUtils.toJson(mapList);
                    //检查缓存合法性-容量
                    while (!hasSpaceFor(context, content, dirName)) {
                        if (!removeRecord(context, externalDirName, dirName, fileName, true)) {
                            // Once the list is empty and space is still short, removeFirst throws
                            // NoSuchElementException, the inner catch logs it, and nothing is
                            // written.
                            mapList.removeFirst();
                        }
                        content = JsonUtils.toJson(mapList);
                    }
                    backupToExternal(context, externalDirName, dirName, fileName, content);
                } catch (Throwable e) {
                    LogUtils.printThrowable(e);
                }
            }

        } catch (Throwable e) {
            removeRecord(context,externalDirName,dirName,fileName,false);//读取出错时删除记录
            LogUtils.printThrowable(e);
        }

    }

    /**
     * 备份总的统计记录：写入内存后，从内存拷贝覆盖至外存
     */
    public static void backupToExternal(Context context, String externalDirName, String dirName, String fileName, String content) {
        String externalDirectory = "";
        String internalDirectory = "";
        try {
            writeInternalFile(context, dirName, fileName, content);
            if (isExternalStorageWritable()) {
                externalDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + externalDirName;
                File externalDirTemp = new File(externalDirectory);
                if (!externalDirTemp.exists()) {
                    externalDirTemp.mkdirs();
                }
                internalDirectory = context.getFileStreamPath(dirName).getAbsolutePath() + "/" + fileName;
                externalDirectory = externalDirectory + "/" + fileName;
                // Reuses copyFile, so an internal file above 5 MiB is deleted instead of being
                // mirrored.
                copyFile(internalDirectory, externalDirectory);
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
    }

    /**
     * 格式化日期
     */
    public static String formatDate(long timestamp, String format) {
        Date date = new Date(timestamp);
        // A new SimpleDateFormat per call uses the default locale and time zone and avoids sharing
        // that non-thread-safe class between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 检查是否拥有足够的空间，去放置上传的数据，超过部分资源将被丢弃
     */
    public static synchronized boolean hasSpaceFor(Context context, String content, String dirName) {
        try {
            File internalDir = context.getFileStreamPath(dirName);
            File dir = internalDir;

            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The folder size includes every file in the directory, including the current copy of
            // the file being rewritten.
            long folderSize = getFolderSize(dir);

            long contentSize = 0;
            byte[] contentBytes = null;
            try {
                contentBytes = content.getBytes("utf-8");
                contentSize = contentBytes.length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.printThrowable(e);
            }

            if (contentSize > MAX_CACHE_FILE_SIZE) {//超过1M放弃处理
                return false;
            }

            StatFs statfs = new StatFs(dir.getPath());
            // 判断系统剩余空间是否满足
            long availableSpare = (long) statfs.getBlockSize() * statfs.getAvailableBlocks();
            // Example: a folder of 4,900,000 bytes plus 400,000 bytes of content totals 5,300,000,
            // above 5,242,880, so this returns false.
            if (contentSize > availableSpare || contentSize + folderSize > MAX_CACHE_SIZE) {
                return false;
            }
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }
        return true;
    }
}
