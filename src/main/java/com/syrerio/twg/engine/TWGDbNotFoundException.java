/*
 * Exception type for a lookup that found nothing. Each constructor simply forwards its message and
 * cause to TWGDbException.
 */
package com.syrerio.twg.engine;

public class TWGDbNotFoundException extends TWGDbException
{
	public TWGDbNotFoundException()
	{
	}

	public TWGDbNotFoundException(String message)
	{
		super(message);
	}

	public TWGDbNotFoundException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public TWGDbNotFoundException(Throwable cause)
	{
		super(cause);
	}
}
