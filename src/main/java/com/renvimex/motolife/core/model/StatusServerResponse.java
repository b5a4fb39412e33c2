/*
 * Base server reply holding a status string, with "ok" kept as a constant to compare it against;
 * unknown JSON fields are ignored.
 */
package com.renvimex.motolife.core.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusServerResponse {

    public static final String STATUS_OK = "ok";

    public String status;

}
