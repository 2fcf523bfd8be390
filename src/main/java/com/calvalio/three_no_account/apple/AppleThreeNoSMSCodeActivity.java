/*
 * Collects an SMS verification code and binds the routed mobile number to the routed account
 * through PhoneBindPresenter, then opens the success screen. Router-injected fields supply the
 * request data, and the views found in initView are used by initData, initListeners and every
 * callback. A 60-second countdown starts when the screen opens and again after each successful
 * resend, keeping the get-code button unclickable while it runs. Presenter callbacks log each
 * outcome and show toasts; on bind success the user is saved and the success screen is opened.
 */
package com.calvalio.three_no_account.apple;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.annotation.annotation.Autowired;
import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.PhoneBindPresenter;
import com.calvalio.three_no_account.mvp.PhoneBindView;

@Route(path = "/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity")
public class AppleThreeNoSMSCodeActivity extends BaseActivity<PhoneBindPresenter> implements PhoneBindView {
	/**
	 * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
	 * method skips its own body (or returns the proxied result).
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Autowired
	public String mobile;
	@Autowired
	public String countryCode;
	/**
	 * Sent with the bind request and replaced by the captcha_key of each successful resend, so
	 * binding always uses the latest key.
	 */
	@Autowired
	public String captchaKey;
	/**
	 * Must be non-null: its access_key and uid go into the bind request, and its uid and
	 * login_type key the saved user.
	 */
	@Autowired
	public UserInfoModel userInfo;

	public TextView phoneTipView;
	public EditText codeInput;
	public TextView getCodeView;
	public TextView submitView;
	public ImageView backButton;

	public ImageView closeButton;
	public ImageView logoImage;
	public LinearLayout smallLogoLayout;
	public TextView smallTitleView;

	/**
	 * Locks the get-code button for 60 seconds, updating once per second.
	 */
	public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onTick(long millisUntilFinished) {
			if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 5795, new Class[]{long.class}, void.class).isSupported) {
				return;
			}
            // Integer division truncates, e.g. 42,700 ms left shows "42s".
            String timer = (millisUntilFinished / 1000) + "s";
			getCodeView.setText(timer);
			// Set on every tick so taps are ignored until onFinish makes the button clickable
			// again.
			getCodeView.setClickable(false);
		}

		@Override
		public void onFinish() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5796, new Class[0], void.class).isSupported) {
				return;
			}
			getCodeView.setClickable(true);
			// Restores the original label once the countdown ends.
			getCodeView.setText(getString(ResourceHelper.getStringResId(context, "gsc_string_get_code")));
		}
	};

	@Override
	public void initData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5785, new Class[0], void.class).isSupported) {
			return;
		}
		getCodeView.setOnClickListener(clickListener);
		submitView.setOnClickListener(clickListener);

		closeButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		// Also starts the countdown on entry, so the first resend is possible only after 60
		// seconds.
		showPhoneTip();
	}

	@Override
	public int getLayoutId() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return ResourceHelper.getLayoutResId(context, "gsc_activity_apple_sms_no_three");
	}

	@Override
	public void initListeners() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5788, new Class[0], void.class).isSupported) {
			return;
		}
		// Swaps the large header logo for the small logo row with its own title.
		logoImage.setVisibility(View.GONE);
		smallLogoLayout.setVisibility(View.VISIBLE);

		smallTitleView.setText(ResourceHelper.getStringResId(context, "gsc_string_apple_phone"));
	}

	@Override
	public void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], void.class).isSupported) {
			return;
		}
		phoneTipView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_sms_phone"));
		codeInput = findViewById(ResourceHelper.getViewId(context, "et_gsc_apple_sms_code"));
		getCodeView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_sms_get_code"));
		submitView = findViewById(ResourceHelper.getViewId(context, "tv_gsc_apple_bind_submit"));

        backButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_back"));

		closeButton = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_close"));
		logoImage = findViewById(ResourceHelper.getViewId(context, "iv_gs_title_logo"));
		smallLogoLayout = findViewById(ResourceHelper.getViewId(context, "ll_gs_title_logo_small"));
		smallTitleView = findViewById(ResourceHelper.getViewId(context, "tv_gs_title_logo_small"));
	}

	@Override
	public void onViewReady() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5784, new Class[0], void.class).isSupported) {
			return;
		}
		// The presenter is created and attached here; the click handler and callbacks depend on it
		// existing.
		presenter = new PhoneBindPresenter();
		presenter.attachView(this);
	}

	@Override
	public void onCustomClicks(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5787, new Class[]{View.class}, void.class).isSupported) {
			return;
		}
		// Ids are resolved by resource name on each click and compared with the tapped view's id.
		if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_apple_bind_submit")) {
			// The entered code is trimmed before it is sent; the result comes back through
			// onBindSuccess or onBindFailure.
			presenter.bindPhone(userInfo.access_key, userInfo.uid, mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
		} else if (v.getId() == ResourceHelper.getViewId(context, "tv_gsc_apple_sms_get_code")) {
			// The result comes back through onSmsSuccess or onSmsFailure.
			presenter.sendCode("bind_tel", mobile, countryCode);
		} else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_back")) {
			finish();
		} else if (v.getId() == ResourceHelper.getViewId(context, "iv_gs_title_close")) {
			// Back only closes this screen, while close goes through cancelLogin from
			// BaseActivity.
			cancelLogin();
		}
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5793, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroy();
		// Cancelling stops further ticks from touching views after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public final void showPhoneTip() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5786, new Class[0], void.class).isSupported) {
			return;
		}
        // Label, then country code, a space and the number, e.g. code "1" and number "5550100"
        // give label + "1 5550100".
        String tip = getString(ResourceHelper.getStringResId(context, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile;
        phoneTipView.setText(tip);
		countDownTimer.start();
	}

	@Override
	public void onSmsSuccess(SmsResModel body) {
		if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 5789, new Class[]{SmsResModel.class}, void.class).isSupported) {
			return;
		}
        logPageEvent("sms", "phone_bind", "1", null, body.code, body.message);
        ToastUtils.showToast(getString(ResourceHelper.getStringResId(context, "gsc_string_sms_tip")));
		// Later binds send this new key instead of the one received through routing.
		captchaKey = body.captcha_key;
		countDownTimer.start();
	}

	@Override
	public void onSmsFailure(SmsResModel bean) {
		if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5790, new Class[]{SmsResModel.class}, void.class).isSupported) {
			return;
		}
        // Failures log and show custom_message, while successes use message.
        logPageEvent("sms", "phone_bind", "0", null, bean.code, bean.custom_message);
        ToastUtils.showToast(bean.custom_message);
	}

	@Override
	public void onBindFailure(UserInfoModel bean) {
		if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 5792, new Class[]{UserInfoModel.class}, void.class).isSupported) {
			return;
		}
        // Logs the account held by this screen, not the failed response.
        logPageEvent("bind", "phone_bind", "0", userInfo, bean.code, bean.custom_message);
        ToastUtils.showToast(bean.custom_message);
	}

	@Override
	public void onBindSuccess(UserInfoModel result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 5791, new Class[]{UserInfoModel.class}, void.class).isSupported) {
			return;
		}
		logPageEvent("bind", "phone_bind", "1", result, result.code, result.message);
		// The bound account is stored for the "auto" login that the success screen starts.
		UserDatabase.getInstance(this).saveUser(userInfo.uid, userInfo.login_type, userInfo);

        // Passes the number for the tip text and the bind response under "model".
        Router.getInstance().build("/gsc_three_no_account_library/AppleThreeNoSuccessActivity")
        		.withString("mobile", mobile)
        		.withParcelable("model", result)
				.navigation(AppleThreeNoSMSCodeActivity.this);
	}
}
