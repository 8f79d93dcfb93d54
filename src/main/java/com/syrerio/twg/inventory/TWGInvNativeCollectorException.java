package com.syrerio.twg.inventory;

/**
 * The exception that is thrown by the <code>TWGInvNativeCollector</code> and <code>TWGInvNativeCollectorSession</code> methods.
 *
 */

public class TWGInvNativeCollectorException extends Exception
{
	/**
	 * Constructs a <code>TWGInvNativeCollectorException</code> with no detail
	 * message.
	 */

	public TWGInvNativeCollectorException()
	{
		super();
	}
	
	/**
	 * Constructs a <code>TWGInvNativeCollectorException</code> with the
	 * specified detail message.
	 *
	 * @param   message   the detail message.
	 */
	
	public TWGInvNativeCollectorException(String message)
	{
		super(message);
	}
	
	/**
	 * Constructs a <code>TWGInvNativeCollectorException</code> with the
	 * specified detail message and cause.
	 *
	 * @param   message   the detail message.
	 * @param   cause   the cause
	 */
	
	public TWGInvNativeCollectorException(String message, Throwable cause)
	{
		super(message, cause);
	}
	
	/**
	 * Constructs a <code>TWGInvNativeCollectorException</code> with the
	 * specified cause.
	 *
	 * @param   cause   the cause
	 */
	
	public TWGInvNativeCollectorException(Throwable cause)
	{
		super(cause);
	}
}
