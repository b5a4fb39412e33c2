package com.renvimex.motolife.catalog.model;

/**
 * One row of a moto's detail list: the row type and the object it shows (Moto, RateStats,
 * SpecValue, SpecsActions, Rate, ViewAllRates or AddFirstRate).
 */
public class MotoDataForAdaper {

    public enum Type {
        MOTO, RATING, SPEC, SPECS_ACTIONS, RATE, VIEW_ALL_RATES, ADD_FIRST_RATE
    }

    private final Type type;
    private final Object value;

    public MotoDataForAdaper(Type type, Object value) {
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
