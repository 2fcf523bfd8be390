/*
 * Callback base class whose conversion reads the whole response body as a string through
 * StringConvert and then closes the response, leaving subclasses to implement only onSuccess and
 * onError.
 */
package com.base.track.http;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import okhttp3.Response;

public abstract class StringCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public abstract void onError(Exception e);

    @Override
    public Object convertResponse(Response response) throws Throwable {
        PatchProxyResult phase = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3009,
                new Class[]{Response.class}, Object.class);
        if (phase.isSupported) {
            return phase.result;
        }
        Object s = new StringConvert().convertResponseString(response);
        // Closing here releases the connection even if the caller never touches the response
        // again; the string was already read in full.
        response.close();
        return s;
    }

    @Override
    public abstract void onSuccess(String body);
}
