/*
 * Exception for an invalid object ID, a TWGObjectException subtype whose constructors pass message
 * and cause straight to the superclass.
 */
package com.syrerio.twg.engine;

/**
 * This class handles the invalid Object ID exception.
 */

public class InvalidObjectIDException extends TWGObjectException
{
  public InvalidObjectIDException()
  {
    super();
  }

  public InvalidObjectIDException(String message)
  {
    super(message);
  }

  public InvalidObjectIDException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public InvalidObjectIDException(Throwable cause)
  {
    super(cause);
  }
}
