package unnamed;

import com.http.lib.exception.HttpException;

import okhttp3.Request;

/**
 * Callback for a request whose answer is the body as a String; every step does nothing unless
 * overridden.
 */
public class HttpCallback<T> extends LineSwitchCallback implements RequestCallback<String> {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Request request, String data) {
    }

    @Override
    public void onError(Request request, HttpException e) {
    }

    @Override
    public void onFinish() {
    }
}
