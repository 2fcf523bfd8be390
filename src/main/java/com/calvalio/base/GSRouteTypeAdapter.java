/*
 * Converts a GSRoute to and from a single JSON string holding its route URI, which lets Gson read
 * lists of route strings straight into GSRoute objects. Writing emits the URI text. Reading parses
 * it back and copies every query parameter into the route, also setting allow_failure and
 * allow_lost as booleans.
 */
package com.calvalio.base;

import android.net.Uri;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class GSRouteTypeAdapter extends TypeAdapter<GSRoute> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void write(JsonWriter out, GSRoute value) throws IOException {
        if (PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 3599,
                new Class[]{JsonWriter.class, GSRoute.class}, void.class).isSupported) {
            return;
        }
        // A null route and a route with an empty URI both write JSON null, so reading that back
        // gives null, not an empty route.
        if (value == null || TextUtils.isEmpty(value.getUriStr())) {
            out.nullValue();
        } else {
            out.value(value.getUriStr());
        }
    }

    @Override
    public GSRoute read(JsonReader in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 3600,
                new Class[]{JsonReader.class}, GSRoute.class);
        if (result.isSupported) {
            return (GSRoute) result.result;
        }
        // Consumes the null token so the reader moves past it before returning null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        GSRoute.Builder builder = new GSRoute.Builder();

        if (in.hasNext()) {
            String uriStr = in.nextString();
            builder.setUri(uriStr);
            Uri uri = Uri.parse(uriStr);
            Map<String, String> params = com.base.router.utils.TextUtils.splitQueryParameters(uri);

            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    switch (key) {
                        case "allow_failure":
                            // Boolean.parseBoolean is true only for "true" in any letter case, so
                            // a value such as "1" or "yes" sets false.
                            builder.setAllowFailure(Boolean.parseBoolean(params.get(key)));
                            break;
                        case "allow_lost":
                            builder.setAllowLost(Boolean.parseBoolean(params.get(key)));
                            break;
                    }
                    // The break only leaves the switch, so every key, the two flags included, is
                    // also stored as a raw string parameter.
                    builder.putParam(key, params.get(key));
                }
            }
        }

        return builder.build();
    }
}
