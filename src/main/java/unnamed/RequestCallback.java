package unnamed;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Result of a request made through {@link AppContextHolder}, delivered on the main thread in the
 * order onStart, onSuccess or onError, switchLines (for a {@link LineSwitchCallback}), onFinish.
 */
public interface RequestCallback<T> {

    void onStart();

    void onSuccess(Request request, T data);

    void onError(Request request, HttpException e);

    void onFinish();
}
