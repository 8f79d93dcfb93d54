/*
 * Exception for a failed managed object factory initialization, a TWGClassInitException subtype
 * whose constructors pass message and cause straight to the superclass.
 */
package com.syrerio.twg.engine;

/**
 * This class handles the Managed Object Factory Initiate exception.
 */
public class ManagedObjectFactoryInitException extends
    TWGClassInitException
    {
    public ManagedObjectFactoryInitException()
    {
    super();
    }

    public ManagedObjectFactoryInitException(String message)
    {
    super(message);
    }

    public ManagedObjectFactoryInitException(String message, Throwable cause)
    {
    super(message, cause);
    }

    public ManagedObjectFactoryInitException(Throwable cause)
    {
    super(cause);
    }
    }
