/*
 * Jackson binding for a JSON object whose "result" property maps to a single GeocoderResultItem,
 * with unknown properties skipped during reading.
 */
package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GPlaceDetailsResult {

    private GeocoderResultItem result;

    public GeocoderResultItem getResult() {
        return result;
    }

    public void setResult(GeocoderResultItem result) {
        this.result = result;
    }
}
