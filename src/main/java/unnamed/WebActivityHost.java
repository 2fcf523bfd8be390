package unnamed;

/**
 * A web page screen that takes the page's result from JsBridge.
 */
public interface WebActivityHost {

    void onResult(String result);

    /**
     * The page's finishWithJson / goBackNativeWithJson: its JSON is the screen's result.
     */
    default void onJsonResult(String json) {
        onResult(json);
    }
}
