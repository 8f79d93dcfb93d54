/*
 * Exception type declared by TWGObject.Destroy; its four constructors pass an optional message and
 * cause straight to Exception.
 */
package com.syrerio.twg.engine;

public class TWGObjectDestroyException extends Exception {
    public TWGObjectDestroyException() {
    }

    public TWGObjectDestroyException(String message) {
        super(message);
    }

    public TWGObjectDestroyException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGObjectDestroyException(Throwable cause) {
        super(cause);
    }
}
