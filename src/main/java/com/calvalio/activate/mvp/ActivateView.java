package com.calvalio.activate.mvp;

import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BaseView;

/**
 * The closed-beta code screen: the code was accepted, or refused with its custom_message.
 */
public interface ActivateView extends BaseView {
    void onActivateSuccess(BaseResModel model);

    void onActivateFailure(BaseResModel model);
}
