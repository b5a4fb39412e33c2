/*
 * Jackson binding for two text properties of a prediction's formatting, ignoring any unknown JSON
 * properties.
 */
package com.renvimex.motolife.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GPlaceFormatting {
    private String main;

    private String secondary;

    public String getMain() {
        return main;
    }

    /**
     * When reading JSON, the key "main_text" fills this field instead of the default name "main".
     */
    @JsonProperty("main_text")
    public void setMain(String main) {
        this.main = main;
    }

    public String getSecondary() {
        return secondary;
    }

    /**
     * Likewise, "secondary_text" is the key read into secondary.
     */
    @JsonProperty("secondary_text")
    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
