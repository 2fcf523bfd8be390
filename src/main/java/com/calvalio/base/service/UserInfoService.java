/*
 * Provides the current user and the stored login records. subscribe, unsubscribe and getObservable
 * expose a java.util Observable that observers use to follow changes.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

import java.util.Observable;
import java.util.Observer;

/**
 * The user of the login in progress, and the stored login records.
 */
public interface UserInfoService extends IProvider {
    UserInfoModel getUserInfo();

    void setUserInfo(UserInfoModel userInfoModel);

    void clearCurrentUserLoginState();

    void clearUserLoginStateById(String uid);

    /**
     * Takes the login type as a string, as AppleBindPresenter's "3".
     */
    void insertLoginInfo(String loginType, UserInfoModel userInfo);

    UserInfoModel queryLastLoginInfo();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);

    Observable getObservable();
}
