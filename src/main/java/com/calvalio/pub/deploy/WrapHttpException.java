/*
 * Re-creates an HttpException with the same cause, message and error code, but with a toString
 * that puts the error code first. For example, code 500 gives "err_code:500, " followed by
 * HttpException's own text.
 */
package com.calvalio.pub.deploy;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;

import java.util.Locale;

public class WrapHttpException extends HttpException {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapHttpException(HttpException e) {
        super(e.getCause(), e.getMessage(), e.getErrorCode());
    }

    public static HttpException wrap(HttpException e) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 5308, new Class[]{HttpException.class}, HttpException.class);
        if (proxyResult.isSupported) {
            return (HttpException) proxyResult.result;
        }
        // Null passes through as null instead of being wrapped.
        return e == null ? null : new WrapHttpException(e);
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5309, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return String.format(Locale.getDefault(), "err_code:%d, %s", getErrorCode(), super.toString());
    }
}
