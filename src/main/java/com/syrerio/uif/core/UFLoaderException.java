package com.syrerio.uif.core;

//----------------------------------------------------------------------------
/**
This exception represents an error while loading.
*/
public class UFLoaderException extends Exception
{
	/**
	 * Create a new UFLoaderException with no detail message.
	 */
	public UFLoaderException()
	{
		super();
	}

	/**
	 * Create a new UFLoaderException
	 * and initialize it with an error message.
	 *
	 * @param message the error message
	 */
	public UFLoaderException(String message)
	{
		super(message);
	}

	/**
	* Contructs a UFLoaderException with a detail message and the
	* exception that caused us.
	*
	* @param message the detail message
	* @param cause the exception we originated from
	*/
	public UFLoaderException(String message, Throwable cause)
	{
		// Keeps the lower-level failure so its stack trace is printed along with this one.
		super(message, cause);
	}

	/**
	* Constructs a UFLoaderException with a cause exception.
	* The detail message is set to (cause==null ? null : cause.toString()).
	*
	* @param cause the exception we originated from
	*/
	public UFLoaderException(Throwable cause)
	{
		// Wraps another exception without a message of its own, so the detail message comes from
		// the cause.
		super(cause);
	}
}
