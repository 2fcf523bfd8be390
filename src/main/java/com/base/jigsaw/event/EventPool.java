/*
 * Registry of BaseEvent handlers keyed by name, created lazily as a single shared instance. The
 * name constants identify the jump, close-all, close and report actions. Adding a handler under a
 * name that is already present replaces the earlier one.
 */
package com.base.jigsaw.event;

import java.util.HashMap;
import java.util.Map;

public class EventPool {

    public static final String JUMP_EVENT = "jumpEvent";

    public static final String CLOSE_ALL_EVENT = "closeAllEvent";

    /**
     * 关闭页面
     */
    public static final String CLOSE_EVENT = "closeEvent";

    /**
     * 上报
     */
    public static final String REPORT_EVENT = "reportEvent";


    public Map<String,BaseEvent> eventMap;

    public EventPool(){
        eventMap = new HashMap<>();
    }

    public void addEvent(String name,BaseEvent event){
        eventMap.put(name,event);
    }

    public Map<String, BaseEvent> getEventMap() {
        return eventMap;
    }

    /**
     * Removing a name that is not present leaves the map unchanged.
     */
    public void removeEvent(String name){
        if(null != eventMap && !eventMap.isEmpty()){
            eventMap.remove(name);
        }
    }

    /**
     * A null map is ignored; entries whose names are already registered overwrite the existing
     * handlers.
     */
    public void addEvent(Map<String,BaseEvent> map){
        if(null == map){
            return;
        }
        eventMap.putAll(map);
    }

    public static EventPool INSTANCE;

    public static EventPool getInstance() {
        if(null == INSTANCE){
            INSTANCE = new EventPool();
        }
        return INSTANCE;
    }

}
