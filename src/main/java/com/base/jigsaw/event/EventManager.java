/*
 * Attaches click listeners to views and, on a click, turns the view's tag into an action. The tag
 * is looked up in methodHashMap to find a ComponentBean, whose method name selects a BaseEvent
 * from EventPool. That event runs on the main thread, followed by the report event and then the
 * caller's callback. setMethodHashMap must be called before any bound view is clicked, and each
 * bound view's tag must be a key in that map.
 */
package com.base.jigsaw.event;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.base.jigsaw.parser.ComponentBean;
import com.base.jigsaw.parser.MethodBean;
import com.base.jigsaw.parser.TrackData;
import com.base.jigsaw.view.base.BaseView;

import java.util.HashMap;
import java.util.Map;

public class EventManager {

    public static final int CLICK_TYPE_CLICK = 1;
    public static final int CLICK_TYPE_LONG = 2;
    /**
     * Keyed by view tag; each entry supplies the method to run and the tracking data passed to the
     * events.
     */
    public HashMap<String,ComponentBean> methodHashMap;
    public Context context;
    /**
     * Bound to the main looper, so every event call and callback runs on the UI thread.
     */
    public Handler mMainHandler;

    public static EventManager eventManager;

    /**
     * Every call gets the same instance, and the caller's activity replaces the one it holds, so
     * events receive the context of the screen that asked for the manager last.
     */
    public static EventManager getInstance(Activity context) {
        synchronized (EventManager.class) {
            if (eventManager == null) {
                eventManager = new EventManager(context);
            } else {
                eventManager.context = context;
            }
        }
        return eventManager;
    }

    public EventManager(Context context) {
        this.mMainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
    }

    public HashMap<String, ComponentBean> getMethodHashMap() {
        return methodHashMap;
    }

    public void setMethodHashMap(HashMap<String, ComponentBean> methodHashMap) {
        this.methodHashMap = methodHashMap;
    }

    /**
     * Only CLICK_TYPE_CLICK attaches a listener; CLICK_TYPE_LONG and any other value leave the
     * view unchanged.
     */
    public void bindEvent(BaseView view, int clickType, final IEvent iEvent) {
        switch (clickType) {
            case CLICK_TYPE_CLICK:
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event(v, iEvent);
                    }
                };
                view.getNativeView().setOnClickListener(onClickListener);
                break;
            case CLICK_TYPE_LONG:
                break;
            default:
        }
    }

    /**
     * Replaced on every click binding, so it refers only to the listener created most recently.
     */
    public View.OnClickListener onClickListener;

    private void event(View v, final IEvent iEvent) {
        // The map is looked up twice with the same tag, once for the method and once for the
        // tracking data.
        final MethodBean methodBean = getMethodHashMap().get(v.getTag()).getMethod();
        final TrackData trackData = getMethodHashMap().get(v.getTag()).getTrackData();
        if (null == methodBean) {
            return;
        }
        String methodName = methodBean.getName();
        Map<String, BaseEvent> event = EventPool.getInstance().getEventMap();

        // An empty pool ends the click silently, before anything is posted to the main thread.
        if (null == event || event.isEmpty()) {
            return;
        }
        final BaseEvent baseEvent = event.get(methodName);
        // The lookups run on the thread that delivered the click; only the calls below are posted.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // When no event is registered under the method name, nothing runs, including the
                // report event and the callback.
                if (null != baseEvent) {
                    baseEvent.call(context, methodBean.getParameters(), trackData);

                    // The report event receives null parameters and the same tracking data, and it
                    // runs after the main event.
                    BaseEvent reportEvent = EventPool.getInstance().getEventMap().get(EventPool.REPORT_EVENT);
                    if (null != reportEvent) {
                        reportEvent.call(context, null, trackData);
                    }

                    iEvent.callBack(baseEvent);
                }
            }
        });

    }
}
