package com.syrerio.twg.engine;

/**
 * This exception is thrown to indicate the address entry data
 * passed to an AddressEntryShadow is not in the expected format
 */
public class AddressEntryFormatException extends Exception
{
	/**
	 * Constructs a new address entry format exception with <code>null</code>
	 * as its detail message.
	 */
	public AddressEntryFormatException()
	{
		// Each constructor passes its arguments straight to Exception, so message and cause behave
		// as in Throwable.
		super();
	}

	/**
	 * Constructs a new address entry format exception with the specified
	 * detail message.
	 *
	 * @param	message		the detail message.
	 * @see java.lang.Throwable#getMessage()
	 */
	public AddressEntryFormatException(String message)
	{
		super(message);
	}

	/**
	 * Constructs a new address entry format exception with the specified
	 * detail message and cause.
	 *
	 * @param	message		the detail message.
	 * @param	cause		the cause
	 * @see java.lang.Throwable#getMessage()
	 * @see java.lang.Throwable#getCause()
	 */
	public AddressEntryFormatException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Constructs a new address entry format exception with the specified
	 * cause and a detail message of <code>(cause==null ? null : cause.toString())</code>
	 * (which typically contains the class and detail message of <code>cause</code>).
	 *
	 * @param	cause		the cause
	 * @see java.lang.Throwable#getCause()
	 */
	public AddressEntryFormatException(Throwable cause)
	{
		super(cause);
	}
}
