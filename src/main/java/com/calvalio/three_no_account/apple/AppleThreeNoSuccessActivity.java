/*
 * Confirms the phone binding by showing the bound number, then finishes the flow when the
 * acknowledge button is tapped. Tapping it closes all activities, notifies cancellation through
 * RouteProcessService and starts an "auto" login. The back and close icons are hidden and the back
 * key is ignored, which leaves the acknowledge button as the exit the screen offers.
 */
package com.calvalio.three_no_account.apple;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.LoginManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

@Route(path = "/gsc_three_no_account_library/AppleThreeNoSuccessActivity")
public class AppleThreeNoSuccessActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Autowired
	public String mobile;
	@Autowired
	public UserInfoModel userInfo;
	@Autowired
	public ICommonService commonService;
	@Autowired
	public UserInfoService userInfoService;
	/**
	 * Notified of cancellation when the user acknowledges the success message.
	 */
	@Autowired
	public RouteProcessService routeProcessService;

    public TextView tipView;
	public TextView knownButton;
    public ImageView backButton;
	public ImageView closeButton;
	public ImageView logoImage;
	public LinearLayout smallLogoLayout;
	public TextView smallTitleView;

    @Override
    public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5799, new Class[0], void.class).isSupported) {
			return;
		}
    	knownButton.setOnClickListener(clickListener);
        // The tip depends on tipView, so it is set after initView has run.
        showSuccessTip();
    }

    @Override
    public int getLayoutId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5797, new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
        return ResourceHelper.getLayoutResId(context, "gsc_activity_apple_no_three_success");
    }

    @Override
    public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802, new Class[0], void.class).isSupported) {
			return;
		}
		logoImage.setVisibility(View.GONE);
		smallLogoLayout.setVisibility(View.VISIBLE);

		// INVISIBLE rather than GONE keeps their space in the header while hiding them.
		backButton.setVisibility(View.INVISIBLE);
		closeButton.setVisibility(View.INVISIBLE);

		smallTitleView.setText(ResourceHelper.getStringResId(context, "gsc_string_apple_phone"));
    }

    @Override
    public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5798, new Class[0], void.class).isSupported) {
			return;
		}
        tipView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_tip_success"));
        knownButton = findViewById(ResourceHelper.getViewId(context, "tv_gs_apple_bind_success_known"));

        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));
		closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
		logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
		smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
		smallTitleView = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
    }

    /**
     * The empty body does not call super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCustomClicks(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5801, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
        if(v.getId() == ResourceHelper.getViewId(context, "tv_gs_apple_bind_success_known")) {
            // Order matters: other screens close and cancellation is notified before the "auto"
            // login begins with the user saved on the code screen.
            closeAllActivities();
            routeProcessService.notifyCancel();
            LoginManager.getInstance().login("auto");
        }
    }

	public final void showSuccessTip() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5800, new Class[0], void.class).isSupported) {
			return;
		}
		// Left label, then the number, then right label, e.g. "5550100" ends up between the two
		// strings.
		String tip = getString(ResourceHelper.getStringResId(context, "gsc_string_apple_bind_success_l")) + mobile + getString(ResourceHelper.getStringResId(context, "gsc_string_apple_bind_success_r"));
		tipView.setText(tip);
	}
}
