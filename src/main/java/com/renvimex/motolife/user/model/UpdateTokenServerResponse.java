/*
 * JSON reply to a token update: the base status plus a subscriptions string array, with unknown
 * fields ignored.
 */
package com.renvimex.motolife.user.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.model.StatusServerResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateTokenServerResponse extends StatusServerResponse {
    public String[] subscriptions;
}
