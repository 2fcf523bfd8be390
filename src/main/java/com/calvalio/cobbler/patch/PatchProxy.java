package com.calvalio.cobbler.patch;

import com.base.autopathbase.ChangeQuickRedirect;

/**
 * The hot-patch gate at the head of each method: when the class's changeQuickRedirect holds a patch
 * that replaces this method, the patch runs and its result is returned; otherwise the method's own
 * body runs.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes,
                                         Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (redirect == null) {
            return result;
        }
        String methodKey = String.valueOf(methodNumber);
        Object[] params = args;
        if (!isStatic) {
            params = new Object[args.length + 1];
            System.arraycopy(args, 0, params, 0, args.length);
            params[args.length] = current;
        }
        if (redirect.isSupport(methodKey, params)) {
            result.isSupported = true;
            result.result = redirect.accessDispatch(methodKey, params);
        }
        return result;
    }
}
