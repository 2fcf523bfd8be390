package unnamed;

/**
 * The game-facing result of a cloud storage call: onSuccess or onFailed (message and code), then
 * onComplete.
 */
public interface ResultListener<T> {

    void onSuccess(T result);

    void onFailed(String message, String code);

    void onComplete();
}
