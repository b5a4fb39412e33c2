/*
 * Pairs one deal with a list of places in two public final fields; the constructor stores both
 * references exactly as given.
 */
package com.renvimex.motolife.settings.model;

import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.places.model.Place;

import java.util.List;

public class DealWithUserPlaces {

    public final Deal deal;
    public final List<Place> userPlaces;

    public DealWithUserPlaces(Deal deal, List<Place> userPlaces) {
        this.deal = deal;
        this.userPlaces = userPlaces;
    }
}
