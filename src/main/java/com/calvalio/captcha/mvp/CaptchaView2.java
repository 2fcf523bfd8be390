package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.BaseView2;

/**
 * The image captcha screen: shows the image the server drew.
 */
public interface CaptchaView2 extends BaseView2 {
    void showCaptchaBitmap(Bitmap bitmap);
}
