/*
 * Drives the phone-number login screen: it checks input, sends an OTP through SmsSendModel, and
 * logs in with that OTP through OtpLoginModel. Each flow shows loading, builds a parameter map and
 * starts the request, and its onComplete hides loading again. Replies are parsed with Gson, where
 * code "0" means success, any other code gets a resolved message, and any exception becomes code
 * -11. Every view callback is guarded by isViewAttached, because a reply can arrive after the view
 * is gone.
 */
package com.calvalio.login_failure.mvp;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.AppleConfigStore;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.ResourceHelper;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.model.SmsResModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter<LoginSmsCodeView> {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * One login model per presenter; it is used only by loginWithOtp.
	 */
	public OtpLoginModel otpLoginModel = new OtpLoginModel();

	public SmsSendModel smsModel = new SmsSendModel();

	/**
	 * Does nothing when the patch proxy handles the call, when the view is detached, or when
	 * checkPhoneAndTerms fails, which shows its own toast. hasCheckTerms goes to the proxy as a
	 * Byte of 1 or 0.
	 */
	public void sendSmsCode(String channel, String phone, String countryCode, boolean hasCheckTerms) {
		if (!PatchProxy.proxy(new Object[]{channel, phone, countryCode, new Byte(hasCheckTerms ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
				false, 4659, new Class[]{String.class, String.class, String.class, boolean.class}, void.class).isSupported
				&& !isViewDetached() && checkPhoneAndTerms(phone, hasCheckTerms)) {
			getView().showLoading();
			Map<String, Object> map = buildSendSmsParams(channel, phone, countryCode);
			smsModel.sendOtp(map, new RequestCallback<String>() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onComplete() {
					// Loading is hidden only when the view is still attached.
					if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4670, new Class[0],
							void.class).isSupported && isViewAttached()) {
						getView().hideLoading();
					}
				}

				public void handleResult(String result) {
					if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4668,
							new Class[]{String.class}, void.class).isSupported) {
						return;
					}
					try {
						// A reply whose code is missing compares unequal to "0" in
						// TextUtils.equals and takes the failure branch.
						SmsResModel smsRes = new Gson().fromJson(result, SmsResModel.class);
						if (TextUtils.equals("0", smsRes.code)) {
							if (isViewAttached()) {
								getView().onSendSmsSuccess(smsRes);
							}
						} else {
							// The view gets a message resolved from server_message, message and
							// code instead of the raw server text.
							smsRes.custom_message = ErrorMessages.resolveMessage(smsRes.server_message, smsRes.message, smsRes.code);
							if (isViewAttached()) {
								getView().onSendSmsFailure(smsRes);
							}
						}
					} catch (Throwable t) {
						// This catch also covers exceptions thrown by the view callbacks inside
						// the try. Each one is logged and reported as code -11 with a fixed retry
						// message.
						SdkUtils.logError("phone_login", t);
						SmsResModel sms = new SmsResModel();
						sms.custom_message = "网络异常，请重试";
						sms.code = String.valueOf(-11);
						if (isViewAttached()) {
							getView().onSendSmsFailure(sms);
						}
					}
				}

				@Override
				public void onFailure(String msg, int errorCode) {
					if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect,
							false, 4669, new Class[]{String.class, int.class}, void.class).isSupported) {
						return;
					}
					// Transport failures are wrapped in a new SmsResModel, so the view handles a
					// single failure type; for example, errorCode -10001 becomes code "-10001".
					SmsResModel sm = new SmsResModel();
					sm.custom_message = msg;
					sm.code = String.valueOf(errorCode);
					if (isViewAttached()) {
						getView().onSendSmsFailure(sm);
					}
				}

				@Override
				public void onSuccess(String result) {
					if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4671,
							new Class[]{Object.class}, void.class).isSupported) {
						handleResult(result);
					}
				}
			});
		}
	}

	/**
	 * Has the same guards as sendSmsCode, with validateLoginInput checking phone, captchaKey and
	 * otp in that order.
	 */
	public void loginWithOtp(String phone, String countryCode, String captchaKey, String otp) {
		if (!PatchProxy.proxy(new Object[]{phone, countryCode, captchaKey, otp}, this, changeQuickRedirect, false, 4660,
				new Class[]{String.class, String.class, String.class, String.class}, void.class).isSupported
				&& !isViewDetached() && validateLoginInput(phone, otp, captchaKey)) {
			getView().showLoading();
			Map<String, Object> map = buildLoginParams(phone, countryCode, captchaKey, otp);
			otpLoginModel.requestOtpLogin(map, new RequestCallback<String>() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onComplete() {
					if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4674, new Class[0],
							void.class).isSupported && isViewAttached()) {
						getView().hideLoading();
					}
				}

				public void handleResult(String result) {
					if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4672,
							new Class[]{String.class}, void.class).isSupported) {
						return;
					}
					try {
						UserInfoModel loginResult = new Gson().fromJson(result, UserInfoModel.class);
						// login_type is set before the code check, so success and failure models
						// both carry "2", the same value that saveUser stores.
						loginResult.login_type = "2";
						if (TextUtils.equals("0", loginResult.code)) {
							// Set as soon as the server accepts the login, even when the purchase
							// tip stops the flow below.
							RequestParams.disableBdInfo = true;
							boolean showPurchaseTip = SdkUtils.showPurchaseTipIfNeeded(loginResult, getView().getContext());
							// When a purchase tip is shown, the user is neither saved nor reported
							// through onLoginSuccess.
							if (!showPurchaseTip) {
								// A clone is saved only when uid and access_key are both
								// non-empty; onLoginSuccess still runs when this check fails.
								if (checkUserInfo(loginResult)) {
									UserDatabase.getInstance(getView().getContext()).saveUser(loginResult.uid, "2", loginResult.clone());
								}
								if (isViewAttached()) {
									getView().onLoginSuccess(loginResult);
								}
							}
						} else {
							loginResult.custom_message = ErrorMessages.resolveMessage(loginResult.server_message, loginResult.message, loginResult.code);
							if (isViewAttached()) {
								getView().onLoginFailure(loginResult);
							}
						}
					} catch (Throwable t) {
						// As in the SMS flow, a parse error or an exception from the steps above
						// ends as code -11 with the fixed message.
						SdkUtils.logError("phone_login", t);
						UserInfoModel userInfo = new UserInfoModel();
						userInfo.custom_message = "网络异常，请重试";
						userInfo.code = String.valueOf(-11);
						if (isViewAttached()) {
							getView().onLoginFailure(userInfo);
						}
					}
				}

				@Override
				public void onFailure(String msg, int errorCode) {
					if (PatchProxy.proxy(new Object[]{msg, new Integer(errorCode)}, this, changeQuickRedirect,
							false, 4673, new Class[]{String.class, int.class}, void.class).isSupported) {
						return;
					}
					// Transport failures reuse UserInfoModel, so errorCode 500 reaches the view as
					// code "500" with msg as custom_message.
					UserInfoModel userInfo = new UserInfoModel();
					userInfo.custom_message = msg;
					userInfo.code = String.valueOf(errorCode);
					if (isViewAttached()) {
						getView().onLoginFailure(userInfo);
					}
				}

				@Override
				public void onSuccess(String result) {
					if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4675,
							new Class[]{Object.class}, void.class).isSupported) {
						handleResult(result);
					}
				}
			});
		}
	}

	/**
	 * The phone is checked before the terms. The first rule that fails shows its toast and returns
	 * false, so an empty phone with unchecked terms shows only the phone prompt.
	 */
	public final boolean checkPhoneAndTerms(String phone, boolean hasCheckTerms) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, new Byte(hasCheckTerms ? (byte) 1 : (byte) 0)}, this,
				changeQuickRedirect, false, 4661, new Class[]{String.class, boolean.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
			return false;
		}

		if (!hasCheckTerms) {
			ToastUtils.showToast(getResString("gsc_string_tip_terms"));
			return false;
		}
		return true;
	}

	/**
	 * The checks run in the order phone, captchaKey, otp. For example, a filled phone with an
	 * empty captchaKey and an empty otp shows only the safe-code toast.
	 */
	public final boolean validateLoginInput(String phone, String otp, String captchaKey) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, otp, captchaKey}, this, changeQuickRedirect, false, 4662,
				new Class[]{String.class, String.class, String.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(getResString("gsc_string_tip_phone_input"));
			return false;
		}

		if (TextUtils.isEmpty(captchaKey)) {
			ToastUtils.showToast(getResString("gsc_string_get_safe_code"));
			return false;
		}

		if (TextUtils.isEmpty(otp)) {
			ToastUtils.showToast(getResString("gsc_string_tip_sms_input"));
			return false;
		}
		return true;
	}

	public final String getResString(String resKey) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{resKey}, this, changeQuickRedirect, false, 4663,
				new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Looks up the resource id by name through ResourceHelper and reads it from the view's
		// Context, so this needs a view to be present.
		return getView().getContext().getString(ResourceHelper.getStringResId(getView().getContext(), resKey));
	}

	public final boolean checkUserInfo(UserInfoModel userInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 4664,
				new Class[]{UserInfoModel.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Passes only when both fields are non-empty; a model with uid "7" and an empty access_key
		// fails.
		return userInfo != null && !TextUtils.isEmpty(userInfo.uid) && !TextUtils.isEmpty(userInfo.access_key);
	}

	/**
	 * The phone goes under otp_channel_no with category "tel", channel becomes otp_type, and
	 * version is fixed at "3".
	 */
	public final Map<String, Object> buildSendSmsParams(String channel, String phone, String countryCode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{channel, phone, countryCode}, this, changeQuickRedirect, false, 4665,
				new Class[]{String.class, String.class, String.class}, Map.class);
		if (result.isSupported) {
			return (Map<String, Object>) result.result;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("otp_type", channel);
		map.put("otp_channel_no", phone);
		map.put("country_code", countryCode);
		map.put("otp_channel_category", "tel");
		map.put("version", "3");
		return map;
	}

	public final Map<String, Object> buildLoginParams(String phone, String countryCode, String captchaKey, String otp) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{phone, countryCode, captchaKey, otp}, this, changeQuickRedirect, false, 4666,
				new Class[]{String.class, String.class, String.class, String.class}, Map.class);
		if (result.isSupported) {
			return (Map<String, Object>) result.result;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("mobile", phone);
		map.put("country_code", countryCode);
		map.put("captcha_key", captchaKey);
		map.put("otp", otp);
		map.put("version", "3");
		// Extra request info is added only when AppleConfigStore holds an "activate" value.
		if (AppleConfigStore.getInstance().hasValue("activate")) {
			RequestParams.putBdInfo(map);
		}
		return map;
	}
}
