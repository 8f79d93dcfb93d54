/*
 * Checked exception for the database engine code, whose four constructors pass their arguments
 * straight to Exception.
 */
package com.syrerio.twg.engine;

public class TWGDbException extends Exception
{  
  public TWGDbException()
  {
    super();
  }
  
  public TWGDbException(String message)
  {
    super(message);
  }
  
  public TWGDbException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
  public TWGDbException(Throwable cause)
  {
    super(cause);
  }
}
