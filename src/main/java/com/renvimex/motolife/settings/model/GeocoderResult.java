/*
 * Top-level Jackson binding for a geocoder reply: the "results" array is read into a list of
 * GeocoderResultItem, and other properties are ignored.
 */
package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocoderResult {

    private List<GeocoderResultItem> results;

    public List<GeocoderResultItem> getResults() {
        return results;
    }

    public void setResults(List<GeocoderResultItem> results) {
        this.results = results;
    }
}
