package com.calvalio.real_modify.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real_modify.model.RealNameResModel;

/**
 * The real-name screens as RealNamePresenter sees them: the verification's success or failure,
 * and the answer of confirm_auth, a reminder on success and a notice otherwise.
 */
public interface RealNameView extends BaseView {

    void onAuthSuccess(RealNameResModel model);

    void onAuthFailed(RealNameResModel model);

    void onAuthReminder(RealNameResModel model);

    void onAuthNotice(RealNameResModel model);
}
