/*
 * Builds a device hardware identifier from a Wi-Fi MAC, a storage-media id and a USB id, and
 * offers checks that reject placeholder or degenerate values. getHwId pulls each part through
 * synchronized getters that share the static caches, joins the parts with '|' separators, then
 * scrambles the bytes with a chained XOR and Base64-encodes them. getWifiMacAddr reuses a cached
 * MAC, while getWifiMacAddrBuvid re-reads it and overwrites the same cache, which changes what
 * later getHwId calls see.
 */
package com.base.commonlib.buvid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.commonlib.udid.MmcId;
import com.base.commonlib.udid.UsbId;

import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;

/**
 * 获取设备唯一id工具类
 */
// CHECKSTYLE IGNORE CHECK
public class HwIdHelper {
    public static final String FAKE_MAC = "";
    public static final String[] KNOWN_FAKE_WIFI_MAC = { "", "" };
    public static final String[] KNOWN_FAKE_ANDROID_ID = new String[0];
    /**
     * Caches filled lazily by the synchronized getters below; a null lookup result is not kept, so
     * the lookup is retried on the next call.
     */
    public static String sMmcId = null;
    public static String sUsbId = null;
    public static String sWifiMac = null;

    //HwId 组成: MAC地址 | 空位 | 存储介质id | usb id，长度足够时再做异或和 Base64 编码
    public static String getHwId(Context context) {
        String hwId;
        StringBuffer hwBuf = new StringBuffer();
        // hwId 组成0 = mac
        String mac = getWifiMacAddr(context);
        if (mac != null) {
            mac = mac.replaceAll("", "").toLowerCase();
            // Only a MAC that passes isValidMac is kept; otherwise the first slot stays empty but
            // the separators still hold the other parts in their positions.
            if (isValidMac(mac)) {
                hwBuf.append(mac);
            }
        }
        // 分组占位方式
        hwBuf.append('|');
        //hwId 组成1 为空
        hwBuf.append('|');
        // 存储介质id
        String uuid = getMmcId();
        if (uuid != null) {
            hwBuf.append(uuid.toLowerCase());
        }
        // usb id
        hwBuf.append('|');
        String usbId = getUsbId();
        if (usbId != null) {
            hwBuf.append(usbId.toLowerCase());
        }
        // With every part empty the buffer is just "|||" (3 chars), which is returned unencoded;
        // any content makes it 4 or more.
        if (hwBuf.length() < 4) {
            return hwBuf.toString();
        } else {
            byte[] rawBuf = hwBuf.toString().getBytes(Charset.defaultCharset());
            // The first byte is seeded with the length mod 256, then each byte is XORed with the
            // already transformed previous byte; for the 4-byte "a||b" the first byte becomes
            // 0x61^0x04=0x65 and the second 0x7C^0x65=0x19, and each original byte after the first
            // is raw[i]^raw[i-1].
            rawBuf[0] = (byte) (rawBuf[0] ^ (rawBuf.length & 0xff));
            for (int i = 1; i < rawBuf.length; i++) {
                rawBuf[i] = (byte) ((rawBuf[i - 1] ^ rawBuf[i]) & 0xff);
            }
            try {
                // Flag 0 is Base64.DEFAULT, whose output includes line terminators; on any failure
                // the plain joined string is returned instead.
                hwId = new String(Base64.encode(rawBuf, 0), Charset.defaultCharset());
            } catch (Exception e) {
                hwId = hwBuf.toString();
            }
        }
        return hwId;
    }

    /**
     * Synchronized on the class, so concurrent first calls query MmcId only once; getUsbId follows
     * the same pattern.
     */
    public synchronized static String getMmcId() {
        if (null == sMmcId) {
            sMmcId = MmcId.getMyMmmcId();
        }
        return sMmcId;
    }

    /**
     * 从网络接口读取 MAC 地址
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD) 
    public static String getSupportWifiMacAdd() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface whose name matches is considered; others are skipped, as are
                // interfaces with no hardware address.
                if (!nif.getName().equalsIgnoreCase("")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("", b));
                }

                // Drops the last character of the formatted text before the MAC is returned.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                String mac = res1.toString();
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no interface yields a MAC or any exception occurs, so callers get an empty
        // string rather than null.
        return "";
    }

    public synchronized static String getUsbId() {
        if (null == sUsbId) {
            sUsbId = UsbId.getMyUsbId();
        }
        return sUsbId;
    }

    /**
     * Returns the cached MAC once set; otherwise asks DeviceUtil for its cached value. On an
     * exception it returns whatever is cached, which may still be null, and getHwId checks for
     * null.
     */
    public synchronized static String getWifiMacAddr(Context context) {
        try {
            if (sWifiMac != null) {
                return sWifiMac;
            }
            sWifiMac = DeviceUtil.getInstance().getWifiMac(ValueType.CACHE);
            return sWifiMac;
        } catch (Exception e) {
            return sWifiMac;
        }
    }

    /**
     * 重新读取 wifi MAC 地址并缓存
     */
    @SuppressLint({ "HardwareIds", "CatchAndPrintStackTrace" })
    public synchronized static String getWifiMacAddrBuvid(Context context) {
        try {
            // Unlike getWifiMacAddr this always re-reads and overwrites the shared cache, so a
            // null result clears the value getHwId would use; on exception the previous cached
            // value is kept.
            sWifiMac = DeviceUtil.getInstance().getWifiMac(ValueType.CACHE);
            return sWifiMac;
        } catch (Exception e) {
            return sWifiMac;
        }
    }

    /**
     * Case-insensitive blacklist check; a null input matches no entry and so counts as valid.
     */
    public static boolean isValidWifiMac(final String inputMac) {
        for (String fakeMac : KNOWN_FAKE_WIFI_MAC) {
            if (fakeMac.equalsIgnoreCase(inputMac)) {
                return false;
            }
        }
        return true;
    }

    /**
     * KNOWN_FAKE_ANDROID_ID has no entries, so this returns true for every input.
     */
    public static boolean isValidAndroidId(final String androidId) {
        for (String knownAndroidId : KNOWN_FAKE_ANDROID_ID) {
            if (knownAndroidId.equalsIgnoreCase(androidId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Valid means exactly 12 characters that are not all the same, e.g. "000000000000" fails while
     * "00000000000a" passes; it does not check that the characters are hex digits.
     */
    public static boolean isValidMac(String mac) {
        if (mac == null || mac.length() != 12) {
            return false;
        }

        char prevMac = mac.charAt(0);
        for (int i = 1; i < mac.length(); i++) {
            if (prevMac != mac.charAt(i)) {
                return true;
            }
        }

        return false;
    }
}
