package com.calvalio.base.model;

import java.io.Serializable;

/**
 * An anti-addiction event from the heartbeat: the action to take and the text to show.
 */
public class EventModel implements Serializable {
    public int action;
    public String view;
    public int touristMark;
}
