package com.calvalio.base.mvp;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.RequestParams;
import com.calvalio.base.utils.SdkUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds the attached view. It is null after detachView, so check isViewAttached before calling it
 * from async work.
 */
public class BasePresenter<V extends BaseView> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return this.view;
    }

    public boolean isViewDetached() {
        return this.view == null;
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Best effort: every exception is swallowed, including a null service or a non-CharSequence
     * header value, and the event is then silently dropped.
     */
    public void logEvent(String eventId, String pageName, String message, String uid, String code, String enMessage) {
        try {
            Map eventMap = new HashMap();
            eventMap.put("pageName", pageName);
            eventMap.put("result", message);
            eventMap.put("uid", uid);
            eventMap.put("code", code);
            eventMap.put("message", enMessage);
            Map headerMap = CommonTools.params2BodyMap(new UpDataModel());
            Iterator iterator = headerMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                // Empty or null header values are skipped so they don't overwrite or add blank
                // keys.
                if (!TextUtils.isEmpty((CharSequence)entry.getValue())) {
                    // A header entry whose key matches one set above replaces the caller's value.
                    eventMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }

            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            service.logData(eventId, eventMap);
        } catch (Exception e) {

        }
    }

    /**
     * Parses a reply into T: code "0" is a success, any other code, a reply that does not parse
     * (-11, logged under tag unless it is null) and a failed request are failures with
     * custom_message filled. deliver runs only while the view is attached.
     */
    public abstract class Result<T extends BaseResModel> implements RequestCallback<String> {
        public final Class<T> type;
        public final String tag;

        public Result(Class<T> type, String tag) {
            this.type = type;
            this.tag = tag;
        }

        public abstract void deliver(T res, boolean ok);

        /**
         * Sees each parsed reply first; true when it has dealt with it, and deliver is skipped.
         * What it throws ends as the -11 failure.
         */
        public boolean handle(T res, String response) throws Exception {
            return false;
        }

        @Override
        public void onSuccess(String response) {
            T res;
            try {
                res = new Gson().fromJson(response, type);
                if (handle(res, response)) {
                    return;
                }
                if (!TextUtils.equals("0", res.code)) {
                    res.custom_message = ErrorMessages.resolveMessage(res.server_message, res.message, res.code);
                }
            } catch (Throwable t) {
                if (tag != null) {
                    SdkUtils.logError(tag, t);
                }
                onFailure("网络异常，请重试", -11);
                return;
            }
            if (isViewAttached()) {
                deliver(res, TextUtils.equals("0", res.code));
            }
        }

        @Override
        public void onFailure(String message, int code) {
            T res;
            try {
                res = type.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                SdkUtils.logError(tag, e);
                return;
            }
            res.custom_message = message;
            res.code = String.valueOf(code);
            if (isViewAttached()) {
                deliver(res, false);
            }
        }

        @Override
        public void onComplete() {
            if (isViewAttached()) {
                getView().hideLoading();
            }
        }
    }

    /**
     * A login reply: login_type is set on it, and a success (code "0") turns the bd info off and,
     * unless the purchase tip ends the login there (nothing stored or reported), stores a user that
     * has a uid and access_key under that type and goes to loggedIn. Other codes go to deliver.
     */
    public abstract class LoginReply extends Result<UserInfoModel> {
        public final String loginType;

        public LoginReply(String loginType, String tag) {
            super(UserInfoModel.class, tag);
            this.loginType = loginType;
        }

        public abstract void loggedIn(UserInfoModel user);

        @Override
        public boolean handle(UserInfoModel user, String response) throws Exception {
            user.login_type = loginType;
            if (!TextUtils.equals("0", user.code)) {
                return false;
            }
            RequestParams.disableBdInfo = true;
            if (isViewDetached() || SdkUtils.showPurchaseTipIfNeeded(user, getView().getContext())) {
                return true;
            }
            if (!TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key)) {
                UserDatabase.getInstance(getView().getContext()).saveUser(user.uid, loginType, user.clone());
            }
            loggedIn(user);
            return true;
        }
    }
}
