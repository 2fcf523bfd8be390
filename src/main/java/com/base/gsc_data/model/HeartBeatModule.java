/*
 * Mapping target for the heartbeat response. Only data has a field, holding the event list and the
 * user info with its tour_mark; the other top-level keys are not kept.
 */
package com.base.gsc_data.model;

import com.calvalio.base.model.EventModel;

import java.util.List;

/**
 * 心跳接口的应答：{"code","recRate","timestamp","clientRequestId","data":{"event_list":[…],"user_info":{"tour_mark"}}}
 */
public class HeartBeatModule {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<EventModel> event_list;
        public UserInfo user_info;

        public List<EventModel> getEvent_list() {
            return event_list;
        }

        public UserInfo getUser_info() {
            return user_info;
        }
    }

    public static class UserInfo {
        /**
         * A primitive int, so it reads 0 if never set.
         */
        public int tour_mark;

        public int getTour_mark() {
            return tour_mark;
        }
    }
}
