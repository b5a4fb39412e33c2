package com.renvimex.motolife.core.io;

/**
 * A non-200 answer of the backend (or a task's own failure), with its HTTP code and body.
 */
public class MLException extends Exception {

    private final int code;

    public MLException(int code, String message) {
        super(message != null ? message : "");
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isBadRequest() {
        return code == 400;
    }

    /**
     * Login with an unknown email or a wrong password.
     */
    public boolean isNoSuchUser() {
        return code == 401;
    }

    public boolean isNotFound() {
        return code == 404;
    }

    public boolean isConflict() {
        return code == 409;
    }
}
