package com.syrerio.twg.agent;

/**
 * This class represents errors with the agent
 */
public class TWGAgentException extends Exception {
    /**
     * Constructor for the TWGAgentException object
     */
    public TWGAgentException() {
        super();
    }

    /**
     * Constructor for the TWGAgentException object
     * 
     * @param message
     *            The associated message
     */
    public TWGAgentException(String message) {
        super(message);
    }

    /**
     * Constructor for the TWGAgentException object
     * 
     * @param message
     *            The message
     * @param cause
     *            The chained cause for this exception
     */
    public TWGAgentException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor for the TWGAgentException object
     * 
     * @param cause
     *            The cause for this exception
     */
    public TWGAgentException(Throwable cause) {
        super(cause);
    }
}
