/*
 * Holds the signed-in user in memory, persists login records through UserDatabase, and broadcasts
 * user changes to java.util.Observer subscribers. init must run first, since it is the only place
 * dbUtils is assigned, and the database-backed methods use it without a null check. setUserInfo is
 * the one path that changes currUserInfo and notifies subscribers, and clearCurrentUserLoginState
 * goes through it with null. The class is registered under the route /auth/user_info_service,
 * which the injectors resolve to fill each route service's userInfoService field.
 */
package com.calvalio.login_service;

import android.content.Context;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.db.UserDatabase;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Observable;
import java.util.Observer;

/**
 * User info service
 *
 */
@Route(path = "/auth/user_info_service")
public class UserInfoServiceImpl extends Observable implements UserInfoService {
    /**
     * Passed to PatchProxy.proxy at the top of each method here except getUserInfo and
     * getObservable; when the returned result reports isSupported, the method skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void clearCurrentUserLoginState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // clearUsers clears the current-account flag in the database (only one row holds it), and
        // subscribers are told there is no user, so getUserInfo no longer returns it.
        this.dbUtils.clearUsers();
        setUserInfo(null);
    }

    @Override
    public void clearUserLoginStateById(String uid) {
        if (PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 4704, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike clearCurrentUserLoginState, this leaves currUserInfo and the subscribers
        // untouched, even when uid is the current user's.
        this.dbUtils.logout(uid);
    }

    @Override
    public UserInfoModel getUserInfo() {
        // null until setUserInfo is first called, and null again after clearCurrentUserLoginState.
        return this.currUserInfo;
    }

    public UserDatabase dbUtils;

    public UserInfoModel currUserInfo;

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4709, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeated calls keep the first database instance, so later contexts are ignored.
        if (dbUtils == null) {
            dbUtils = UserDatabase.getInstance(context);
        }
    }

    @Override
    public void insertLoginInfo(String loginType, UserInfoModel userInfo) {
        if (PatchProxy.proxy(new Object[]{loginType, userInfo}, this, changeQuickRedirect, false, 4705, new Class[]{String.class, UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // userInfo must be non-null because its uid is read for the save.
        dbUtils.saveUser(userInfo.uid, loginType, userInfo);
    }

    @Override
    public UserInfoModel queryLastLoginInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4706, new Class[0], UserInfoModel.class);
        if (proxy.isSupported) {
            return (UserInfoModel) proxy.result;
        }
        return dbUtils.getLastLoggedInUser();
    }

    @Override
    public void setUserInfo(UserInfoModel userInfoModel) {
        if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 4702, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        currUserInfo = userInfoModel;
        // Observable.notifyObservers does nothing unless the changed flag is set first;
        // subscribers receive the new model, or null after a clear, as the update argument.
        setChanged();
        notifyObservers(userInfoModel);
    }

    @Override
    public void subscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 4707, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        addObserver(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 4708, new Class[]{Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        deleteObserver(observer);
    }

    @Override
    public Observable getObservable() {
        return this;
    }
}
