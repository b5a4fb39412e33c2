/*
 * Server reply adding a string id to the inherited status; unknown JSON fields are skipped.
 */
package com.renvimex.motolife.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateStringItemServerResponse extends StatusServerResponse {

    public String id;

}
