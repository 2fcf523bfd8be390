package com.calvalio.real.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.real.model.RealNameResModel;

/**
 * The real-name form as RealNamePresenter sees it.
 */
public interface RealNameAuthView extends BaseView {

    void onAuthSuccess(RealNameResModel realNameResult);

    void onAuthFailure(RealNameResModel realNameResult);
}
