package com.renvimex.motolife.garage.model;

/**
 * One row of a vehicle's screen: the vehicle itself (VEHICLE, a Vehicle) or one of its spares
 * (SPARE, a Spare).
 */
public class VehicleSpare {

    public enum Type {
        VEHICLE, SPARE
    }

    private final Type type;
    private final Object value;

    public VehicleSpare(Type type, Object value) {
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
