/*
 * Exception type for a query that could not be found. Its constructors just forward message and
 * cause upward.
 */
package com.syrerio.twg.engine;

public class TWGDbQueryNotFoundException extends TWGDbException
{
	public TWGDbQueryNotFoundException()
	{
	}

	public TWGDbQueryNotFoundException(String message)
	{
		super(message);
	}

	public TWGDbQueryNotFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public TWGDbQueryNotFoundException(Throwable cause)
	{
		super(cause);
	}
}
