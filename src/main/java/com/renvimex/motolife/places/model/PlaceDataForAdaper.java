package com.renvimex.motolife.places.model;

/**
 * One row of a place's detail list: the row type and the Place it shows.
 */
public class PlaceDataForAdaper {

    public enum Type {
        YOUTUBE, NAME, ADDRESS, OPENING_HOURS, CONTACTS, VIEW_IMAGES, DESCR, MAP
    }

    private final Type type;
    private final Object value;

    public PlaceDataForAdaper(Type type, Object value) {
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
