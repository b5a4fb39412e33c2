/*
 * Contract for objects that report a time value as a long.
 */
package com.renvimex.motolife.core.model;

public interface IWithTime {

    long getTimeSeconds();

}
