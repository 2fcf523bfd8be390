package com.calvalio.base.service;

/**
 * Told when a route map has run to its end, or stopped on a step that may not fail.
 */
public interface LoginListener {
    void onFinish();

    void onFailure();
}
