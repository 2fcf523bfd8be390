package com.calvalio.tourist.mvp;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

/**
 * Encapsulates the API calls of binding the tourist to a tel+pwd account.
 */
public class BindTelPwdPresenter extends RequestPresenter {


	/**
	 * Posts params to the v3 tel+pwd bind endpoint on the login hosts. Exactly one of onSuccess or
	 * onFailure reaches the callback, always followed by onComplete.
	 */
	public void bindTelPwd(Map<String, Object> params, final RequestCallback<String> callback) {
		request(params, "/api/external/tourist/bind/tel.pwd/v3", new HttpCallback<String>() {

			@Override
			public void onSuccess(Request request, String o) {
				// A response body that is not a JSON object counts as failure -10001. The host
				// that served it is passed to demoteHost together with the login host list.
				if (!CommonTools.checkIsJSONObject(o)) {
					GSCBaseConfig.getInstance().demoteHost(GSCBaseConfig.getInstance().getLoginHosts(),
							request.url().scheme() + "://" + request.url().host());
					callback.onFailure(ErrorMessages.resolveMessage("", "", String.valueOf(-10001)), -10001);
				} else {
					callback.onSuccess(o);
				}
				callback.onComplete();
			}

			@Override
			public void onError(Request request, HttpException e) {
				callback.onFailure(ErrorMessages.networkErrorMessage(e), e.getErrorCode());
				callback.onComplete();
			}

			@Override
			public void switchLines(List<String> switchedUrls, SwitchState state) {
				// Copies the switched URL list before reordering the login hosts.
				GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getLoginHosts(), new LinkedList<>(switchedUrls));
			}

		});
	}

	@Override
	public List<String> getBaseUrls() {
		return GSCBaseConfig.getInstance().getLoginHosts();
	}

}
