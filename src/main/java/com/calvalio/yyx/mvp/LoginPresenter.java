/*
 * Drives the cloud-game login for a LoginView. initCloudGame records the platform and starts the
 * SDK through CloudGameSdk.init2, and an accepted messageInitLogin event schedules login on the
 * main thread. login builds the exchange parameters, calls TokenExchangeModel.exchangeToken and
 * parses the JSON into a UserInfoModel. For code "0" it saves users that have both a uid and an
 * access key to UserDatabase, then calls onLoginSuccess. Failure paths build or reuse a
 * UserInfoModel and call onLoginFailure while the view is attached, and the loggingIn flag lets
 * only the first qualifying SDK event start a login.
 */
package com.calvalio.yyx.mvp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.vallerex.cloudgame.message.CloudGameMessage;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.yyx.base.CloudGameCallback;
import com.calvalio.yyx.base.CloudGameSdk;
import com.calvalio.yyx.model.TokenExchangeModel;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Login is posted through this handler so it runs on the main thread, whatever thread the SDK
	 * event arrives on.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Set to true on the first accepted SDK login event and never reset in this class, so a later
	 * messageInitLogin falls into the failure branch with code -11.
	 */
	public boolean loggingIn = false;
	/**
	 * One model per presenter, reused by every login call.
	 */
	public TokenExchangeModel loginModel = new TokenExchangeModel();

	public void initCloudGame() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6169, new Class[0], void.class).isSupported) {
			return;
		}
		// Any throwable from here or from init2 is logged and reported to the view as failure
		// -11.
		try {
			// The SDK's platform value is stored as a string on UpDataModel before the SDK is
			// started.
			UpDataModel.setCloudgame_platform(String.valueOf(CloudGameMessage.getCloudGamePlatform(getView().getContext())));
			CloudGameSdk.getInstance().init2(getView().getContext(), new CloudGameCallback() {
				public static ChangeQuickRedirect changeQuickRedirect;

				// sdkInit and report events are ignored; only messageInitLogin affects the login.
				@Override
				public void sdkInit(int result, String info) {

				}

				@Override
				public void report(int result, String info) {

				}

				@Override
				public void messageInitLogin(final int result, String info, final String token, String channel, boolean needUpdate) {
					if (PatchProxy.proxy(
							new Object[]{new Integer(result), info, token, channel, new Byte(needUpdate ? (byte) 1 : (byte) 0)},
							this, changeQuickRedirect, false, 6174,
							new Class[]{int.class, String.class, String.class, String.class, boolean.class},
							void.class).isSupported) {
						return;
					}
					// All three must hold: result 0, a non-empty channel, and no login started
					// yet. For example, result 0 with an empty channel reports failure -11.
					if (result == 0 && !TextUtils.isEmpty(channel) && !loggingIn) {
						loggingIn = true;
						mainHandler.post(new Runnable() {
							public static ChangeQuickRedirect changeQuickRedirect;

							@Override
							public void run() {
								if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6175,
										new Class[0], void.class).isSupported) {
									return;
								}
								// Key type "0" makes buildLoginParams set acct_exchange_type to
								// "10".
								login(token, "0");
							}
						});
					} else {
						UserInfoModel userInfoModel = new UserInfoModel();
						userInfoModel.custom_message = "网络异常，请重试";
						userInfoModel.code = String.valueOf(-11);
						// The view may be gone by the time the SDK answers, so it is checked
						// before use.
						if (isViewAttached()) {
							getView().onLoginFailure(userInfoModel);
						}
					}
				}
			});
		} catch (Throwable e) {
			// 初始化异常按网络异常处理
			SdkUtils.logError("bl_oauth_login", e);
			UserInfoModel userInfoModel = new UserInfoModel();
			userInfoModel.custom_message = "网络异常，请重试";
			userInfoModel.code = String.valueOf(-11);
			if (isViewAttached()) {
				getView().onLoginFailure(userInfoModel);
			}
		}

	}

	/**
	 * Builds the exchange body with version always "3". A key_type of "2" maps to
	 * acct_exchange_type "11"; any other value, including null, maps to "10".
	 */
	public final Map<String, Object> buildLoginParams(String accessKey, String keyType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accessKey, keyType}, this, changeQuickRedirect,
				false, 6172, new Class[]{String.class, String.class}, Map.class);
		if (proxyResult.isSupported) {
			return (Map<String, Object>) proxyResult.result;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("access_key", accessKey);
		params.put("key_type", keyType);
		params.put("version", "3");
		if (TextUtils.equals(keyType, "2")) {
			params.put("acct_exchange_type", "11");
		} else {
			params.put("acct_exchange_type", "10");
		}
		return params;
	}

	public void login(String accessKey, String keyType) {
		if (PatchProxy.proxy(new Object[]{accessKey, keyType}, this, changeQuickRedirect, false, 6170,
				new Class[]{String.class, String.class}, void.class).isSupported) {
			return;
		}
		// When the view is gone, no loading is shown, no request is sent and no callback runs.
		if (isViewDetached()) return;
		// The loading shown here is hidden in onComplete.
		getView().showLoading();
		Map<String, Object> params = buildLoginParams(accessKey, keyType);
		loginModel.exchangeToken(params, new RequestCallback<String>() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onFailure(String custom_message, int code) {
				if (PatchProxy.proxy(new Object[]{custom_message, new Integer(code)}, this, changeQuickRedirect,
						false, 6177, new Class[]{String.class, int.class}, void.class).isSupported) {
					return;
				}
				UserInfoModel userInfoModel = new UserInfoModel();
				userInfoModel.custom_message = custom_message;
				userInfoModel.code = String.valueOf(code);
				if (isViewAttached()) {
					getView().onLoginFailure(userInfoModel);
				}
			}

			@Override
			public void onSuccess(String result) {
				if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6176,
						new Class[]{String.class}, void.class).isSupported) {
					return;
				}
				try {
					Gson json = new Gson();
					// Gson maps the body onto UserInfoModel fields by name. A body it cannot parse
					// throws and is caught below as -11.
					UserInfoModel userInfoModel = json.fromJson(result, UserInfoModel.class);
					if (TextUtils.equals("0", userInfoModel.code)) {
						// If a purchase tip is shown, the method returns before saving or
						// notifying the view, so neither login callback runs.
						if (SdkUtils.showPurchaseTipIfNeeded(userInfoModel, getView().getContext())) {
							return;
						}
						if (hasValidSession(userInfoModel)) {
							// login_type is set to "4" before saving, and the same "4" is passed
							// to saveUser.
							userInfoModel.login_type = "4";
							UserDatabase.getInstance(getView().getContext()).saveUser(userInfoModel.uid, "4", userInfoModel.clone());
						}
						if (isViewAttached()) {
							getView().onLoginSuccess(userInfoModel);
						}
					} else {
						// The shown text is picked from server_message, message and code, and the
						// view logs it as custom_message.
						userInfoModel.custom_message = ErrorMessages.resolveMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
						if (isViewAttached()) {
							getView().onLoginFailure(userInfoModel);
						}
					}
				} catch (Throwable e) {
					SdkUtils.logError("bl_oauth_login", e);
					UserInfoModel userInfoModel = new UserInfoModel();
					userInfoModel.custom_message = "网络异常，请重试";
					userInfoModel.code = String.valueOf(-11);
					if (isViewAttached()) {
						getView().onLoginFailure(userInfoModel);
					}
				}

			}

			@Override
			public void onComplete() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6178, new Class[0],
						void.class).isSupported) {
					return;
				}
				// TokenExchangeModel calls this after both success and failure, so loading is
				// hidden once per request.
				if (isViewAttached()) getView().dismissLoading();
			}

		});
	}

	/**
	 * True only when uid and access_key are both non-empty; a null model gives false. Example: uid
	 * set but access_key empty gives false, so the user is not saved but onLoginSuccess still
	 * runs.
	 */
	public final boolean hasValidSession(UserInfoModel userInfoModel) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect,
				false, 6171, new Class[]{UserInfoModel.class}, boolean.class);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		if (userInfoModel == null) return false;
		if (!TextUtils.isEmpty(userInfoModel.uid) && !TextUtils.isEmpty(userInfoModel.access_key)) {
			return true;
		}
		return false;
	}
}
