/*
 * Shows a checkbox drawable on the left followed by an agreement sentence whose agreement names
 * are tappable links. The constructors run init, which reads an optional prefix, draws the
 * unchecked box and calls setAgreementText; that method builds a two-link or three-link text
 * depending on GSCBaseConfig's cooperation mode. Touches reach onTouchEvent first, which toggles
 * the box when the release lands on the drawable. The event then passes through TextView to the
 * inner MovementMethod, which dispatches link taps. The checked and drawable fields are shared by
 * setChecked, toggle and onTouchEvent, and OnCheckedListen receives an integer code for each kind
 * of interaction.
 */
package com.calvalio.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.DpUtils;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * <p>
 * 协议文字
 */
public class GSCheckTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only setChecked and toggle change this, and both keep drawable in step with it.
     */
    public boolean checked = false;
    /**
     * Its bounds width defines the tappable box region in onTouchEvent, so every replacement
     * receives the same bounds.
     */
    public Drawable drawable;
    public Context context;
    /**
     * May be null; every notification site checks it first.
     */
    public OnCheckedListen mOnCheckedListen;

    public GSCheckTextView(Context context) {
        this(context, null);
    }

    public GSCheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with a null AttributeSet or a defStyleAttr of 0, so
     * every path runs init.
     */
    public GSCheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

    @SuppressLint("ResourceType")
    public final void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4084,
                new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        // If the styleable is not found, or getString returns null for a missing attribute, the
        // text stays empty and the default prefix below is used, since TextUtils.isEmpty accepts
        // null.
        String agreementText = "";
        int[] resourceStylable = ResourceHelper.getStyleableArray(context, "GSCheckAgreeLayout");
        if (resourceStylable != null && resourceStylable.length > 0) {
            TypedArray ta = context.obtainStyledAttributes(attrs, resourceStylable);
            ta.getInt(0, 1);
            agreementText = ta.getString(1);// 协议名字
            ta.recycle();
        }

        drawable = context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_ic_checkbox_normal"));
        // The bounds span 0 to 11 dp horizontally and -7 to 4 dp vertically, an 11 by 11 dp box.
        // setCompoundDrawables uses these bounds exactly as given.
        drawable.setBounds(0, DpUtils.dpToPx(context, -7.0F), DpUtils.dpToPx(context, 11.0F), DpUtils.dpToPx(context, 4.0F));
        setCompoundDrawables(drawable, null, null, null);
        if (TextUtils.isEmpty(agreementText)) {
            agreementText = "已阅读并同意";
        }
        // A transparent highlight hides the tint that LinkMovementMethod draws over a link while
        // it is pressed.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
        setAgreementText(context, agreementText);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Swaps the drawable and stores the state without notifying the listener, unlike a
     * touch-driven toggle.
     */
    public void setChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4085,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (checked) {
            drawable = context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_ic_checkbox_selected"));
        } else {
            drawable = context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_ic_checkbox_normal"));
        }
        drawable.setBounds(0, DpUtils.dpToPx(context, -7.0F), DpUtils.dpToPx(context, 11.0F), DpUtils.dpToPx(context, 4.0F));
        setCompoundDrawables(drawable, null, null, null);
        this.checked = checked;
    }

    public void setOnCheckedListen(OnCheckedListen onCheckedListen) {
        this.mOnCheckedListen = onCheckedListen;
    }

    /**
     * <p>
     * 设置协议文字
     *
     * @param context 上下文
     * @param text    显示文字信息
     */
    public final void setAgreementText(Context context, String text) {
        if (PatchProxy.proxy(new Object[]{context, text}, this, changeQuickRedirect, false, 4086,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // All three link spans follow one pattern. A tap reports 2, 3 or 4 to the listener, then
        // asks Router for the common web route, with the licence, privacy or service URL from
        // SdkConfig as "url"; span3 is attached only outside cooperation mode.
        ClickableSpan span1 = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4089,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (mOnCheckedListen != null) {
                    mOnCheckedListen.checked(2);
                }
                Router.getInstance()
                        .build("/gsc_common_web_library/CommonWebActivity")
                        .withString("url", SdkConfig.getInstance().getLicenceUrl())
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4090,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                // Overriding without calling super drops ClickableSpan's default link color and
                // underline, so the link color comes only from the matching span below.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4091,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (mOnCheckedListen != null) {
                    mOnCheckedListen.checked(3);
                }
                Router.getInstance().build("/gsc_common_web_library/CommonWebActivity")
                        .withString("url", SdkConfig.getInstance().getPrivacyUrl())
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4092,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan span3 = new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4093,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (mOnCheckedListen != null) {
                    mOnCheckedListen.checked(4);
                }
                Router.getInstance().build("/gsc_common_web_library/CommonWebActivity")
                        .withString("url", SdkConfig.getInstance().getServiceUrl())
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4094,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setUnderlineText(false);
            }
        };
        // Both sentences share the prefix and the first two names; the long one joins them with a
        // list separator and adds a third agreement.
        String shortContent = text + "示例视频弹幕网用户使用协议和示例视频隐私政策";
        String longContent = text + "示例视频弹幕网用户使用协议、示例视频隐私政策和游戏中心用户协议";

        // 各协议名称在文本中的位置，按上面固定名称的长度计算
        int startSpan1 = text.length();
        // The first name is 13 characters and the other two are 8, each preceded by a
        // one-character separator. With the six-character default prefix, the links cover 6 to 19
        // and 20 to 28, plus 29 to 37 in the long text, while the short text ends at 28. Changing
        // any fixed name means changing these constants.
        int endSpan1 = startSpan1 + 13;
        int startSpan2 = endSpan1 + 1;
        int endSpan2 = shortContent.length();
        int endSpan2Long = startSpan2 + 8;
        int startSpan3 = endSpan2Long + 1;
        int endSpan3 = longContent.length();

        // Like the ClickableSpans, these override updateDrawState without calling super, so they
        // only recolor the link text with the gsc_color_FF20AAE2 resource and draw no underline.
        UnderlineSpan underline1 = new UnderlineSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4095,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setColor(getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
            }
        };
        UnderlineSpan underline2 = new UnderlineSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4096,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setColor(getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
            }
        };
        UnderlineSpan underline3 = new UnderlineSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 4097,
                        new Class[]{TextPaint.class}, void.class).isSupported) {
                    return;
                }
                ds.setColor(getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
            }
        };
        SpannableStringBuilder style;
        if (GSCBaseConfig.getInstance().isCooperationMode()) {
            style = new SpannableStringBuilder(shortContent);
            style.setSpan(span1, startSpan1, endSpan1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(span2, startSpan2, endSpan2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            style.setSpan(underline1, startSpan1, endSpan1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(underline2, startSpan2, endSpan2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            style = new SpannableStringBuilder(longContent);
            style.setSpan(span1, startSpan1, endSpan1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // In the long text the second link stops at endSpan2Long, before the separator, rather
            // than at the end of the string.
            style.setSpan(span2, startSpan2, endSpan2Long, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(span3, startSpan3, endSpan3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            style.setSpan(underline1, startSpan1, endSpan1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(underline2, startSpan2, endSpan2Long, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            style.setSpan(underline3, startSpan3, endSpan3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Link taps reach the spans' onClick only through this movement method; setText then
        // installs the built spannable.
        setMovementMethod(new MovementMethod());
        setText(style);
    }

    /**
     * A link movement method that ignores releases landing right of a line's text or left of its
     * start, so blank space on a link's line does not open it.
     */
    public class MovementMethod extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{widget, buffer, event}, this, changeQuickRedirect,
                    false, 4098, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only ACTION_UP (1) is checked. The touch x and y are shifted by the padding and scroll
            // to get layout coordinates.
            if (event.getAction() == 1) {
                int x = ((int) event.getX()) - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = ((int) event.getY()) - widget.getTotalPaddingTop();
                int y2 = y + widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y2);
                float left = layout.getLineLeft(line);
                // Example: if the tapped line's text ends at x = 300, a release at x = 320 returns
                // true and no span is clicked. A negative x, such as a release over the left
                // padding or checkbox area, is not caught here and goes to LinkMovementMethod.
                if (((float) x) > layout.getLineRight(line) || x >= 0 && ((float) x) < left) {
                    return true;
                }
            }

            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * <p>
     * 显示协议
     *
     * @param context 上下文
     * @param agreeId 协议id
     */
    public void showAgreement(Context context, String agreeId) {

    }

    /**
     * <p>
     * 协议点击监听
     */
    public interface OnCheckedListen {
        /**
         * The type is 1 when a touch ticks the box, and 2, 3 or 4 when the first, second or third
         * agreement link is tapped.
         */
        void checked(int type);
    }

    /**
     * On release, an x between the left padding and the left padding plus the box width toggles
     * the box; for example, 10 px padding and a 33 px box accept 10 to 43. The event then
     * continues to TextView, so link handling still runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4087,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (drawable != null) {
                int drawableWidth = drawable.getBounds().width();
                if (event.getX() <= drawableWidth + getPaddingLeft() && event.getX() >= getPaddingLeft()) {
                    toggle();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The listener gets 1 only when the box goes from unchecked to checked, and it is called
     * before checked flips, so isChecked still returns false inside that callback.
     */
    public final void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4088, new Class[0], void.class).isSupported) {
            return;
        }
        if (checked) {
            drawable = context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_ic_checkbox_normal"));
        } else {
            if (mOnCheckedListen != null) {
                mOnCheckedListen.checked(1);
            }
            drawable = context.getResources().getDrawable(ResourceHelper.getDrawableResId(context, "gsc_ic_checkbox_selected"));
        }
        drawable.setBounds(0, DpUtils.dpToPx(context, -7.0F), DpUtils.dpToPx(context, 11.0F), DpUtils.dpToPx(context, 4.0F));
        setCompoundDrawables(drawable, null, null, null);
        checked = !checked;
    }
}
