/*
 * Screen that offers to continue binding through a safe phone, or to abandon login. initView looks
 * up every view by resource name, initListeners reshapes the shared title bar, and initData wires
 * the two tappable views. The later two dereference fields set in initView, so initView must run
 * first. Taps arrive in onCustomClicks, which either cancels login or routes to the phone screen
 * carrying userInfo. Each method first asks PatchProxy and skips its own body when the result is
 * supported.
 */
package com.calvalio.three_no_account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_three_no_account_library/ThreeNoSelectActivity")
public class ThreeNoSelectActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled by the matching injector from the "model" extra and forwarded unchanged to the phone
     * screen.
     */
    @Autowired
    public UserInfoModel userInfo;

    public TextView safePhoneText;
    public ImageView backButton;

    public ImageView closeButton;
    public ImageView logoImage;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;

    @Override
    public void initData() {
        // Only the safe-phone text and the close button get the listener; the back button is
        // hidden in initListeners and never wired.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5755, new Class[0], Void.TYPE).isSupported) {
            safePhoneText.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5753, new Class[0], Integer.TYPE);
        // When the proxy handles the call, its Integer result is returned instead of the layout
        // looked up by name.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ResourceHelper.getLayoutResId(context, "gsc_activity_three_no_select");
    }

    @Override
    public void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5757, new Class[0], Void.TYPE).isSupported) {
            // 4 is View.INVISIBLE, so the back button keeps its space in the title bar; 8 (GONE)
            // removes the large logo and 0 (VISIBLE) shows the small title instead.
            this.backButton.setVisibility(4);
            this.logoImage.setVisibility(8);
            this.smallTitleLayout.setVisibility(0);
            this.smallTitleText.setText(ResourceHelper.getStringResId(context, "gsc_string_safe_bind"));
        }
    }

    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5754, new Class[0], Void.TYPE).isSupported) {
            this.safePhoneText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gsc_through_safe_phone"));
            this.backButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_back"));
            this.closeButton = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_close"));
            this.logoImage = (ImageView) findViewById(ResourceHelper.getViewId(this.context, "iv_gs_title_logo"));
            this.smallTitleLayout = (LinearLayout) findViewById(ResourceHelper.getViewId(this.context, "ll_gs_title_logo_small"));
            this.smallTitleText = (TextView) findViewById(ResourceHelper.getViewId(this.context, "tv_gs_title_logo_small"));
        }
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5756, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids are resolved by name on each click, so the names here must match those used in
        // initView.
        if (v.getId() == ResourceHelper.getViewId(this.context, "iv_gs_title_close")) {
            cancelLogin();
        } else if (v.getId() == ResourceHelper.getViewId(this.context, "tv_gsc_through_safe_phone")) {
            // Passes userInfo under "model", the same key the injectors in this package read.
            Router.getInstance().build("/gsc_three_no_account_library/ThreeNoPhoneActivity").withParcelable("model", this.userInfo).navigation(this);
        }
    }

    /**
     * Left empty so the system back key does not leave this screen; only close or the safe-phone
     * option move on.
     */
    @Override
    public void onBackPressed() {
    }
}
