package com.base.jigsaw.view.interfaces;

/**
 * A built component's size in px.
 */
public interface IView {

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
