/*
 * The five ResultCallback steps are each wrapped in a Runnable and sent through post, so the
 * caller's callback and the step's event report both run on the main handler, in the order the
 * download raised them. A download may finish on another thread. onSuccess passes null on, since
 * the result type is Void.
 */
package unnamed;

import com.base.baseconnnect.BaseSDKConnectManager;

/**
 * Hands a download's result to the caller's callback on the main thread, reporting each step as
 * the manager's other calls are.
 */
public class ArchiveDownloadCallback extends ResultCallback<Void> {

    public final ArchiveManager manager;
    public final ResultCallback<Void> callback;

    public ArchiveDownloadCallback(ArchiveManager manager, ResultCallback<Void> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The event name is "downloadArchive_" plus the step, e.g. downloadArchive_onFailure. It is
     * reported even when callback is null; when callback is set, it runs first.
     */
    public void post(final String step, final Runnable runnable) {
        AppContextHolder.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    runnable.run();
                }
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "gs-cloud-storage", "downloadArchive_" + step, "ArchiveManager", "1", null);
            }
        });
    }

    @Override
    public void onStart() {
        post("onStart", () -> callback.onStart());
    }

    @Override
    public void onSuccess(Void result) {
        post("onSuccess", () -> callback.onSuccess(null));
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
