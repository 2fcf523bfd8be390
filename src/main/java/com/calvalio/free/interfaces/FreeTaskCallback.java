/*
 * Turns the free-URL response into the answer given to the task's ConfigCallback. Every path ends
 * in callback.onSuccess. An accepted response is passed through unchanged. A rejected, unparseable
 * or failed one is replaced by a JSON FreeResModel with flag "1" and target_url set to the task's
 * source URL. Each outcome is also logged as a page event, marked "1" for success or "0" for
 * failure.
 */
package com.calvalio.free.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.SdkUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.free.model.FreeResModel;

import com.google.gson.Gson;

/**
 * 任务回调
 */
public class FreeTaskCallback implements RequestCallback<String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FreeTask task;

    public FreeTaskCallback(FreeTask task) {
        this.task = task;
    }


    public void handleResponse(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4569, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        try {
            FreeResModel freeResModel = new Gson().fromJson(data, FreeResModel.class);


            // Accepted only when mCode is "0" and both flag and target_url are non-empty; a code
            // of "0" with an empty target_url still takes the fallback.
            if (TextUtils.equals("0", freeResModel.mCode)
                    && !TextUtils.isEmpty(freeResModel.flag)
                    && !TextUtils.isEmpty(freeResModel.target_url)) {
                // 成功
                SdkUtils.logPageEvent("free", "free", "1", null, freeResModel.mCode, freeResModel.message);
                task.callback.onSuccess(data);
            } else {
                // 失败
                SdkUtils.logPageEvent("free", "free", "0", null, freeResModel.mCode, freeResModel.message);

                FreeResModel fallbackModel = new FreeResModel();
                fallbackModel.flag = "1";
                // task.sourceUrl is the unencoded URL, since createParams encoded only its own
                // local copy.
                fallbackModel.target_url = task.sourceUrl;

                String resJson = new Gson().toJson(fallbackModel);
                task.callback.onSuccess(resJson);
            }

        } catch (Throwable e) {
            // Also reached when Gson throws, or returns null and the field reads above throw; a
            // null exception message is logged as the text "null".
            SdkUtils.logPageEvent("free", "free", "0", null, "", e.getMessage() + "");
            FreeResModel fallbackModel = new FreeResModel();
            fallbackModel.flag = "1";
            fallbackModel.target_url = task.sourceUrl;

            String resJson = new Gson().toJson(fallbackModel);
            task.callback.onSuccess(resJson);
        }
    }

    @Override
    public void onFailure(String message, int errorCode) {
        if (PatchProxy.proxy(new Object[]{message, new Integer(errorCode)}, this, changeQuickRedirect, false, 4570,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        // Transport errors, and bodies FreeUrlRequester rejects with code -10001, land here and
        // also get the fallback.
        SdkUtils.logPageEvent("free", "free", "0", null, errorCode + "", message);

        FreeResModel fallbackModel = new FreeResModel();
        fallbackModel.flag = "1";
        fallbackModel.target_url = task.sourceUrl;

        String resJson = new Gson().toJson(fallbackModel);
        task.callback.onSuccess(resJson);
    }

    @Override
    public void onSuccess(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4571, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        handleResponse(data);
    }

    @Override
    public void onComplete() {

    }
}
