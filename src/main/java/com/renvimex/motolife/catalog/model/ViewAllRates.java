/*
 * Immutable holder for a total rates count, set once by the constructor and read through the
 * getter.
 */
package com.renvimex.motolife.catalog.model;

public class ViewAllRates {

    private final int totalRatesCount;

    public ViewAllRates(int totalRatesCount) {
        super();
        this.totalRatesCount = totalRatesCount;
    }

    public int getTotalRatesCount() {
        return this.totalRatesCount;
    }
}
