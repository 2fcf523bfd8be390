/*
 * Sends the OTP login request to the login hosts and turns the HTTP callback into calls on the
 * caller's RequestCallback. getBaseUrls supplies the host list for the request. The inner callback
 * checks that a reply body is JSON, reports success or failure, and then calls onComplete. When
 * the HTTP layer switches lines, the callback reorders the same login host list. Each method first
 * asks PatchProxy, and when that result is supported, its value or an early return takes the place
 * of the method body.
 */
package com.calvalio.login_failure.mvp;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

public class OtpLoginModel extends RequestPresenter {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public List<String> getBaseUrls() {
		// When the patch proxy does not handle the call, the hosts come from GSCBaseConfig's login
		// host list, the same list the callback below demotes or reorders.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4677, new Class[0],
				List.class);
		return result.isSupported ? (List<String>) result.result : GSCBaseConfig.getInstance().getLoginHosts();
	}

	/**
	 * Unless the patch proxy steps in, callback gets onSuccess or onFailure and then onComplete,
	 * both for a response body and for an HTTP error.
	 */
	public void requestOtpLogin(Map<String, Object> params, final RequestCallback<String> callback) {
		if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 4676,
				new Class[]{Map.class, RequestCallback.class}, void.class).isSupported) {
			return;
		}
		request(params, "/api/external/login/otp/v3", new HttpCallback() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onSuccess(Request request, Object result) {
				// The untyped overload casts the result to String and passes it to the typed
				// overload, so a result that is not a String throws ClassCastException here.
				if (!PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 4681,
						new Class[]{Request.class, Object.class}, void.class).isSupported) {
					onSuccess(request, (String) result);
				}
			}

			public void onSuccess(Request request, String result) {
				if (PatchProxy.proxy(new Object[]{request, result}, this, changeQuickRedirect, false, 4678,
						new Class[]{Request.class, String.class}, void.class).isSupported) {
					return;
				}
				if (!CommonTools.checkIsJSONObject(result)) {
					// A non-JSON body means the host is unusable: report it and fail the request.
					GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(), request.url().scheme() + "://" + request.url().host());
					// The fixed code -10001 is both the reported error code and, as a string, the
					// key that resolveMessage gets along with empty server and default messages.
					callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(result);
				}
				// This runs after either branch, so the caller can end its loading state whether
				// the body was accepted or not.
				callback.onComplete();
			}

			@Override
			public void onError(Request request, HttpException e) {
				if (PatchProxy.proxy(new Object[]{request, e}, this, changeQuickRedirect, false, 4679,
						new Class[]{Request.class, HttpException.class}, void.class).isSupported) {
					return;
				}
				// The message comes from networkErrorMessage and the numeric code from the
				// exception itself.
				callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
				callback.onComplete();
			}

			@Override
			public void switchLines(List<String> urls, SwitchState switchState) {
				if (!PatchProxy.proxy(new Object[]{urls, switchState}, this, changeQuickRedirect, false, 4680,
						new Class[]{List.class, SwitchState.class}, void.class).isSupported) {
					// The switched URL order is copied into a new LinkedList before it is applied
					// to the login host list.
					GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<String>(urls));
				}
			}
		});
	}
}
