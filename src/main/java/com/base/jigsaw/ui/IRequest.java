package com.base.jigsaw.ui;

/**
 * Told how the page config request ended.
 */
public interface IRequest {

    void onSuccess();

    void onFailure();
}
