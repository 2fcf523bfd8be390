/*
 * Runs the phone-binding flow for a tourist account in two steps: requestOtp checks the phone
 * input and sends OTP parameters through otpPresenter, then bindTelWithOtp checks the code and
 * sends bind parameters through bindPresenter. Both show loading first and hide it in the
 * request's onComplete. Response JSON is parsed with Gson, and code "0" goes to the view's success
 * callback while other codes and parse errors go to its failure callback. Every view call made
 * after the request checks isViewAttached, because the view may detach before the reply arrives.
 */
package com.calvalio.tourist.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.IAccountMoveService;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.tourist.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Coordinates the tourist binding flow (phone entry, OTP request, OTP verification,
 * credential persistence).
 */
public class TouristLoginPresenter extends BasePresenter<TouristAccountBindView> {

	/**
	 * Both presenters return the login host list from getBaseUrls. They are created once per
	 * TouristLoginPresenter and reused for every request.
	 */
	public SendOtpPresenter otpPresenter = new SendOtpPresenter();
	public BindTelPwdPresenter bindPresenter = new BindTelPwdPresenter();

	public void requestOtp(final String otpType, String telNumber, String countryCode, boolean isAgree) {
		// The detach check must come before validation, because validation toasts read strings
		// through getView().getContext().
		if (isViewDetached()) return;

		if (!validatePhoneInput(telNumber, isAgree)) {
			return;
		}

		getView().showLoading();

		Map<String, Object> params = buildOtpParams(otpType, telNumber, countryCode);
		otpPresenter.sendOtp(params, new RequestCallback<String>() {
			@Override
			public void onSuccess(String o) {
				try {
					SmsResModel smsResModel = new Gson().fromJson(o, SmsResModel.class);
					// Only code "0" means the OTP was sent. Any other code, including null, gets a
					// custom_message resolved from server_message, message and code.
					if (TextUtils.equals("0", smsResModel.code)) {
						if (isViewAttached()) getView().onOtpSent(smsResModel);
					} else {
						smsResModel.custom_message = ErrorMessages.resolveMessage(
								smsResModel.server_message, smsResModel.message, smsResModel.code);
						if (isViewAttached()) getView().onOtpSendFailed(smsResModel);
					}
				} catch (Throwable e) {
					// Any exception while parsing or reading the model, such as a null result from
					// Gson, is reported as code -11 with a fixed retry message.
					SdkUtils.logError("tourist_login", e);
					SmsResModel smsResModel = new SmsResModel();
					smsResModel.custom_message = "网络异常，请重试";
					smsResModel.code = String.valueOf(-11);
					if (isViewAttached()) getView().onOtpSendFailed(smsResModel);
				}
			}

			@Override
			public void onComplete() {
				if (isViewAttached()) getView().hideLoading();
			}

			@Override
			public void onFailure(String message, int code) {
				// Network errors and the non-JSON -10001 case arrive here. They are wrapped in
				// SmsResModel so the view handles a single failure type.
				SmsResModel smsResModel = new SmsResModel();
				smsResModel.custom_message = message;
				smsResModel.code = String.valueOf(code);
				if (isViewAttached()) getView().onOtpSendFailed(smsResModel);
			}
		});
	}

	public void bindTelWithOtp(String accessKey, String telNumber, String regionCode, String captchaKey, String otpCode,
	                           final UserInfoModel userInfo, final int loginType) {
		if (isViewDetached()) return;

		if (!validateSmsCode(otpCode)) {
			return;
		}

		getView().showLoading();

		// The context is captured before the request, because saving the user later still needs it
		// even if the view has detached by then.
		final Context context = getView().getContext();
		Map<String, Object> params = buildBindParams(accessKey, telNumber, regionCode, captchaKey, otpCode);
		bindPresenter.bindTelPwd(params, new RequestCallback<String>() {
			@Override
			public void onSuccess(String o) {
				try {
					UserInfoModel bindResModel = new Gson().fromJson(o, UserInfoModel.class);
					// The server's code and messages are copied onto the caller's userInfo, and
					// that object is what onBindSuccess receives.
					userInfo.code = bindResModel.code;
					userInfo.message = bindResModel.message;
					userInfo.custom_message = ErrorMessages.resolveMessage(
							bindResModel.server_message, bindResModel.message, bindResModel.code);

					if (TextUtils.equals("0", bindResModel.code)) {
						// The user is stored as a clone under "2" only when uid and access_key are
						// both non-empty. Otherwise the bind is still reported as successful
						// without being persisted.
						if (hasCredentials(userInfo)) {
							UserDatabase.getInstance(context)
									.saveUser(userInfo.uid, "2", userInfo.clone());
						}
						// This inner try keeps a failure while clearing the tourist out of the
						// outer catch, which would otherwise report a failed bind after the server
						// accepted it.
						try {
							IAccountMoveService accountMoveService =
									(IAccountMoveService) Router.getInstance().build("/gsc_android_library/AccountMove").navigation();
							accountMoveService.clearTourist(context);
						} catch (Throwable e) {
							// Failures while clearing the tourist account are ignored
						}
						if (isViewAttached()) getView().onBindSuccess(userInfo);
					} else {
						// On failure the view receives bindResModel itself, not userInfo, so its
						// custom_message is set here.
						bindResModel.custom_message = ErrorMessages.resolveMessage(
								bindResModel.server_message, bindResModel.message, bindResModel.code);
						if (isViewAttached()) getView().onBindFailed(bindResModel);
					}
				} catch (Throwable e) {
					SdkUtils.logError("tourist_login", e);
					UserInfoModel bindResModel = new UserInfoModel();
					bindResModel.custom_message = "网络异常，请重试";
					bindResModel.code = String.valueOf(-11);
					if (isViewAttached()) getView().onBindFailed(bindResModel);
				}
			}

			@Override
			public void onComplete() {
				if (isViewAttached()) getView().hideLoading();
			}

			@Override
			public void onFailure(String message, int errorCode) {
				UserInfoModel bindResModel = new UserInfoModel();
				bindResModel.custom_message = message;
				bindResModel.code = String.valueOf(errorCode);
				if (isViewAttached()) getView().onBindFailed(bindResModel);
			}
		});
	}

	public final boolean validatePhoneInput(String phone, boolean isAgree) {
		// The phone is checked before the agreement, so an empty number with terms unchecked shows
		// only the phone toast.
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(getLocalizedString("gsc_string_tip_phone_input"));
			return false;
		}

		if (!isAgree) {
			ToastUtils.showToast(getLocalizedString("gsc_string_tip_terms"));
			return false;
		}

		return true;
	}

	public final boolean validateSmsCode(String smsCode) {
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtils.showToast(getLocalizedString("gsc_string_tip_sms_input"));
			return false;
		}
		return true;
	}

	public final boolean hasCredentials(UserInfoModel info) {
		// Returns false for a null model as well as for an empty uid or access_key.
		return info != null && !TextUtils.isEmpty(info.uid) && !TextUtils.isEmpty(info.access_key);
	}

	public final String getLocalizedString(String stringResKey) {
		// Resolves the string resource by name through ResourceHelper, which requires an attached
		// view.
		return getView().getContext().getString(
				ResourceHelper.getStringResId(getView().getContext(), stringResKey));
	}

	public final Map<String, Object> buildOtpParams(String otpType, String telNumber, String regionCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("otp_type", otpType);
		params.put("otp_channel_no", telNumber);
		params.put("country_code", regionCode);
		// The number travels as otp_channel_no with category "tel", and version "3" matches the v3
		// endpoint.
		params.put("otp_channel_category", "tel");
		params.put("version", "3");
		return params;
	}

	public final Map<String, Object> buildBindParams(String accessKey, String telNumber, String regionCode,
	                                            String captchaKey, String otpCode) {
		Map<String, Object> params = new HashMap<>();
		params.put("access_key", accessKey);
		params.put("tel", telNumber);
		// The region code is sent as country_id here, while the OTP request sends it as
		// country_code.
		params.put("country_id", regionCode);
		params.put("captcha_key", captchaKey);
		params.put("otp", otpCode);
		params.put("version", "3");
		return params;
	}
}
