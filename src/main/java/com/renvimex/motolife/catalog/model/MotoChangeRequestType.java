/*
 * Enumerates five kinds of change request, each paired with a fixed string code held in a public
 * field.
 */
package com.renvimex.motolife.catalog.model;

public enum  MotoChangeRequestType {
    ADD_MOTO("addMoto"),
    CHANGE_NAME("changeName"),
    CHANGE_SPEC("changeSpec"),
    CHANGE_YEAR("changeYear"),
    CHANGE_LOGO("changeLogo");

    public final String code;

    MotoChangeRequestType(String code) {
        this.code = code;
    }
}
