package com.syrerio.twg.monitor;

/**
 * Checked exception for monitor operations, with the usual message and cause constructors.
 */
public class TWGMonException
	extends Exception
{
	/**
	 * Constructor
	 */
	public TWGMonException()
	{
		super();
	}

	/**
	 * Constructor
	 * @param message a description of exception
	 */
	public TWGMonException(String message)
	{
		super(message);
	}

	/**
	 * Constructor
	 * @param message a description of exception
	 * @param cause exception that was thrown
	 */
	public TWGMonException(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * Constructor
	 * @param cause exception that was thrown
	 */
	public TWGMonException(Throwable cause)
	{
		super(cause);
	}

}
