/*
 * Exception for a failed managed object factory activation, a TWGManagedObjectFactoryException
 * subtype whose constructors pass message and cause straight to the superclass.
 */
package com.syrerio.twg.engine;

/**
 * This class handles the Managed Object Factory Activate exception.
 */

public class ManagedObjectFactoryActivateException extends
    TWGManagedObjectFactoryException {
  public ManagedObjectFactoryActivateException() {
    super();
  }

  public ManagedObjectFactoryActivateException(String message) {
    super(message);
  }

  public ManagedObjectFactoryActivateException(String message, Throwable cause) {
    super(message, cause);
  }

  public ManagedObjectFactoryActivateException(Throwable cause) {
    super(cause);
  }
}
