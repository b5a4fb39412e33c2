/*
 * Jackson binding for a reply whose "predictions" array becomes a list of GPlacesPrediction; the
 * list stays null when the key is absent.
 */
package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GPlacesResult {

    private List<GPlacesPrediction> predictions;

    public List<GPlacesPrediction> getPredictions() {
        return predictions;
    }

    public void setPredictions(List<GPlacesPrediction> predictions) {
        this.predictions = predictions;
    }
}
