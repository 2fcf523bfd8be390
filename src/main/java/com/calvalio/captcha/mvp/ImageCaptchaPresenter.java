package com.calvalio.captcha.mvp;

import android.graphics.Bitmap;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestPresenter;
import com.http.lib.exception.HttpException;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import unnamed.BitmapCallback;

/**
 * Loads the image of an image captcha from the config's captcha image URL. A failed load leaves
 * the screen as it is; a tap on the image loads it again.
 */
public class ImageCaptchaPresenter extends BasePresenter<ImageCaptchaView> {
    public RequestPresenter imageRequest = new RequestPresenter() {
        @Override
        public List<String> getBaseUrls() {
            return Collections.singletonList(GSCBaseConfig.getInstance().getCaptchaImgUrl());
        }
    };

    /**
     * params: captcha_category and the captcha's token.
     */
    public void loadCaptcha(Map<String, Object> params) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        imageRequest.loadImage(params, new BitmapCallback() {
            @Override
            public void onSuccess(Request request, Bitmap bitmap) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                    getView().showCaptchaBitmap(bitmap);
                }
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (isViewAttached()) {
                    getView().dismissLoading();
                }
            }
        });
    }
}
