/*
 * Jackson-mapped container for the garage GET response, filled through annotated setters from the
 * vehicles, spares and spareChanges keys while any other key is ignored. An array stays null when
 * its key is absent.
 */
package com.renvimex.motolife.garage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GarageData {

    private Vehicle[] vehicles;
    private Spare[] spares;
    private SpareChange[] changes;

    public SpareChange[] getChanges() {
        return changes;
    }

    /**
     * The JSON key is spareChanges, while the field and accessors are named changes.
     */
    @JsonProperty("spareChanges")
    public void setChanges(SpareChange[] changes) {
        this.changes = changes;
    }

    public Spare[] getSpares() {
        return spares;
    }

    @JsonProperty("spares")
    public void setSpares(Spare[] spares) {
        this.spares = spares;
    }

    public Vehicle[] getVehicles() {
        return vehicles;
    }

    @JsonProperty("vehicles")
    public void setVehicles(Vehicle[] vehicles) {
        this.vehicles = vehicles;
    }
}
