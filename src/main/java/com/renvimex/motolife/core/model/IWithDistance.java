/*
 * Contract for objects that report a distance as a float.
 */
package com.renvimex.motolife.core.model;

public interface IWithDistance {

    float getDistance();

}
