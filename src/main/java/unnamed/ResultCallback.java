package unnamed;

/**
 * Result of a cloud storage call: onStart, then onSuccess, onFailure (the server refused, with its
 * message and code) or onError (no answer or a local error), then onFinish. Each does nothing
 * unless overridden.
 */
public abstract class ResultCallback<T> {

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(String message, String code) {
    }

    public void onError(Throwable t) {
    }

    public void onFinish() {
    }
}
