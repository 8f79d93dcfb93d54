/*
 * Exception subtype of TWGMonException whose four constructors pass any message and cause
 * unchanged to the matching parent constructor.
 */
package com.syrerio.twg.monitor;

public class TWGMonInitException extends TWGMonException
{

  public TWGMonInitException()
  {
     super();
  }

  public TWGMonInitException( String msg )
  {
     super( msg );
  }

  public TWGMonInitException( String msg, Throwable throwable )     
  {
     super( msg, throwable );
  }

  public TWGMonInitException( Throwable throwable )
  {
     super( throwable );
  }

}
