package com.syrerio.twg.engine;

/**
 * Thrown by the server start when the licence keys cannot be loaded; the start then ends with
 * status 16.
 */
public class LicenseException extends Exception {

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }
}
