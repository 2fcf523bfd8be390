/*
 * An immutable queue message made of a type code and an optional record.
 */
package com.base.track.mq;

import com.base.track.storage.database.BaseBean;

/**
 * 消息队列中的一条消息：1 写库，2 定时上报，3 写库并立即上报
 */
public class EventMessage {
    public final int type;
    public final BaseBean baseBean;

    /**
     * Leaves baseBean null, so a consumer has to check the type before it uses the record.
     */
    public EventMessage(int type) {
        this(type, null);
    }

    public EventMessage(int type, BaseBean baseBean) {
        this.type = type;
        this.baseBean = baseBean;
    }

    public int getType() {
        return type;
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }
}
