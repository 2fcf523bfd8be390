package com.calvalio.real.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.real.model.RealNameResModel;

/**
 * The real-name form as RealNamePresenter sees it.
 */
public interface RealNameAuthView extends BaseView2 {

    void onAuthSuccess(RealNameResModel realNameResult);

    void onAuthFailure(RealNameResModel realNameResult);
}
