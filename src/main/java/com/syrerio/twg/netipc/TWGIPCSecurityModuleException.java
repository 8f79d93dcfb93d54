package com.syrerio.twg.netipc;

/**
*  Exceptions for the TWGIPCSecurityModule class.  Merely wraps a Java Exception.
*/
public class TWGIPCSecurityModuleException extends Exception
{
  /**
   * constructor
   */
  public TWGIPCSecurityModuleException()
  {
    super();
  }
  /**
   * constructor
   * @param    messg for this instance
   */
  public TWGIPCSecurityModuleException(String messg)
  {
    super(messg);
  }
  /**
   * constructor
   * @param    messg for this instance
   * @param    c a Throwable instance
   */
  public TWGIPCSecurityModuleException(String messg, Throwable c )
  {
    // Keeps the cause so the underlying failure stays in the stack trace.
    super( messg, c );
  }
  /**
   * constructor
   * @param    c a Throwable instance
   */
  public TWGIPCSecurityModuleException( Throwable c )
  {
    super( c );
  }
}
