/*
 * Checked exception for transport failures, built with no details, a message, a cause, or both,
 * through Exception's constructors.
 */
package com.syrerio.twg.netipc;

public class TWGIPCTransportException extends Exception
{
	public TWGIPCTransportException()
	{
		super();
	}
	public TWGIPCTransportException(String a_message)
	{
		super(a_message);
	}
	public TWGIPCTransportException(String message, Throwable cause)
	{
		super(message, cause);
	}
		/**
		 * Without a message, Exception builds one from the cause's toString, or leaves it null
		 * when the cause is null.
		 */
		public TWGIPCTransportException(Throwable cause)
	{
		super(cause);
	}
}
