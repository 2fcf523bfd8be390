/*
 * Dialog whose content is a layout resource given at construction and whose buttons forward
 * clicks, by view id, to one OnButtonClickListener. The layout is inflated in onCreate, which
 * Dialog runs on first show, so setButtonListener can only find buttons after showDialog or show
 * has run. Cancelling is off by default, and the flag, applied again in onCreate, covers both the
 * back key and outside touches.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 通用dialog
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnButtonClickListener listener;
    public int layoutResId;
    /**
     * Defaults to false, so a new dialog ignores back presses and outside touches until
     * setCancelableOnTouchOutside(true).
     */
    public boolean cancelable = false;

    public interface OnButtonClickListener {
        void onButtonClick(Dialog dialog, int id);
    }

    public CommonDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        this.layoutResId = layoutResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3928, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(this.layoutResId);
        setCanceledOnTouchOutside(this.cancelable);
        // Applying both here means a flag set before the first show governs the back key as well
        // as outside touches.
        setCancelable(this.cancelable);
    }

    public CommonDialog setCancelableOnTouchOutside(boolean cancelable2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(cancelable2 ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3929, new Class[]{Boolean.TYPE}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        // If called after onCreate, only outside-touch cancelling changes at once; the back key
        // keeps the value onCreate applied.
        this.cancelable = cancelable2;
        setCanceledOnTouchOutside(cancelable2);
        return this;
    }

    public CommonDialog setButtonListener(OnButtonClickListener onClickListener, int... buttonRes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{onClickListener, buttonRes}, this, changeQuickRedirect, false, 3930, new Class[]{OnButtonClickListener.class, int[].class}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        this.listener = onClickListener;
        for (int buttonIds : buttonRes) {
            // findViewById searches the inflated layout, so the dialog must already be created and
            // each id must exist there; e.g. showDialog(ctx, layout).setButtonListener(l, okId,
            // cancelId).
            findViewById(buttonIds).setOnClickListener(this);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3931, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else if (this.listener != null) {
            // The dialog is not dismissed here; the listener decides, using the id to tell buttons
            // apart.
            this.listener.onButtonClick(this, v.getId());
        }
    }

    public static CommonDialog showDialog(Context context, int res) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(res)}, null, changeQuickRedirect, true, 3927, new Class[]{Context.class, Integer.TYPE}, CommonDialog.class);
        if (result.isSupported) {
            return (CommonDialog) result.result;
        }
        // Showing at once runs onCreate, so the returned dialog is ready for setButtonListener.
        CommonDialog dialog = new CommonDialog(context, ResourceHelper.getStyleResId(context, "gsc_dialog_common"), res);
        dialog.show();
        return dialog;
    }
}
