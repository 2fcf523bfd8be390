package com.calvalio.base.mvp;

/**
 * A request's result callback, as the models hand it on.
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}
