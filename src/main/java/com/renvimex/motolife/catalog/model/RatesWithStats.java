/*
 * Immutable pairing of one RateStats with a list of Rate objects, both fixed at construction;
 * getRates returns the stored list reference itself.
 */
package com.renvimex.motolife.catalog.model;

import java.util.List;

public class RatesWithStats {
    private final RateStats rateStats;
    private final List<Rate> rates;

    public RatesWithStats(RateStats rateStats, List<Rate> rates) {
        this.rateStats = rateStats;
        this.rates = rates;
    }

    public RateStats getRateStats() {
        return rateStats;
    }

    public List<Rate> getRates() {
        return rates;
    }
}
