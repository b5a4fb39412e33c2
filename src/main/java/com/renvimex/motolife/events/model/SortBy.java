/*
 * Names the two orders for event lists, each with a string code. getByCode turns a code back into
 * a value and returns null for any other string, including null.
 */
package com.renvimex.motolife.events.model;

public enum SortBy {

    DATE("date"),
    DISTANCE("distance");

    public final String code;

    private SortBy(final String code) {
        this.code = code;
    }

    public static SortBy getByCode(final String code) {
        if (DATE.code.equals(code)) {
            return DATE;
        } else if (DISTANCE.code.equals(code)) {
            return DISTANCE;
        } else {
            return null;
        }
    }

}
