/*
 * Exposes two JavaScript-callable methods to a WebView; both pass the page's JSON string unchanged
 * to the host's onJsonResult.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public class JsBridge {
    public WebActivityHost callback;

    public JsBridge(WebActivityHost callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void finishWithJson(String jsonStr) {
        callback.onJsonResult( jsonStr);
    }

    @JavascriptInterface
    public void goBackNativeWithJson(String jsonStr) {
        callback.onJsonResult(jsonStr);
    }

}
