package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.mvp.BaseView;

/**
 * The image captcha screen: shows the image the server drew.
 */
public interface ImageCaptchaView extends BaseView {
    void showCaptchaBitmap(Bitmap bitmap);
}
