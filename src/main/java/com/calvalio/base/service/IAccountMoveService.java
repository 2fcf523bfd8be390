package com.calvalio.base.service;

import android.content.Context;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.UserInfoModel;

/**
 * Keeps the former SDK's login stores in step with this SDK's users.
 */
public interface IAccountMoveService extends IProvider {
    void deleteOld(UserInfoModel userInfoModel, Context context);

    void clearTourist(Context context);

    void synchronousOld(UserInfoModel userInfoModel, Context context);
}
