/*
 * Server reply adding a numeric id to the inherited status; Jackson skips unknown JSON fields.
 */
package com.renvimex.motolife.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateItemServerResponse extends StatusServerResponse {

    public long id;

}
