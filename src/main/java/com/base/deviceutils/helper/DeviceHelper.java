/*
 * Device-information utilities, all static and independent of each other except the carrier lookup
 * chain. In that chain, operatorToCarrier checks the shared sCarrierMap cache, then
 * getJsonFromAssets and getCarrierFromJsonObject, and writes found answers back into the cache.
 * Other helpers format IPv4 integers and camera size lists, pick a preview size index, probe a
 * file's execute bit through an ls subprocess, check permissions through whichever ContextCompat
 * class is present, count installs of the app's own package, and fetch the public IP over HTTPS.
 * Every method first passes its arguments to PatchProxy.proxy and, when the result reports
 * isSupported, returns that result instead of running its body.
 */
package com.base.deviceutils.helper;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.deviceutils.DeviceLog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DeviceHelper {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; a method's own
     * body runs only when the proxy result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Seeded table from operator code to carrier code that operatorToCarrier also uses as a cache.
     * Entries added at runtime stay for the life of the process, including fallback carrier values
     * stored when the asset JSON is empty.
     */
    public static final Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
            put("46000", "1");
            put("46002", "1");
            put("46007", "1");
            put("46008", "1");

            put("46001", "2");
            put("46006", "2");
            put("46009", "2");

            put("46003", "3");
            put("46005", "3");
            put("46011", "3");

            put("46004", "4");

            put("46020", "5");
        }
    };

    /**
     * An empty operator returns carrier directly, and a cached key wins. Otherwise the asset file
     * is read, and a non-empty value for the operator is cached and returned. A missing key makes
     * optString give "", so the input carrier is returned without caching it. An unparsable file
     * logs the error and also returns carrier.
     */
    public static String operatorToCarrier(Context context, String operator, String carrier) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, operator, carrier}, null, changeQuickRedirect, true, 1470, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            if (!TextUtils.isEmpty(operator)) {
                if (sCarrierMap.containsKey(operator)) {
                    return sCarrierMap.get(operator);
                }
                String jsonString = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
                // Empty text covers both a missing asset and a read failure, because
                // getJsonFromAssets returns its partial or empty buffer instead of throwing.
                if (TextUtils.isEmpty(jsonString)) {
                    // The fallback is cached, so later calls for this operator skip the asset read
                    // and return this value even when the caller passes a different carrier.
                    sCarrierMap.put(operator, carrier);
                    return carrier;
                }

                JSONObject jObject = new JSONObject(jsonString);
                String result = getCarrierFromJsonObject(jObject, operator);
                if (!TextUtils.isEmpty(result)) {
                    sCarrierMap.put(operator, result);
                    return result;
                }
            }
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }
        return carrier;
    }

    public static String intIP2StringIP(int ip) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true, 1473, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    /**
     * 通过 ls -l 检查文件所有者是否有执行权限（x 或 s）
     */
    public static boolean isCanExecute(String execPath) {
        // Index 3 of an ls -l line such as "-rwxr-xr-x" is the owner execute slot, so only an 's'
        // or 'x' there counts. A missing file, empty output or an IOException gives false, and any
        // other Throwable is rethrown after the process is destroyed.
        Process proc = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{execPath}, null, changeQuickRedirect, true, 1474, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            // The path is joined into one command string, which exec splits on whitespace, so the
            // path must not contain spaces.
            proc = Runtime.getRuntime().exec("ls -l " + execPath);
            BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String nextLine = in.readLine();
            if (nextLine != null && nextLine.length() >= 4) {
                char flag = nextLine.charAt(3);
                if (flag == 's' || flag == 'x') {
                    if (proc != null) {
                        proc.destroy();
                    }
                    return true;
                }
            }
            if (proc != null) {
                proc.destroy();
                return false;
            }
        } catch (IOException ignored) {
            if (proc != null) {
                proc.destroy();
            }
        } catch (Throwable th) {
            if (proc != null) {
                proc.destroy();
            }
            throw th;
        }
        return false;
    }

    /**
     * Looks up ContextCompat by reflection, trying the support-library name first and the androidx
     * name second, and reports whether checkSelfPermission returns PERMISSION_GRANTED. When
     * neither class is on the classpath, or reflection throws, the method returns true.
     */
    public static boolean checkHasPermission(Context context, String readPhoneState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, readPhoneState}, null, changeQuickRedirect, true, 1466, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            Class clazz = null;
            try {
                clazz = Class.forName("android.support.v4.content.ContextCompat");
            } catch (Exception ignored) {
            }

            if (clazz == null) {
                try {
                    clazz = Class.forName("androidx.core.content.ContextCompat");
                } catch (Exception ignored) {
                }
            }

            if (clazz != null) {
                Method method = clazz.getMethod("checkSelfPermission", Context.class, String.class);
                Object ret = method.invoke(null, context, readPhoneState);
                return (Integer) ret == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            DeviceLog.printStackTrace(e);
        }

        return true;
    }

    /**
     * Lines are appended without separators, so the result is the file with its line breaks
     * removed, read in the platform default charset. On an IOException, such as a missing asset,
     * the error is logged and whatever was read so far is returned; this may be "" but is never
     * null.
     */
    public static String getJsonFromAssets(String jsonFile, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonFile, context}, null, changeQuickRedirect, true, 1471, new Class[]{String.class, Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            bf = new BufferedReader(new InputStreamReader(assetManager.open(jsonFile)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            DeviceLog.printStackTrace(e);
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    DeviceLog.printStackTrace(e);
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns null for a null object or an empty key. For an absent key optString gives "", which
     * operatorToCarrier treats as not found.
     */
    public static String getCarrierFromJsonObject(JSONObject json, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json, key}, null, changeQuickRedirect, true, 1472, new Class[]{JSONObject.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return json == null || TextUtils.isEmpty(key) ? null : json.optString(key);
    }

    /**
     * Same ls -l owner-execute probe as isCanExecute, except the output is decoded with the
     * default charset passed explicitly.
     */
    public static boolean isExecutable(String execPath) {
        Process proc = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{execPath}, null, changeQuickRedirect, true, 1477, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            proc = Runtime.getRuntime().exec("ls -l " + execPath);
            BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream(), Charset.defaultCharset()));
            String nextLine = in.readLine();
            if (nextLine != null && nextLine.length() >= 4) {
                char flag = nextLine.charAt(3);
                if (flag == 's' || flag == 'x') {
                    if (proc != null) {
                        proc.destroy();
                    }
                    return true;
                }
            }
            if (proc != null) {
                proc.destroy();
                return false;
            }
        } catch (IOException ignored) {
            if (proc != null) {
                proc.destroy();
            }
        } catch (Throwable th) {
            if (proc != null) {
                proc.destroy();
            }
            throw th;
        }
        return false;
    }

    /**
     * Scans /proc/self/maps line by line and stops at the first line containing any entry of
     * listItems. With a null or empty set no file is read and false is returned; read errors also
     * give false.
     */
    public static boolean check() {
        boolean result = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1476, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Set<String> listItems = null;
        // 在 /proc/self/maps 中查找 listItems 中的任一条目
        if (listItems != null && !listItems.isEmpty()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
                String line;
                // The label lets a match in the inner loop break out of both loops at once.
                search:
                while ((line = bufferedReader.readLine()) != null) {
                    for (String item : listItems) {
                        if (line.contains(item)) {
                            result = true;
                            break search;
                        }
                    }
                }
            } catch (Exception e) {
                result = false;
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts installed packages whose name equals this app's own package name, and reports true
     * only when more than one matches. A null context or any exception from the package manager
     * gives false.
     */
    public static boolean checkPkg(Context context) {
        int packageCount = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1475, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context != null) {
            try {
                String packageName = context.getPackageName();
                Iterator<PackageInfo> it = context.getPackageManager().getInstalledPackages(0).iterator();
                while (it.hasNext()) {
                    if (packageName.equals(it.next().packageName)) {
                        packageCount++;
                    }
                }
                if (packageCount > 1) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Formats sizes as "WxH" joined by commas, so 1920x1080 and 1280x720 give
     * "1920x1080,1280x720". Below API 21 the loop is skipped and "" is returned, as it is for an
     * empty array; a null array throws NullPointerException on API 21 and above.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String camera2SizeToString(Size[] list) {


        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1469, new Class[]{Size[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder result = new StringBuilder();
        if (Build.VERSION.SDK_INT >= 21) {
            for (Size size : list) {
                if (result.length() != 0) {
                    result.append(",");
                }
                result.append(size.getWidth()).append('x').append(size.getHeight());
            }
        }

        return result.toString();
    }

    /**
     * Sorts the caller's list in place, widest first, then returns the index of the first size
     * narrower than playbackVideoWidth. With widths 1920, 1280, 640 and a target of 1280, the
     * result is 2. An empty list, a list with no narrower width, and a list whose widest entry is
     * already narrower all give 0.
     */
    public static int restSize(List<Camera.Size> sizeList, int playbackVideoWidth) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sizeList, playbackVideoWidth}, null, changeQuickRedirect, true, 1467, new Class[]{List.class, Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                PatchProxyResult compareResult = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 1479, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (compareResult.isSupported) {
                    return (Integer) compareResult.result;
                }
                // A wider o1 sorts earlier and heights are ignored, so entries of equal width keep
                // their relative order because Collections.sort is stable.
                return (o1.width > o2.width) ? -1 : ((o1.width == o2.width) ? 0 : 1);
            }
        });

        for (int i = 0; i < sizeList.size(); i++) {
            if (sizeList.get(i).width < playbackVideoWidth) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same comma-joined "WxH" format as camera2SizeToString, but it reads the Camera.Size fields
     * and has no API level check; an empty iterable gives "".
     */
    public static String cameraSizeToSting(Iterable<Camera.Size> list) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 1468, new Class[]{Iterable.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder result = new StringBuilder();
        for (Camera.Size size : list) {
            if (result.length() != 0) {
                result.append(",");
            }
            result.append(size.width).append('x').append(size.height);
        }

        return result.toString();
    }

    /**
     * 获取外网IP(string型),需要网络权限。
     */

    public static String getNetIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1478, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Every failure path falls through to return this empty string: a non-200 response, a
        // timeout, malformed JSON or a missing "ip" key.
        String net = "";
        URL infoUrl = null;
        HttpURLConnection httpConnection = null;
        InputStream inStream = null;
        try {
            infoUrl = new URL("https://ifconfig.co/json");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = -1;
            // Connect and read waits are each capped at 2000 ms, but the call still blocks the
            // calling thread while it runs.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                // The finally block still runs on the return below, closing the stream again and
                // disconnecting the connection.
                inStream.close();

                JSONObject json = new JSONObject(strber.toString());
                String ip = json.getString("ip");

                return ip;
            }
        } catch (Exception e) {
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }

        return net;

    }
}
