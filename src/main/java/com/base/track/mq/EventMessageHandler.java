/*
 * Dispatches one queued event message at a time by its integer type. Type 3 stores the bean
 * through TrackActions and then uploads it at once through ReportTrackInfo. Type 2 asks
 * TrackActions to read stored records. Type 1 only stores the bean. Null messages and any other
 * type are ignored.
 */
package com.base.track.mq;

import com.base.track.constants.GlobeContext;
import com.base.track.dispather.TrackActions;
import com.base.track.report.ReportTrackInfo;

/**
 * @Description: message处理
 */
public class EventMessageHandler {
    public static EventMessageHandler mInstance;

    /**
     * Double-checked lazy creation, so the looper thread and any other caller share one handler.
     */
    public static EventMessageHandler getInstance() {
        if (mInstance == null) {
            synchronized (EventMessageHandler.class) {
                if (mInstance == null)
                    mInstance = new EventMessageHandler();
            }

        }
        return mInstance;
    }

    /**
     * A null message is what EventMessageQueue.take returns when interrupted, so it is dropped
     * here.
     */
    public void handleMessage(EventMessage message) {
        if (message == null)
            return;
        switch (message.getType()) {
        case 3: // 启动快速上报
            // Storing comes before the immediate upload, so the row exists when the upload's
            // success callback updates it.
            TrackActions.getInstance().writeTrackInfo(
                    message.getBaseBean(), GlobeContext.getGlobeContext());
            ReportTrackInfo.getInstance(GlobeContext.getGlobeContext()).reportQuickInfo(
                    message.getBaseBean());
            break;
        case 2:// 启动db线程 读取db，比较size，
               // 如果触发上报则执行上报
            TrackActions.getInstance().readTrackInfo(GlobeContext.getGlobeContext());
            break;
        case 1:// 更新数据库，读取数据库size，比较size，
               // 如果触发上报则执行上报
            TrackActions.getInstance().writeTrackInfo(
                    message.getBaseBean(), GlobeContext.getGlobeContext());
            break;
        }
    }
}
