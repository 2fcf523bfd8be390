package com.calvalio.base.mvp;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.utils.CommonTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Holds the attached view. It is null after detachView, so check isViewAttached before calling it
 * from async work.
 */
public class BasePresenter<V extends BaseView2> {
    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return this.view;
    }

    public boolean isViewDetached() {
        return this.view == null;
    }

    public boolean isViewAttached() {
        return this.view != null;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Best effort: every exception is swallowed, including a null service or a non-CharSequence
     * header value, and the event is then silently dropped.
     */
    public void logEvent(String eventId, String pageName, String message, String uid, String code, String enMessage) {
        try {
            Map eventMap = new HashMap();
            eventMap.put("pageName", pageName);
            eventMap.put("result", message);
            eventMap.put("uid", uid);
            eventMap.put("code", code);
            eventMap.put("message", enMessage);
            Map headerMap = CommonTools.params2BodyMap(new UpDataModel());
            Iterator iterator = headerMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                // Empty or null header values are skipped so they don't overwrite or add blank
                // keys.
                if (!TextUtils.isEmpty((CharSequence)entry.getValue())) {
                    // A header entry whose key matches one set above replaces the caller's value.
                    eventMap.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }

            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            service.logData(eventId, eventMap);
        } catch (Exception e) {

        }
    }
}
