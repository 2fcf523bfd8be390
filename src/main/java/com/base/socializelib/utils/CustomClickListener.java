/*
 * Wraps View.OnClickListener so subclasses handle clicks in onCustomClick, dropping any click that
 * arrives within 1000 ms of the last accepted one.
 */
package com.base.socializelib.utils;

import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public abstract class CustomClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    //两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Wall-clock time of the last accepted click; it starts at 0, so the first click passes.
     */
    public long mLastClickTime;

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2859, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > MIN_CLICK_DELAY_TIME) {
            //屏蔽双击
            onCustomClick(view);
            // Updated only for accepted clicks, after onCustomClick runs, so rejected clicks don't
            // extend the window.
            mLastClickTime = currentTime;
        }
    }

    public abstract void onCustomClick(View view);
}
