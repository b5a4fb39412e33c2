package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One address component of a geocoder result: its types and its long and short names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocoderResultAddressComponent {
    private List<String> types;

    private String longName;

    private String shortName;

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public String getLongName() {
        return longName;
    }

    /**
     * The JSON key "long_name" fills longName.
     */
    @JsonProperty("long_name")
    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * The JSON key "short_name" fills shortName.
     */
    @JsonProperty("short_name")
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
