/*
 * A TWGDbException subtype for database initialization failures, with constructors for no detail,
 * a message, a cause, or both.
 */
package com.syrerio.twg.engine;

public class
TWGDatabaseInitException
	extends TWGDbException
{

	public TWGDatabaseInitException()
	{
		super();
	}


	public TWGDatabaseInitException(String message)
	{
		super(message);
	}


	public TWGDatabaseInitException(String message, Throwable cause)
	{
		super(message, cause);
	}


	public TWGDatabaseInitException(Throwable cause)
	{
		super(cause);
	}
}
