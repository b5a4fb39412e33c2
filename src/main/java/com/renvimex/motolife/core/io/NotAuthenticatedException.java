/*
 * Thrown by MotolifeRequest.verify on a 403 reply; it passes the code and message to MLException
 * unchanged.
 */
package com.renvimex.motolife.core.io;

public class NotAuthenticatedException extends MLException {


    public NotAuthenticatedException(int nResponseCode, String Message) {
        super(nResponseCode, Message);

    }
}
