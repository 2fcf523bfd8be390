package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

/**
 * Hands an upload's result to the caller's callback on the main thread: an answer with code "0000"
 * is a success, any other a failure with the server's message and code. Each step is reported as
 * the manager's other calls are.
 */
public class ArchiveUploadCallback extends ResultCallback<ResponseData<Void>> {

    public final ArchiveManager manager;
    public final ResultCallback<Void> callback;

    public ArchiveUploadCallback(ArchiveManager manager, ResultCallback<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void post(final String step, final Runnable runnable) {
        AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    runnable.run();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "uploadArchive_" + step, "ArchiveManager", "1", null);
            }
        });
    }

    @Override
    public void onStart() {
        post("onStart", () -> callback.onStart());
    }

    @Override
    public void onSuccess(final ResponseData<Void> result) {
        if ("0000".equals(result.getCode())) {
            post("onSuccess", () -> callback.onSuccess(null));
        } else {
            onFailure(result.getMessage(), result.getCode());
        }
    }

    @Override
    public void onFailure(final String message, final String code) {
        post("onFailure", () -> callback.onFailure(message, code));
    }

    @Override
    public void onError(final Throwable t) {
        post("onError", () -> callback.onError(t));
    }

    @Override
    public void onFinish() {
        post("onFinish", () -> callback.onFinish());
    }
}
