package com.syrerio.twg.engine;

/**
 * Exception superclass for exceptions thrown by TWGManagedObjectFactory implementations.
 */
public class TWGManagedObjectFactoryException extends Exception {

    /**
     * Constructs an TWGManagedObjectFactoryException with no detail message.
     */
    public TWGManagedObjectFactoryException() {
        super();
    }

    /**
     * Constructs an TWGManagedObjectFactoryException with the specified detail message.
     * 
     * @param message
     *            the detail message.
     */
    public TWGManagedObjectFactoryException(String message) {
        super(message);
    }

    /**
     * Constructs an TWGManagedObjectFactoryException with the specified detail message and cause.
     * 
     * @param message
     *            the detail message.
     * 
     * @param cause
     *            the nested cause.
     */
    public TWGManagedObjectFactoryException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an TWGManagedObjectFactoryException with the specified cause.
     * 
     * @param cause
     *            the nested cause.
     */
    public TWGManagedObjectFactoryException(Throwable cause) {
        super(cause);
    }
}
