/*
 * Submits a pay order to a list of pay hosts and handles the reply, including a server-directed
 * switch to backup hosts. submitPayOrder fills serverList, which getBaseUrls hands to the base
 * request logic. A reply that is not a JSON object demotes the host and fails with -10001. Code
 * 800011 with an untried backup_server restarts the submission on those hosts. failedServers
 * remembers each backup_server string already followed, so a given string is followed at most once
 * per presenter.
 */
package com.calvalio.cashier_h5.mvp;

import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.model.CodeModel;
import com.calvalio.base.mvp.RequestPresenter;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonTools;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.HttpCallback;

public class CashierPresenter extends RequestPresenter {

    /**
     * This is the list that getBaseUrls returns, and it is rebuilt on every submit.
     */
    public LinkedList<String> serverList = new LinkedList<>();
    /**
     * Nothing in this class clears this list, so it keeps growing across submits.
     */
    public ArrayList<String> failedServers = new ArrayList<>();

    @Override
    public List<String> getBaseUrls() {
        return serverList;
    }

    public final boolean containsFailedServer(String host) {
        return failedServers.contains(host);
    }

    public final void addFailedServer(String host) {
        failedServers.add(host);
    }

    public void submitPayOrder(final Map<String, Object> param, LinkedList<String> headUrls, final ResultCallback<String> callback) {
        serverList.clear();
        serverList.addAll(GSCBaseConfig.getInstance().getPayHosts());

        // Non-empty headUrls, as passed by the backup-line retry, replace the configured pay
        // hosts.
        if (headUrls != null && headUrls.size() > 0) {
            serverList.clear();
            serverList.addAll(headUrls);
        }

        String subUrl = "/api/client/add.pay.order";
        request(param, subUrl, new HttpCallback<String>() {
            @Override
            public void onSuccess(Request request, String result) {
                if (!CommonTools.checkIsJSONObject(result)) {
                    GSCBaseConfig.getInstance().demoteHost(
                            GSCBaseConfig.getInstance().getPayHosts(),
                            request.url().scheme() + "://" + request.url().host());
                    callback.onFailure(
                            ErrorMessages.resolveMessage("", "", "-10001"),
                            -10001);
                } else {

                    try {
                        final CodeModel codeModel = new Gson().fromJson(result, CodeModel.class);
                        // the server asks to switch to a backup line that has not been tried yet
                        if (codeModel != null
                                && TextUtils.equals(String.valueOf(800011), codeModel.code)
                                && !TextUtils.isEmpty(codeModel.backup_server)
                                && !containsFailedServer(codeModel.backup_server)) {
                            // Recorded before parsing, so a backup_server whose list parses empty
                            // is still not followed again.
                            addFailedServer(codeModel.backup_server);
                            final LinkedList<String> urls = CommonTools.parseUrlList(codeModel.backup_server);
                            if (urls != null && urls.size() > 0) {
                                submitPayOrder(param, urls, callback);
                                // Returning here skips onComplete, which the nested submission
                                // calls itself, so the callback completes once.
                                return;
                            }
                        }
                    } catch (Throwable th) {
                        //do nothing
                    }

                    // Reached for any JSON reply other than a followed 800011, including parse
                    // failures, so callers must check the code themselves.
                    callback.onSuccess(result);
                }
                callback.onComplete();
            }

            @Override
            public void onError(Request request, HttpException httpException) {
                callback.onFailure(ErrorMessages.networkErrorMessage(httpException), httpException.getErrorCode());
                callback.onComplete();
            }

            @Override
            public void switchLines(List<String> newUrlList, SwitchState switchState) {
                // Reorders the configured pay hosts to match the order of newUrlList.
                GSCBaseConfig.getInstance().reorderHosts(GSCBaseConfig.getInstance().getPayHosts(), new LinkedList<>(newUrlList));
            }
        });
    }

}
