package com.renvimex.motolife.events.model;

/**
 * One row of an event's page: the row type and the object it shows (EventInfo for LOGO, MAIN,
 * PARTICIPANTS_LIST and MAP, ActivityFeed for FEED, null for NO_PARTICIPANTS).
 */
public class EventDataForAdapter {

    public enum Type {
        LOGO, FEED, MAIN, PARTICIPANTS_LIST, NO_PARTICIPANTS, MAP
    }

    private final Type type;
    private final Object value;

    public EventDataForAdapter(Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
