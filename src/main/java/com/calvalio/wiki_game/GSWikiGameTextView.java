/*
 * Shows a fixed consent paragraph in which four character ranges are tappable links that open
 * privacy, licence or service URLs in a browser. Every constructor ends in the three-argument one,
 * which calls initView, and initView hands off to setMTextView, so the text and spans exist as
 * soon as the view is built. Each linked range carries two spans: a ClickableSpan that opens the
 * URL and turns the underline off, and an UnderlineSpan subclass that only recolors the text.
 * TextEdgeLinkMovement handles touches so that a tap beside a line's text does not fire a link.
 */
package com.calvalio.wiki_game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.SdkConfig;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class GSWikiGameTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Chains to the two-argument constructor with null attributes, which in turn passes
     * defStyleAttr 0, so initView runs exactly once however the view is created.
     */
    public GSWikiGameTextView(Context context) {
        this(context, null);
    }

    private void setMTextView(Context context) {
        // As in every method here, the body runs only when PatchProxy.proxy reports the call as
        // not supported; otherwise it is skipped entirely.
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 6122, new Class[]{Context.class}, Void.TYPE).isSupported) {
            // Reads the privacy URL from SdkConfig at click time rather than at construction, so
            // whatever value SdkConfig holds when the user taps is the one opened.
            ClickableSpan privacySpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6123, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CommonTools.openBrowser(context, SdkConfig.getInstance().getPrivacyUrl());
                    }
                }

                @Override // android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    // Replaces ClickableSpan's default drawing without calling super, so the
                    // default link color is never applied and only the underline is switched off;
                    // the visible color comes from the UnderlineSpan that covers the same range.
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6124, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setUnderlineText(false);
                    }
                }
            };
            ClickableSpan licenceSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6125, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CommonTools.openBrowser(context, SdkConfig.getInstance().getLicenceUrl());
                    }
                }

                @Override // android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6126, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setUnderlineText(false);
                    }
                }
            };
            // Opens the same URL as privacySpan but is attached to the second range, 104–114,
            // because one span object can cover only one range of a builder.
            ClickableSpan privacySpan2 = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6127, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CommonTools.openBrowser(context, SdkConfig.getInstance().getPrivacyUrl());
                    }
                }

                @Override // android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6128, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setUnderlineText(false);
                    }
                }
            };
            ClickableSpan serviceSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6129, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CommonTools.openBrowser(context, SdkConfig.getInstance().getServiceUrl());
                    }
                }

                @Override // android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6130, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setUnderlineText(false);
                    }
                }
            };
            // Despite its type, this span draws no underline: its updateDrawState replaces
            // UnderlineSpan's own and only sets the text color, which is resolved by name through
            // ResourceHelper every time the text is drawn.
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.style.UnderlineSpan, android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6131, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setColor(GSWikiGameTextView.this.getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
                    }
                }
            };
            UnderlineSpan underlineSpan2 = new UnderlineSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.style.UnderlineSpan, android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6132, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setColor(GSWikiGameTextView.this.getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
                    }
                }
            };
            UnderlineSpan underlineSpan3 = new UnderlineSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.style.UnderlineSpan, android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6133, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setColor(GSWikiGameTextView.this.getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
                    }
                }
            };
            UnderlineSpan underlineSpan4 = new UnderlineSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.text.style.UnderlineSpan, android.text.style.CharacterStyle
                public void updateDrawState(TextPaint textPaint) {
                    if (!PatchProxy.proxy(new Object[]{textPaint}, this, changeQuickRedirect, false, 6134, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        textPaint.setColor(GSWikiGameTextView.this.getResources().getColor(ResourceHelper.getColorResId(context, "gsc_color_FF20AAE2")));
                    }
                }
            };
            // Every span offset below is a character index into this literal, so any change to its
            // wording shifts the ranges and needs new start and end values.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("\u6211\u4eec\u5c06\u4f9d\u636e\u300a\u793a\u4f8b\u5e73\u53f0\u9690\u79c1\u653f\u7b56\u300b\u6765\u5e2e\u52a9\u60a8\u4e86\u89e3\u6211\u4eec\u5728\u6536\u96c6\u3001\u4f7f\u7528\u3001\u5b58\u50a8\u548c\u5171\u4eab\u60a8\u4e2a\u4eba\u4fe1\u606f\u7684\u60c5\u51b5\u4ee5\u53ca\u60a8\u4eab\u6709\u7684\u76f8\u5173\u6743\u5229\u3002\u5728\u60a8\u4f7f\u7528\u672c\u6e38\u620f\u65f6\uff0c\u6211\u4eec\u5c06\u6536\u96c6\u60a8\u7684\u8bbe\u5907\u4fe1\u606f\u7b49\u4fe1\u606f\u3002\u60a8\u53ef\u4ee5\u901a\u8fc7\u9605\u8bfb\u5b8c\u6574\u7684\u300a\u793a\u4f8b\u5e73\u53f0\u5f39\u5e55\u7f51\u7528\u6237\u4f7f\u7528\u534f\u8bae\u300b\u3001\u300a\u793a\u4f8b\u5e73\u53f0\u9690\u79c1\u653f\u7b56\u300b\u548c\u300a\u793a\u4f8b\u5e73\u53f0\u6e38\u620f\u4e2d\u5fc3\u7528\u6237\u534f\u8bae\u300b\u6765\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002");
            // Offsets cover the bracketed document titles in the text above
            spannableStringBuilder.setSpan(privacySpan, 5, 15, 18);
            // Ends are exclusive, so 5–15 covers ten characters; the one-character gaps at 103 and
            // 114 belong to no span and are not tappable. Flag 18 is
            // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spannableStringBuilder.setSpan(licenceSpan, 88, 103, 18);
            spannableStringBuilder.setSpan(privacySpan2, 104, 114, 18);
            spannableStringBuilder.setSpan(serviceSpan, 115, 129, 18);
            // Each UnderlineSpan reuses exactly the range of one ClickableSpan; the two set
            // different paint properties (color versus underline), so the order they are applied
            // in makes no difference.
            spannableStringBuilder.setSpan(underlineSpan, 5, 15, 18);
            spannableStringBuilder.setSpan(underlineSpan2, 88, 103, 18);
            spannableStringBuilder.setSpan(underlineSpan3, 104, 114, 18);
            spannableStringBuilder.setSpan(underlineSpan4, 115, 129, 18);
            // Without a LinkMovementMethod, taps never reach ClickableSpan.onClick; the spans
            // would draw but not respond.
            setMovementMethod(new TextEdgeLinkMovement());
            setText(spannableStringBuilder);
        }
    }

    /**
     * Sets the press highlight for links from a fixed framework resource id; the lint suppression
     * covers passing that raw int to getColor. The attribute set is only forwarded to the proxy
     * call and is never read.
     */
    @SuppressLint({"ResourceType"})
    public final void initView(Context context, AttributeSet attributeSet) {
        if (!PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, 6121, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            setHighlightColor(getResources().getColor(17170445));
            setMTextView(context);
        }
    }

    public GSWikiGameTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GSWikiGameTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Runs after super has applied the XML attributes, so any text given in layout XML is
        // replaced by the spannable built in setMTextView.
        initView(context, attributeSet);
    }

    /**
     * LinkMovementMethod maps a touch to the nearest character on the touched line, so a tap in
     * empty space past a line's end would land on a link that ends that line; this subclass
     * intercepts such taps on release.
     */
    public class TextEdgeLinkMovement extends LinkMovementMethod {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.text.method.Touch, android.text.method.LinkMovementMethod
        public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, spannable, motionEvent}, this, changeQuickRedirect, false, 6135, new Class[]{TextView.class, Spannable.class, MotionEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Action 1 is MotionEvent.ACTION_UP; down, move and every other action reach super
            // unchanged.
            if (motionEvent.getAction() == 1) {
                // Converts the touch into layout coordinates: for example, a raw x of 200 with 24
                // px of total left padding and no scroll gives 176.
                int x = ((int) motionEvent.getX()) - textView.getTotalPaddingLeft() + textView.getScrollX();
                Layout layout = textView.getLayout();
                // getLineForVertical clamps to the first or last line, so taps above or below the
                // text still resolve to a line and are tested against it.
                int lineForVertical = layout.getLineForVertical(((int) motionEvent.getY()) - textView.getTotalPaddingTop() + textView.getScrollY());
                // Consume taps that land beside the text of the touched line
                if (x > layout.getLineRight(lineForVertical) || (x >= 0 && x < layout.getLineLeft(lineForVertical))) {
                    // Returning true consumes the release, so no span fires; for example, if the
                    // line ends at x 150, the 176 above is consumed. A negative x, inside the left
                    // padding, fails the left-side test and goes on to super.
                    return true;
                }
            }
            // Taps that fall within the line's horizontal extent go on to the normal link
            // handling.
            return super.onTouchEvent(textView, spannable, motionEvent);
        }
    }
}
