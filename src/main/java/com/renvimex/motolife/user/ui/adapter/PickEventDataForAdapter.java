package com.renvimex.motolife.user.ui.adapter;

/**
 * One row of the event picker: the row type and the object it shows ("" for LOADING, an Event).
 */
public class PickEventDataForAdapter {

    public enum Type {
        LOADING, EVENT
    }

    private final Type type;
    private final Object value;

    public PickEventDataForAdapter(Type type, Object value) {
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
