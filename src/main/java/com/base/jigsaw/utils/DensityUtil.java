/*
 * Converts between dp, sp and pixel sizes using the density and scaledDensity of the context's
 * display metrics. Every method first offers its arguments to PatchProxy and returns the proxied
 * result when it is supported; otherwise it computes the value locally. dimenDip2px routes through
 * dip2px, so both share the same rounding.
 */
package com.base.jigsaw.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 屏幕像素工具
 */
public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过dimens id获取dip 再转成px
     */
    public static int dimenDip2px(Context context, int dimenId) {
        ChangeQuickRedirect redirect = DensityUtil.changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dimenId}, null, redirect, true, 2207, new Class[]{Context.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // getDimension already returns pixels, so dividing by density recovers the dip value
        // before dip2px scales it back: a 10dp dimen on density 2.0 gives 20px, then 10dip, then
        // 20.5 truncated to 20.
        float dip = context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().density;
        return dip2px(context, dip);
    }

    /**
     * 根据手机的分辩率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, dpValue}, null, redirect, true, 2206, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // The int cast truncates toward zero, so adding half away from zero rounds to the nearest
        // pixel on both signs: 1.3dp at density 3.0 gives 3.9+0.5=4.4, so 4, and -1.3dp gives
        // -4.4, so -4.
        return (int) (dpValue * scale + 0.5f * (dpValue >= 0 ? 1 : -1));
    }

    /**
     * 根据手机的分辩率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pxValue}, null, redirect, true, 2208, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same symmetric rounding in the other direction: 7px at density 3.0 is 2.33+0.5=2.83,
        // truncated to 2.
        return (int) (pxValue / scale + 0.5f * (pxValue >= 0 ? 1 : -1));
    }

    /**
     * 根据手机的分辩率从 px(像素) 的单位 转成 sp
     */

    public static int px2sp(Context context, float pxValue) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, pxValue}, null, redirect, true, 2209, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // scaledDensity includes the user's font scale, so sp results differ from dp results
        // whenever that scale is not 1.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f * (pxValue >= 0 ? 1 : -1));
    }

    /**
     * 根据手机的分辩率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, spValue}, null, redirect, true, 2210, new Class[]{Context.class, float.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // For example 14sp with scaledDensity 3.3 gives 46.2+0.5=46.7, truncated to 46.
        return (int) (spValue * fontScale + 0.5f * (spValue >= 0 ? 1 : -1));
    }
}
