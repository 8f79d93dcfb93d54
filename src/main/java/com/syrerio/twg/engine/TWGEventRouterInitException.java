/*
 * Signals a failure to initialize the event router; as a TWGClassInitException subtype, its four
 * constructors pass the message and cause straight to the superclass.
 */
package com.syrerio.twg.engine;

public class TWGEventRouterInitException
  extends TWGClassInitException
{
	public TWGEventRouterInitException()
	{
		super();
	}

	public TWGEventRouterInitException(String message)
	{
		super(message);
	}

	public TWGEventRouterInitException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public TWGEventRouterInitException(Throwable cause)
	{
		super(cause);
	}
}
