package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A geometry's point. Boxed, so a missing coordinate stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocoderGeometryLocation {
    private Double lat;

    private Double lng;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
