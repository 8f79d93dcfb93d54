/*
 * Checked exception for MIB program errors; its four constructors pass the message and cause
 * straight to Exception.
 */
package com.syrerio.twg.monitor.RmonSubSys;

/**  
 * MIB program errors.
 */

public class RmonProgramException extends Exception
{
  public RmonProgramException()
  {
    super();
  }

  
  public RmonProgramException(String message)
  {
    super(message);
  }

  
  public RmonProgramException(String message, Throwable cause)
  {
    super(message, cause);
  }

  
  public RmonProgramException(Throwable cause)
  {
    super(cause);
  }
}
