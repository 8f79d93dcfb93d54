package com.syrerio.twg.engine;

/**
* <dl><dt>  Class:  </dt> <dd> TWGDbParameterException       </dd>
*
* <dt>  Description:  </dt> <dd> Parameter Error Exception </dd>
*
* </dl>
*/

public class TWGDbParameterException extends TWGDbException
{

/**
*   Constructor.
*/

  public TWGDbParameterException() {}

/**
*   Constructor with message.
*/

  public TWGDbParameterException( String message ) { super( message ); }

/**
*   Constructor with message and cause.
*/

  public TWGDbParameterException( String message, Throwable cause ) 
    { super( message, cause ); }

 /**
*   Constructor with cause.
*/

  public TWGDbParameterException( Throwable cause ) { super( cause ); }
    
}
