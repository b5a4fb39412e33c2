/*
 * Immutable holder for a single RateStats value, set once in the constructor and exposed through
 * one getter.
 */
package com.renvimex.motolife.catalog.model;

public class AddFirstRate {
    private final RateStats rateStats;

    public AddFirstRate(RateStats rateStats) {
        this.rateStats = rateStats;
    }

    public RateStats getRateStats() {
        return rateStats;
    }
}
