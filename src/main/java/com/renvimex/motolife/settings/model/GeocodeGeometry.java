/*
 * Jackson binding for a geometry object that keeps only its "location" child as a
 * GeocoderGeometryLocation and drops every other property.
 */
package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodeGeometry {
    private GeocoderGeometryLocation location;

    public GeocoderGeometryLocation getLocation() {
        return location;
    }

    public void setLocation(GeocoderGeometryLocation location) {
        this.location = location;
    }
}
