package com.calvalio.account_protect.mvp;

import com.calvalio.account_protect.mvp.modle.AccountProtectResModle;
import com.calvalio.base.mvp.BaseView;

/**
 * The account protection screen: the account's phone, email and password state, or a failure.
 */
public interface AccountProtectView extends BaseView {
    void onAccountInfoLoaded(AccountProtectResModle message);

    void onAccountInfoFailed(AccountProtectResModle errorMessage);
}
