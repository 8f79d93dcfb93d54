/*
 * Checked exception whose four constructors forward an optional message and cause unchanged to
 * Exception.
 */
package com.syrerio.twg.engine;

public class TWGObjectException extends Exception {
    public TWGObjectException() {
    }

    public TWGObjectException(String message) {
        super(message);
    }

    public TWGObjectException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGObjectException(Throwable cause) {
        super(cause);
    }
}
