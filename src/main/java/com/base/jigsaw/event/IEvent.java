package com.base.jigsaw.event;

/**
 * Told after a component's event has run.
 */
public interface IEvent {

    void callBack(BaseEvent event);
}
