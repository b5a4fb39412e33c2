/*
 * Callback with one method for failure and one for success, neither carrying data.
 */
package com.renvimex.motolife.core.model;

public interface AuthenticatedCallback {

    void onError();

    void onSuccess();

}
