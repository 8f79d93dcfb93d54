/*
 * Checked exception for an unregistered managed object factory class. It extends Exception
 * directly, so handlers that catch the TWG factory exception types do not catch it.
 */
package com.syrerio.twg.engine;

/**
 * This class handles the Managed Object Factory Unregistered Class exception.
 */
public class ManagedObjectFactoryUnregisteredClassException extends Exception
    {
    public ManagedObjectFactoryUnregisteredClassException()
    {
    super();
    }

    public ManagedObjectFactoryUnregisteredClassException(String message)
    {
    super(message);
    }

    public ManagedObjectFactoryUnregisteredClassException(String message,
       Throwable cause)
    {
    super(message, cause);
    }

    public ManagedObjectFactoryUnregisteredClassException(Throwable cause)
    {
    super(cause);
    }
    }
