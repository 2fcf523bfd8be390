/*
 * Builds URLs with extra query parameters, taken either from a map or from an object's annotated
 * fields. appendObjectParams turns the object into a map with objectToMap and passes it to
 * appendMapParams. appendMapParams percent-encodes each value and adds the pairs after any
 * existing query. It then rebuilds the URL, keeping the scheme, authority, path and fragment. If
 * URI parsing or encoding fails, the error is printed and the input URL is returned unchanged.
 */
package com.calvalio.webcontainer.util;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class UrlParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appendMapParams(String postUrl, Map<String, Object> params) {
        String result;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{postUrl, params}, null, changeQuickRedirect, true, 6102, new Class[]{String.class, Map.class}, String.class);
        if (patchProxyResult.isSupported) {
            result = (String) patchProxyResult.result;

        } else {
            String tenantUrl = postUrl;
            try {
                // Null or empty params return postUrl exactly as given, without parsing it.
                if (params != null && !params.isEmpty()) {
                    URI uri = new URI(postUrl);
                    String query = uri.getRawQuery();
                    StringBuilder stringBuilder = new StringBuilder();
                    Set<String> keys = params.keySet();
                    for (String key : keys) {
                        // Keys are appended as-is while values are encoded, and order follows the
                        // map's key iteration. Each pair ends with "&", which is trimmed below.
                        stringBuilder.append(key + "=" + encodeQueryValue(String.valueOf(params.get(key))) + "&");
                    }
                    String mQuery;
                    if (TextUtils.isEmpty(query)) {
                        mQuery = stringBuilder.toString();
                    } else {
                        mQuery = query + "&" + stringBuilder.toString();
                    }
                    if ("&".equals(mQuery.substring(mQuery.length() - 1))) {
                        mQuery = mQuery.substring(0, mQuery.length() - 1);
                    }
                    // The multi-argument URI constructor quotes illegal characters and "%" in what
                    // it is given, so only the decoded path goes through it. The already-encoded
                    // query and fragment are appended as strings to avoid encoding them twice.
                    tenantUrl = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString()
                            + "?" + mQuery + (uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment());
                }
            } catch (URISyntaxException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            result = tenantUrl;
        }
        return result;
    }

    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        // URLEncoder uses form encoding, where a space becomes "+"; replacing it with "%20" gives
        // query-safe spaces. A literal "+" in the value was already encoded as "%2B", so the
        // replace does not touch it.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    public static String appendObjectParams(String postUrl, Object extraParamsObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{postUrl, extraParamsObject}, null, changeQuickRedirect, true, 6101, new Class[]{String.class, Object.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // objectToMap throws NullPointerException for a null object, and this method does not
        // catch it.
        Map<String, Object> params = objectToMap(extraParamsObject);
        return appendMapParams(postUrl, params);
    }

    public static Map<String, Object> objectToMap(Object paramsAsObject) {
        Map<String, Object> map;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{paramsAsObject}, null, changeQuickRedirect, true, 6103, new Class[]{Object.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        } else if (paramsAsObject != null) {
            Map<String, Object> paramsAsMap = new HashMap<>();
            // Only fields declared on the object's own class are read; inherited fields are not.
            Field[] fields = paramsAsObject.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    // A field qualifies only if it carries the RequestParam annotation, which is
                    // loaded by class name. If that class cannot be loaded, every field's check
                    // throws into the catch, and an empty map is returned.
                    if (field.isAnnotationPresent((Class<? extends Annotation>) Class.forName("com.calvalio.base.annotations.RequestParam"))) {
                        String filed = field.getName();
                        String firstLetter = filed.substring(0, 1).toUpperCase(Locale.ROOT);
                        String getter = "get" + firstLetter + filed.substring(1);
                        // The getter name is built from the field name, so field "userId" reads
                        // getUserId(). getMethod finds only public methods, so a field without a
                        // matching public getter is logged and skipped.
                        Method method = paramsAsObject.getClass().getMethod(getter);
                        Object obj = method.invoke(paramsAsObject);
                        if (obj == null) {
                            // A null value becomes "", so appendMapParams writes "key=" rather
                            // than "key=null".
                            obj = "";
                        }
                        paramsAsMap.put(filed, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            map = paramsAsMap;
            return map;
        } else {
            throw new NullPointerException("params2BodyMap target is null!");
        }
    }
}
