package com.calvalio.captcha.mvp;

import com.calvalio.base.mvp.BaseView2;
import com.calvalio.captcha.model.CaptchaResModel;

/**
 * The captcha screen: the challenge the server handed out, or why there is none.
 */
public interface CaptchaView extends BaseView2 {
    void onCaptchaLoaded(CaptchaResModel res);

    void onCaptchaError(CaptchaResModel res);
}
