package com.base.router.utils;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextUtils {
    /** The query of a URI as decoded name/value pairs in their order; empty when it has none. */
    public static Map<String, String> splitQueryParameters(Uri uri) {
        Map<String, String> params = new LinkedHashMap<>();
        if (uri.getEncodedQuery() != null) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }
}
