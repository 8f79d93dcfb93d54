/*
 * Exception for a failed managed object factory deactivation, a TWGManagedObjectFactoryException
 * subtype whose constructors pass message and cause unchanged to the superclass constructors.
 */
package com.syrerio.twg.engine;

/**
 * This class handles the Managed Object Factory De-activate Exception.
 */
public class ManagedObjectFactoryDeactivateException extends
    TWGManagedObjectFactoryException {
  public ManagedObjectFactoryDeactivateException() {
    super();
  }

  public ManagedObjectFactoryDeactivateException(String message) {
    super(message);
  }

  public ManagedObjectFactoryDeactivateException(String message,
                                                 Throwable cause) {
    super(message, cause);
  }

  public ManagedObjectFactoryDeactivateException(Throwable cause) {
    super(cause);
  }

}
