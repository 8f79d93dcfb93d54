/*
 * A TWGDbException subtype for a busy database, with constructors for no detail, a message, a
 * cause, or both.
 */
package com.syrerio.twg.engine;

public class
TWGDbBusyException
	extends TWGDbException
{

	public TWGDbBusyException()
	{
		super();
	}


	public TWGDbBusyException(String message)
	{
		super(message);
	}


	public TWGDbBusyException(String message, Throwable cause)
	{
		super(message,cause);
	}


	public TWGDbBusyException(Throwable cause)
	{
		super(cause);
	}
}
