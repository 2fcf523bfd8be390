package com.base.jigsaw.execption;

/**
 * Told when a page can't be loaded or built; the message is a JExceptionConstant name.
 */
public interface IJException {

    void onError(String message);
}
