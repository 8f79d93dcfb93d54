/*
 * Checked exception for gateway failures, with constructors for no argument, a message, a cause,
 * or both.
 */
package com.syrerio.twg.engine;

public class TWGGatewayException extends Exception {

    public TWGGatewayException() {
        super();
    }

    public TWGGatewayException(String message) {
        super(message);
    }

    public TWGGatewayException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGGatewayException(Throwable cause) {
        super(cause);
    }

}
