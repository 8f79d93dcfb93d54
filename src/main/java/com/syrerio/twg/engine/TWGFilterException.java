/*
 * Checked exception for filter failures; its constructors pass a message, a cause, both or neither
 * straight to Exception.
 */
package com.syrerio.twg.engine;

/**
 * Exceptions thrown by the filter subsystem.
 */
public class TWGFilterException extends Exception 
  {
  
  public TWGFilterException() 
    {
		super();
		}

	public TWGFilterException(String message) 
    {
		super(message);		
		}

  /**
   * Used to wrap a database exception while keeping it as the cause.
   */
  public TWGFilterException(String message, Throwable cause)
    {
    super(message, cause);
    }

  public TWGFilterException(Throwable cause)
    {
    super(cause);
    }   
 }
