package com.renvimex.motolife.user.ui.adapter;

/**
 * One row of the moto picker: the row type and the object it shows ("" for LOADING, a Mark, a
 * MarkModel or a Moto for YEAR).
 */
public class PickMotoDataForAdapter {

    public enum Type {
        LOADING, MARK, MODEL, YEAR
    }

    private final Type type;
    private final Object value;

    public PickMotoDataForAdapter(Type type, Object value) {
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
