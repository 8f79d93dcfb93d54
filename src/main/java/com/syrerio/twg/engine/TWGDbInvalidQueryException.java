package com.syrerio.twg.engine;

/**
 * TWGDbInvalidQueryException is thrown for an invalid query.
 */
public class TWGDbInvalidQueryException extends TWGDbException
{
	/**
	   Constructs a TWGDbInvalidQueryException with no detail message.
	 **/
	public TWGDbInvalidQueryException()
	   {	super();	   }
	
	/**
	   Constructs a TWGDbInvalidQueryException with the specified detail message.
	   A detail message is a String that describes this particular exception.
	   @param message the detail message
	 **/
	public TWGDbInvalidQueryException( String message )
	   {	super( message );	   }
	
	/**
	   Constructs a TWGDbInvalidQueryException with the specified detail message 
	   and an underlying root cause Throwable.
	   
	   @param message 	the detail message
	   @param cause   	the root cause of this exception
	 **/
	public TWGDbInvalidQueryException(String message, Throwable cause)
	   {	super(message, cause);	   }
	
	/**
	   Constructs a TWGDbInvalidQueryException with the given Throwable
	   as its underlying root cause.
	   @param cause   the root cause of this exception
	 **/
	public TWGDbInvalidQueryException(Throwable cause)
	   {	super(cause);	   }

} // end class TWGDbInvalidQueryException
