package com.calvalio.minor_anti_pay.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.minor_anti_pay.model.AntiPayResModel;

/**
 * The pay check screen as AntiPayPresenter sees it: the server's answer to can_pay, or the error
 * that kept it from answering.
 */
public interface MinorAntiPayView extends BaseView {

    void onAntiPayResult(AntiPayResModel data);

    void onAntiPayError(AntiPayResModel exception);
}
