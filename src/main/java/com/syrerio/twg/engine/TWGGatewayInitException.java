/*
 * Thrown by TWGGateway.initialize when the security handler cannot be loaded or when links failed
 * and none could be loaded.
 */
package com.syrerio.twg.engine;

public class TWGGatewayInitException extends TWGGatewayException {

    public TWGGatewayInitException() {
        super();
    }

    public TWGGatewayInitException(String message) {
        super(message);
    }

    public TWGGatewayInitException(String message, Throwable cause) {
        super(message, cause);
    }

    public TWGGatewayInitException(Throwable cause) {
        super(cause);
    }
}
