/*
 * Base click listener that passes a click on to onDebouncedClick only when more than 1000 ms of
 * wall-clock time have passed since the last click it let through. lastClickTime moves only on
 * accepted clicks, so steady rapid tapping still fires about once a second.
 */
package com.calvalio.base.utils;

import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 防止重复点击的抽象类
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    //记录上一次点击时间
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // A supported PatchProxy result ends the click with no handling at all.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3988, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // 获取当前点击时间
        long currentClickTime = System.currentTimeMillis();
        // 判断两次点击时间间隔是否大于1秒
        if (currentClickTime - lastClickTime > 1000) {
            // 执行点击事件
            onDebouncedClick(v);
            // 更新上次点击时间
            lastClickTime = currentClickTime;
        }
    }

    /**
     * 具体的点击事件处理逻辑，由子类实现
     * @param v 点击的视图
     */
    public abstract void onDebouncedClick(View v);
}
