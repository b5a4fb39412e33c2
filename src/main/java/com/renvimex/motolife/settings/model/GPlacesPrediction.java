package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One autocomplete prediction. Only the description, the place id and the formatting block are
 * read; every other field is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GPlacesPrediction {
    private String description;

    private String placeId;

    private GPlaceFormatting formatting;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The JSON key "place_id" fills placeId.
     */
    @JsonProperty("place_id")
    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public GPlaceFormatting getFormatting() {
        return formatting;
    }

    /**
     * The JSON key "structured_formatting" fills formatting.
     */
    @JsonProperty("structured_formatting")
    public void setFormatting(GPlaceFormatting formatting) {
        this.formatting = formatting;
    }

    /**
     * The dropdown's ArrayAdapter filters the predictions against the typed text by this string.
     */
    @Override
    public String toString() {
        return description;
    }
}
