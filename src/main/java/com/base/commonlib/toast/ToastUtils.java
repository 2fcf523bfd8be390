/*
 * Builds and shows toasts whose view is a padded TextView on a rounded GradientDrawable, styled
 * from static fields shared by every call. init stores the context and returns a Config builder,
 * and Config.apply copies the chosen values into those statics, so it must run before custom
 * styling takes effect. The showToast overloads store any given context in mContext and go through
 * getToast. getToast returns null, and nothing is shown, when no context was ever set or the text
 * is empty. Each method first calls PatchProxy.proxy; when that reports the call as supported, its
 * result is returned instead of running the body.
 */
package com.base.commonlib.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * Toast显示工具类
 * <p>
 * 使用示例:
 * 1. 使用默认配置: ToastUtils.init(applicationContext).apply();
 * 2. ToastUtils.showToast("这是toast内容", Toast.LENGTH_LONG);
 * <p>
 * 自定义配置
 * 具体使用属性请查看{@link ToastUtils.Config}
 * ToastUtils.init(applicationContext)
 * .setGravity(Gravity.TOP)
 * .setCornerRadius(0)
 * .setTextColor(mContext.getResources().getColor(R.color.colorPrimary))
 * .apply();
 **/
public class ToastUtils {
    /**
     * Handed to every PatchProxy.proxy call of the outer class; Config keeps its own field of the
     * same name for its apply method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared context for creating views, set by init and overwritten by every showToast overload
     * that takes a context, so later getToast calls use whichever context was stored last.
     */
    public static Context mContext;

    /**
     * 默认样式
     */
    public static ToastStyle mToastStyle = ToastStyle.DEFAULT;

    /**
     * 圆角, px单位, 默认为15
     */
    public static float cornerRadius = 15;

    /**
     * 文字大小, sp单位, 默认12sp
     */
    public static float textSize = 12f;

    /**
     * 内边距, px单位, 默认均为20
     */
    public static int paddingTop = 20;
    public static int paddingBottom = 20;
    public static int paddingLeft = 20;
    public static int paddingRight = 20;

    /**
     * 记录上一个toast
     */
    public static Toast lastToast = null;

    /**
     * 是否允许toast排队
     */
    public static boolean allowQueue = true;

    /**
     * 获取默认Toast
     *
     * @param str      toast内容
     * @param duration {@link Toast#LENGTH_LONG} 或{@link Toast#LENGTH_SHORT}
     * @return 默认Toast
     */
    public static Toast getToast(CharSequence str, int duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, new Integer(duration)}, null, changeQuickRedirect, true, 1244, new Class[]{CharSequence.class, int.class}, Toast.class);
        if (proxyResult.isSupported) {
            return (Toast) proxyResult.result;
        }
        // Delegates with mToastStyle, which is DEFAULT until Config.apply replaces it.
        return getToast(mToastStyle, str, duration);
    }

    /**
     * 初始化Config, 获取配置
     *
     * @param applicationContext 上下文
     * @return 配置
     */
    public static Config init(Context applicationContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{applicationContext}, null, changeQuickRedirect, true, 1246, new Class[]{Context.class}, Config.class);
        if (proxyResult.isSupported) {
            return (Config) proxyResult.result;
        }
        // Storing the context here, before apply, lets getToast build views even if no showToast
        // overload that takes a context is ever called.
        mContext = applicationContext;
        // The new Config holds zeros, nulls and allowQueue true, and apply treats those zero
        // values as keeping the current or default setting.
        return new Config();
    }

    /**
     * 默认显示
     *
     * @param str toast内容
     */
    public static void showToast(CharSequence str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1239, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses Toast.LENGTH_LONG and the context already stored in mContext.
        showToast(str, Toast.LENGTH_LONG);
    }

    /**
     * 获取对应样式的Toast
     *
     * @param style    显示样式
     * @param str      toast内容
     * @param duration {@link Toast#LENGTH_LONG} 或{@link Toast#LENGTH_SHORT}
     * @return 对应样式的Toast
     */
    public static Toast getToast(ToastStyle style, CharSequence str, int duration) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{style, str, new Integer(duration)}, null, changeQuickRedirect, true, 1245, new Class[]{ToastStyle.class, CharSequence.class, Integer.TYPE}, Toast.class);
        if (proxyResult.isSupported) {
            return (Toast) proxyResult.result;
        }
        // Without a context no view can be created, and null or empty text also gives null, which
        // the showToast overloads take as nothing to show.
        if (null == mContext || TextUtils.isEmpty(str)) {
            return null;
        }
        // A fresh Toast and TextView are made on each call, so later changes to the static
        // settings only affect toasts built afterwards.
        Toast toast = new Toast(mContext);
        TextView textView = new TextView(mContext);
        // Padding is in raw pixels and is passed as left, top, right, bottom, which differs from
        // the top, bottom, left, right order of Config.setPadding.
        textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        GradientDrawable backgroundShape = new GradientDrawable();
        backgroundShape.setColor(style.getBackgroundColor());
        // cornerRadius is in pixels, e.g. the default 15 rounds each corner with a 15 px radius.
        backgroundShape.setCornerRadius(cornerRadius);
        textView.setBackground(backgroundShape);
        textView.setText(str);
        // COMPLEX_UNIT_SP makes the size follow the user's font scale, e.g. the default 12 becomes
        // 12sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(style.getTextColor());
        toast.setView(textView);
        // Zero x and y offsets place the toast at the style's gravity with no extra shift.
        toast.setGravity(style.getGravity(), 0, 0);
        toast.setDuration(duration);
        // With queueing off, the previously built toast is cancelled as soon as a new one is
        // built, and the new one becomes lastToast; with queueing on, lastToast is left untouched.
        if (!allowQueue) {
            if (null != lastToast) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }

    /**
     * 上下文为application时在主线程中调用
     *
     * @param applicationContext 上下文
     * @param str                toast内容
     */
    public static void showToast(Context applicationContext, CharSequence str) {
        if (PatchProxy.proxy(new Object[]{applicationContext, str}, null, changeQuickRedirect, true, 1240, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the three-argument form with Toast.LENGTH_LONG.
        showToast(applicationContext, str, Toast.LENGTH_LONG);
    }

    /**
     * 默认显示
     *
     * @param str      toast内容
     * @param duration {@link Toast#LENGTH_LONG} 或{@link Toast#LENGTH_SHORT}
     */
    public static void showToast(CharSequence str, int duration) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(duration)}, null, changeQuickRedirect, true, 1241, new Class[]{CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the stored mContext into the overload that assigns it back, so the context is
        // unchanged.
        showToast(mContext, str, duration);
    }

    /**
     * 上下文为application时在主线程中调用
     *
     * @param applicationContext 上下文
     * @param str                toast内容
     */
    public static void showToast(Context applicationContext, CharSequence str, int duration) {
        if (PatchProxy.proxy(new Object[]{applicationContext, str, new Integer(duration)}, null, changeQuickRedirect, true, 1242, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before getToast because getToast reads the context only from mContext; passing
        // null here clears it, so this call and later ones show nothing.
        mContext = applicationContext;
        // Uses the shared style; the overload below takes an explicit style instead.
        Toast toast = getToast(str, duration);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * 上下文为application时在主线程中调用
     *
     * @param applicationContext 上下文
     * @param style              显示样式
     * @param str                toast内容
     * @param duration           {@link Toast#LENGTH_LONG} 或{@link Toast#LENGTH_SHORT}
     */
    public static void showToast(Context applicationContext, ToastStyle style, CharSequence str, int duration) {
        if (PatchProxy.proxy(new Object[]{applicationContext, style, str, new Integer(duration)}, null, changeQuickRedirect, true, 1243, new Class[]{Context.class, ToastStyle.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mContext = applicationContext;
        // The given style applies to this toast only, and mToastStyle stays unchanged.
        Toast toast = getToast(style, str, duration);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * 配置类
     */
    public static class Config {
        /**
         * PatchProxy handle used only by Config.apply.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A non-null style takes priority in apply, so bgColor, textColor and gravity are then
         * ignored.
         */
        public Config setStyle(ToastStyle style) {
            this.style = style;
            return this;
        }

        /**
         * 设置方向
         *
         * @param gravity 方向
         * @return 配置
         */
        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 设置圆角
         *
         * @param radius 圆角
         * @return 配置
         */
        public Config setCornerRadius(float radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 设置背景色
         *
         * @param bgColor 背景色
         * @return 配置
         */
        public Config setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * 设置字体色
         *
         * @param textColor 字体颜色
         * @return 配置
         */
        public Config setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置字体大小
         *
         * @param textSize 字体大小
         * @return 配置
         */
        public Config setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * 设置内边距
         *
         * @param paddingTop    上边距
         * @param paddingBottom 下边距
         * @param paddingLeft   左边距
         * @param paddingRight  右边距
         * @return 配置
         */
        public Config setPadding(int paddingTop, int paddingBottom, int paddingLeft, int paddingRight) {
            this.paddingTop = paddingTop;
            this.paddingBottom = paddingBottom;
            this.paddingLeft = paddingLeft;
            this.paddingRight = paddingRight;
            // Padding has no zero sentinel, so this flag is what tells apply to copy all four
            // values, zeros included.
            setPadding = true;
            return this;
        }

        /**
         * 设置是否允许toast队列显示, 默认允许
         *
         * @param allowQueue 是否允许等待列表
         * @return 配置
         */
        public Config setAllowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        /**
         * 方向
         */
        public int gravity;
        /**
         * 圆角
         */
        public float radius;
        /**
         * 内边距
         */
        public int paddingTop;
        public int paddingBottom;
        public int paddingLeft;
        public int paddingRight;
        public boolean setPadding = false;
        /**
         * Defaults to true and apply always copies it, so applying a Config that never called
         * setAllowQueue turns queueing back on even if an earlier Config turned it off.
         */
        public boolean allowQueue = true;
        /**
         * 背景色
         */
        public int bgColor;
        /**
         * 文字颜色
         */
        public int textColor;
        /**
         * 文字大小
         */
        public float textSize;

        /**
         * 样式
         */
        public ToastStyle style;

        /**
         * Private so instances come only from ToastUtils.init, which also stores the context.
         */
        private Config() {
        }

        /**
         * 应用配置
         */
        public void apply() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ToastUtils.allowQueue = allowQueue;
            if (setPadding) {
                ToastUtils.paddingBottom = paddingBottom;
                ToastUtils.paddingTop = paddingTop;
                ToastUtils.paddingLeft = paddingLeft;
                ToastUtils.paddingRight = paddingRight;
            }
            // A radius of zero or less keeps the current cornerRadius, so setCornerRadius(0)
            // leaves the corners as they were.
            if (radius > 0) {
                cornerRadius = radius;
            }
            // Same rule for text size: 0, the unset value, keeps the current size.
            if (textSize > 0) {
                ToastUtils.textSize = textSize;
            }
            // A style given through setStyle is used as is; otherwise a new ToastStyle is built
            // from the individual settings.
            if (null != style) {
                mToastStyle = style;
            } else {
                // Each of bgColor, textColor and gravity that is 0 falls back to DEFAULT's value;
                // e.g. calling only setTextColor with a red value gives DEFAULT's background and
                // gravity with red text, and a colour of exactly 0 can never be chosen here.
                mToastStyle = new ToastStyle(bgColor == 0 ? ToastStyle.DEFAULT.getBackgroundColor() : bgColor,
                        textColor == 0 ? ToastStyle.DEFAULT.getTextColor() : textColor,
                        gravity == 0 ? ToastStyle.DEFAULT.getGravity() : gravity);
            }
        }
    }

}
