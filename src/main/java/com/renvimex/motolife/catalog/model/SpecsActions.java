/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvimex.motolife.catalog.model;

public class SpecsActions {


}
