package com.calvalio.base.mvp;

import android.content.Context;

/**
 * What a presenter needs from its screen.
 */
public interface BaseView {
    void showLoading();

    void dismissLoading();

    Context getContext();

    default void hideLoading() {
        dismissLoading();
    }
}
