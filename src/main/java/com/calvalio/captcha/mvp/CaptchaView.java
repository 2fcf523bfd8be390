package com.calvalio.captcha.mvp;

import com.calvalio.base.mvp.BaseView;
import com.calvalio.captcha.model.CaptchaResModel;

/**
 * The captcha screen: the challenge the server handed out, or why there is none.
 */
public interface CaptchaView extends BaseView {
    void onCaptchaLoaded(CaptchaResModel res);

    void onCaptchaError(CaptchaResModel res);
}
