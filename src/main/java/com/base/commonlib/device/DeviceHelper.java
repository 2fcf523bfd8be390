/*
 * Static device and environment helpers: they turn camera size lists into "WxH" strings, check
 * permissions through a ContextCompat class found by reflection, read JSON assets, map an MCC+MNC
 * operator code to a carrier id, fetch the public IP, and test file modes through "ls -l". Every
 * method first passes its arguments to PatchProxy.proxy and, if the result reports isSupported,
 * returns that result instead of running its own body. operatorToCarrier is the one chain of
 * calls: it consults the shared sCarrierMap, falls back to getJsonFromAssets and
 * getCarrierFromJsonObject, and stores what it finds back in that map.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Size;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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
     * Passed to every PatchProxy.proxy call in this class and only read here, not assigned
     * anywhere in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // True when the own package name is listed more than once among the installed packages.
    public static boolean checkPkg(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 907, new Class[]{Context.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }

        // A null context, or any exception from the package manager, leaves the result false.
        boolean flag = false;
        if(context != null) {
            try {
                String packageName = context.getPackageName();
                List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                int i = 0;
                Iterator iterator = packages.iterator();
                do {
                    if(!iterator.hasNext()) {
                        break;
                    }
                    PackageInfo packageinfo = (PackageInfo)iterator.next();
                    // Only exact name matches count: two entries with this package name give i = 2
                    // and a true result, while a single entry gives false.
                    if(packageName.equals(packageinfo.packageName)) {
                        i++;
                    }
                } while(true);
                if(i > 1) {
                    flag = true;
                }
            } catch(Exception exception) { }
        }
        return flag;
    }

    /**
     * Joins the sizes as "WxH" entries separated by commas with no spaces, e.g. {1920x1080,
     * 1280x720} gives "1920x1080,1280x720".
     */
    public static String camera2SizeToString(Size[] sizes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sizes}, null, changeQuickRedirect, true, 901, new Class[]{Size[].class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        StringBuilder stringbuilder = new StringBuilder();
        // Below API 21 the loop is skipped and an empty string comes back, and an empty array also
        // gives "".
        if(android.os.Build.VERSION.SDK_INT >= 21) {
            Size sizeArray[] = sizes;
            int i = sizeArray.length;
            for(int j = 0; j < i; j++) {
                Size size = sizeArray[j];
                // A comma goes before each entry except the first, which is recognised by the
                // builder still being empty.
                if(stringbuilder.length() != 0) {
                    stringbuilder.append(",");
                }
                stringbuilder.append(size.getWidth()).append('x').append(size.getHeight());
            }

        }
        return stringbuilder.toString();
    }

    /**
     * Produces the same "WxH,WxH" format as camera2SizeToString, for legacy Camera.Size items, and
     * has no API-level guard.
     */
    public static String cameraSizeToSting(Iterable<Camera.Size> iterable) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{iterable}, null, changeQuickRedirect, true, 900, new Class[]{Iterable.class}, String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        StringBuilder stringbuilder = new StringBuilder();
        Camera.Size size;
        // The for-update clause appends the size after the body has written any separator, so the
        // comma lands before every entry but the first.
        for(Iterator iterator = iterable.iterator(); iterator.hasNext(); stringbuilder.append(size.width).append('x').append(size.height)) {
            size = (Camera.Size)iterator.next();
            if(stringbuilder.length() != 0) {
                stringbuilder.append(",");
            }
        }

        return stringbuilder.toString();
    }

    // Looks for any of the names in the set inside /proc/self/maps; with no set configured it reports false.
    public static boolean check() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 908, new Class[0], Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
         {
            Set set = null;
            BufferedReader bufferedreader;
            // If /proc/self/maps cannot be opened, the method returns false before any reader
            // exists.
            try {
                bufferedreader = new BufferedReader(new FileReader("/proc/self/maps"));
            } catch(Exception exception) {
                return false;
            }
             {
                String line;
                try {
                    while((line = bufferedreader.readLine()) != null){
                        for(Iterator iterator = set.iterator() ; iterator.hasNext() ; ) {
                            if(line.contains((String)iterator.next())) {
                                return true;
                            }
                        }

                    }
                } catch(Exception exception2) {
                    return false;
                } finally {
                    try {
                        if(bufferedreader != null)
                            bufferedreader.close();
                    } catch(IOException ioexception) { }
                }
            }
        }
        return false;
    }

    public static boolean checkHasPermission(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 898, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        // Defaults to granted: if neither ContextCompat class can be loaded, or the reflective
        // call throws, the method returns true.
        boolean granted = true;
        Class class1 = null;
        try {
            // The support-library class is tried first and the androidx class only when that
            // lookup fails, so whichever one is on the classpath performs the check.
            class1 = Class.forName("android.support.v4.content.ContextCompat");
        } catch(Exception exception1) { }
        if(class1 == null) {
            try {
                class1 = Class.forName("androidx.core.content.ContextCompat");
            } catch(Exception exception2) { }
        }
        if(class1 != null) {
            try {
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is
                // granted, and any other value marks it as missing.
                if(((Integer)class1.getMethod("checkSelfPermission", new Class[]{
                    android.content.Context.class, java.lang.String.class
                }).invoke(null, new Object[]{
                    context, permission
                })).intValue() != 0)
                    granted = false;
            } catch(Exception exception3) {
                exception3.printStackTrace();
            }
        }
        return granted;
    }

    public static String getCarrierFromJsonObject(JSONObject jsonobject, String operator) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
            jsonobject, operator
        }, null, changeQuickRedirect, true, 904, new Class[]{
            JSONObject.class, String.class
        }, String.class);
        if(proxyResult.isSupported)
            return (String)proxyResult.result;
        String carrier;
        // Returns null for a null object or an empty operator; otherwise optString gives the
        // mapped value, or an empty string when the key is absent.
        if(jsonobject == null || TextUtils.isEmpty(operator))
            carrier = null;
        else
            carrier = jsonobject.optString(operator);
        return carrier;
    }

    public static String getJsonFromAssets(String fileName, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
            fileName, context
        }, null, changeQuickRedirect, true, 903, new Class[]{
            String.class, Context.class
        }, String.class);
        if(proxyResult.isSupported)
            return (String)proxyResult.result;
        // Lines are appended without their line breaks, so the result is the asset's text with the
        // newlines dropped.
        StringBuilder stringbuilder = new StringBuilder();
        BufferedReader bufferedreader;
        try {
            AssetManager assetmanager = context.getAssets();
            bufferedreader = new BufferedReader(new InputStreamReader(assetmanager.open(fileName)));
        } catch(IOException ioexception) {
            ioexception.printStackTrace();
            // If the asset cannot be opened, an empty string is returned, which operatorToCarrier
            // treats as having no data.
            return stringbuilder.toString();
        }
        try {
            String line;
            while((line = bufferedreader.readLine()) != null){
                stringbuilder.append(line);
            }
        } catch(IOException ioexception1) {
            // A read error keeps whatever was read so far and still returns it after the reader is
            // closed.
            ioexception1.printStackTrace();
        } finally {
            try {
                if(bufferedreader != null)
                    bufferedreader.close();
            } catch(IOException ioexception2) {
                ioexception2.printStackTrace();
            }
        }
        return stringbuilder.toString();
    }

    public static String getNetIp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 910, new Class[0], String.class);
        if(proxyResult.isSupported) {
            return (String)proxyResult.result;
        }
        // This empty string is returned for a non-200 response, a timeout, or an I/O or JSON
        // error.
        String ip = "";
        HttpURLConnection httpurlconnection = null;
        InputStream inputstream = null;
        try {
            URL url = new URL("https://ifconfig.co/json");
            httpurlconnection = (HttpURLConnection)url.openConnection();
            // Connect and read each give up after 2000 ms; the call does network I/O, which
            // Android refuses on the main thread.
            httpurlconnection.setConnectTimeout(2000);
            httpurlconnection.setReadTimeout(2000);
            if(httpurlconnection.getResponseCode() == 200) {
                inputstream = httpurlconnection.getInputStream();
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream, "utf-8"));
                StringBuilder stringbuilder = new StringBuilder();
                do {
                    String line = bufferedreader.readLine();
                    if(line == null)
                        break;
                    stringbuilder.append(line + "\n");
                } while(true);
                inputstream.close();
                // The body is parsed as JSON and its "ip" field is returned; getString throws when
                // that field is missing, and control then falls through to the empty result.
                String responseIp = (new JSONObject(stringbuilder.toString())).getString("ip");
                return responseIp;
            }
        } catch(Exception exception) {
        } finally {
            // After the success path the stream is closed a second time here, and the connection
            // is disconnected on every exit.
            if(inputstream != null) {
                try {
                    inputstream.close();
                } catch(IOException ioexception) { }
            }
            if(httpurlconnection != null)
                httpurlconnection.disconnect();
        }
        return ip;
    }

    public static String intIP2StringIP(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
            Integer.valueOf(i)
        }, null, changeQuickRedirect, true, 905, new Class[]{
            Integer.TYPE
        }, String.class);
        if(proxyResult.isSupported)
            return (String)proxyResult.result;
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(i & 255).append('.').append(i >> 8 & 255).append('.').append(i >> 16 & 255).append('.').append(i >> 24 & 255);
        return stringbuilder.toString();
    }

    public static boolean isCanExecute(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 906, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        java.lang.Process process = null;
        int i;
        try {
            // Runtime.exec(String) splits the command on whitespace, so the path must not contain
            // spaces to reach ls as one argument.
            process = Runtime.getRuntime().exec((new StringBuilder()).append("ls -l ").append(path).toString());
            // Only the first output line is read; for a directory that line is "total ...", whose
            // fourth character is neither 'x' nor 's', so the result is false.
            String line = (new BufferedReader(new InputStreamReader(process.getInputStream()))).readLine();
            // The fourth character of the "ls -l" line is the owner's execute bit ('x' or 's').
            if(line == null || line.length() < 4 || (i = line.charAt(3)) != 115 && i != 120) {
                i = 0;
            } else {
                i = 1;
            }
            return i == 1;
        } catch(IOException exception) {
            // If ls cannot be started the result is false, and in every case the process is
            // destroyed in the finally block.
            return false;
        } finally {
            if(process != null)
                process.destroy();
        }
    }

    /**
     * Performs the same check as isCanExecute and differs only in decoding the ls output with the
     * platform default charset.
     */
    public static boolean isExecutable(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 909, new Class[]{String.class}, Boolean.TYPE);
        if(proxyResult.isSupported) {
            return ((Boolean)proxyResult.result).booleanValue();
        }
        java.lang.Process process = null;
        int i;
        try {
            process = Runtime.getRuntime().exec((new StringBuilder()).append("ls -l ").append(path).toString());
            String line = (new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))).readLine();
            // The fourth character of the "ls -l" line is the owner's execute bit ('x' or 's').
            if(line == null || line.length() < 4 || (i = line.charAt(3)) != 115 && i != 120) {
                i = 0;
            } else {
                i = 1;
            }
            return i == 1;
        } catch(IOException ioexception) {
            return false;
        } finally {
            if(process != null)
                process.destroy();
        }
    }

    /**
     * Returns the carrier id for an MCC+MNC code, falling back to the caller's carrier argument
     * when the code is empty or cannot be resolved.
     */
    public static String operatorToCarrier(Context context, String operator, String carrier) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
            context, operator, carrier
        }, null, changeQuickRedirect, true, 902, new Class[]{
            Context.class, String.class, String.class
        }, String.class);
        if(proxyResult.isSupported)
            return (String)proxyResult.result;
        try {
            if(!TextUtils.isEmpty(operator))
                if(sCarrierMap.containsKey(operator)) {
                    carrier = (String)sCarrierMap.get(operator);
                } else {
                    // The asset is read and parsed again on every miss, because only codes that
                    // were found, and the empty-asset case, are stored.
                    String json = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
                    if(TextUtils.isEmpty(json)) {
                        // With no asset data the caller's fallback is stored under this code, so
                        // later calls return it even when they pass a different fallback.
                        sCarrierMap.put(operator, carrier);
                    } else {
                        String jsonCarrier = getCarrierFromJsonObject(new JSONObject(json), operator);
                        // A code missing from the asset stores nothing and returns the passed-in
                        // carrier.
                        if(!TextUtils.isEmpty(jsonCarrier)) {
                            sCarrierMap.put(operator, jsonCarrier);
                            carrier = jsonCarrier;
                        }
                    }
                }
        } catch(Exception exception) {
            // A JSON parse failure is only logged, and the carrier argument is returned unchanged.
            exception.printStackTrace();
        }
        return carrier;
    }

    // Sorts the sizes by width, widest first, and returns the index of the first one narrower than the given width, or 0.
    public static int restSize(List<Camera.Size> list, int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {
            list, Integer.valueOf(i)
        }, null, changeQuickRedirect, true, 899, new Class[] {
            java.util.List.class, Integer.TYPE
        }, Integer.TYPE);
        if(proxyResult.isSupported)
            return ((Integer)proxyResult.result).intValue();
        // The list is sorted in place, so the caller sees its own list reordered.
        Collections.sort(list, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int compare(Camera.Size size, Camera.Size size1) {
                // Orders by width, widest first; equal widths compare as 0 and keep their relative
                // order, because Collections.sort is stable.
                return size.width <= size1.width ? size.width != size1.width ? 1 : 0 : -1;
            }
            @Override
            public int compare(Object obj, Object obj1) {
                // Collections.sort calls this raw Object overload, which casts both arguments and
                // delegates to the typed compare.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, obj1}, this, changeQuickRedirect, false, 911, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if(result.isSupported)
                    return ((Integer)result.result).intValue();
                return compare((Camera.Size)obj, (Camera.Size)obj1);
            }

        });
        // E.g. widths [1280, 1920, 640] with i = 1000 sort to [1920, 1280, 640] and return 2. 0
        // also results when every width is already below i.
        for(int j = 0; j < list.size(); j++)
            if(((Camera.Size)list.get(j)).width < i)
                return j;

        return 0;
    }

    // MCC+MNC operator codes mapped to carrier ids.
    public static final Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
            // Several codes share one id. This is a plain HashMap shared by all callers, and
            // operatorToCarrier adds entries to it at run time without locking.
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
}
