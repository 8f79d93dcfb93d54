/*
 * Exception for a failed managed object factory discovery, a TWGManagedObjectFactoryException
 * subtype whose constructors pass message and cause straight to the superclass.
 */
package com.syrerio.twg.engine;

/**
 * This class handles the Managed Object Factory Discover Exception.
 */
public class ManagedObjectFactoryDiscoverException extends
    TWGManagedObjectFactoryException {

  public ManagedObjectFactoryDiscoverException() {
    super();
  }

  public ManagedObjectFactoryDiscoverException(String message) {
    super(message);
  }

  public ManagedObjectFactoryDiscoverException(String message, Throwable cause) {
    super(message, cause);
  }

  public ManagedObjectFactoryDiscoverException(Throwable cause) {
    super(cause);
  }
}
