/*
 * One geocoder result, holding a formatted address, its address components and a geometry with a
 * location. It is the item type of GeocoderResult's list and also the single result in
 * GPlaceDetailsResult.
 */
package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocoderResultItem {

    private String address;
    private List<GeocoderResultAddressComponent> components;
    private GeocodeGeometry geometry;

    public List<GeocoderResultAddressComponent> getComponents() {
        return components;
    }

    /**
     * Bound from the JSON key "address_components", not from the field name.
     */
    @JsonProperty("address_components")
    public void setComponents(List<GeocoderResultAddressComponent> components) {
        this.components = components;
    }


    public String getAddress() {
        return address;
    }

    /**
     * Filled from "formatted_address"; geometry keeps its default key "geometry".
     */
    @JsonProperty("formatted_address")
    public void setAddress(String address) {
        this.address = address;
    }

    public GeocodeGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(GeocodeGeometry geometry) {
        this.geometry = geometry;
    }
}
