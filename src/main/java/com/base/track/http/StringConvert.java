/*
 * Turns an OkHttp response into its body text, returning an empty string when the response has no
 * body; convertResponse returns the same string typed as Object.
 */
package com.base.track.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConvert implements Converter{
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object convertResponse(Response response) throws Throwable {
        PatchProxyResult phase = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3011,
                new Class[]{Response.class}, Object.class);
        if (phase.isSupported) {
            return phase.result;
        }
        return convertResponseString(response);
    }

    /**
     * Reads the entire body into memory as one string, and a body can be read only once, so a
     * second call on the same response fails.
     */
    public String convertResponseString(Response response) throws Throwable {
        PatchProxyResult phase = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3010,
                new Class[]{Response.class}, String.class);
        if (phase.isSupported) {
            return (String) phase.result;
        }
        ResponseBody body = response.body();
        String s = "";
        // A missing body yields "" rather than an exception, so callers always get a non-null
        // string.
        if (body == null){
            return s;
        }else {
            s = body.string();
        }
        return s;
    }
}
