/*
 * Progress dialog with a fixed layout and theme looked up through ResourceHelper, whose cancel
 * behaviour comes from the flag passed at construction.
 */
package com.calvalio.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoadProgressDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    public boolean cancelable;

    public LoadProgressDialog(Context context2, boolean cancelable2) {
        super(context2, ResourceHelper.getStyleResId(context2, "gsc_Dialog"));
        this.cancelable = cancelable2;
        this.context = context2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4005, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutResId(this.context, "gsc_layout_loadprogress"));
        // The single flag, read here when the dialog is first created, controls both back-key and
        // outside-touch cancelling.
        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.cancelable);
    }
}
