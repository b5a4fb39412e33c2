/*
 * Contract for objects exposing one follow-up action, invoked through after().
 */
package com.renvimex.motolife.core.model;

public interface IWithAfterAction {

    void after();

}
