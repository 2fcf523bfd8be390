package com.http.lib.exception;

import java.io.IOException;

/**
 * Failure of a request made through the HTTP layer. The code is the HTTP status for an answer
 * outside 2xx, and CONNECT_ERROR when no answer came. A cancelled call keeps OkHttp's message
 * "Canceled", which ErrorMessages turns into an empty text.
 */
public class HttpException extends Exception {

    /** No answer came: the host was unreachable, the call timed out or was cancelled. */
    public static final int CONNECT_ERROR = 900001;

    public final int errorCode;

    public HttpException(Throwable cause, String message) {
        this(cause, message, CONNECT_ERROR);
    }

    public HttpException(Throwable cause, String message, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static HttpException handleException(Throwable e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
            return new HttpException(e, "Canceled");
        }
        return new HttpException(e, "连接失败");
    }
}
