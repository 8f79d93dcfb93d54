package com.syrerio.twg.engine;

/**
 * Thrown when the user a request runs for lacks the privilege or the access the request needs.
 */
public class UserNotAuthorizedException extends Exception {

    public UserNotAuthorizedException() {
        super();
    }

    public UserNotAuthorizedException(String message) {
        super(message);
    }
}
