package com.syrerio.twg.util;

/**
 * Thrown by the {@link Registry} when a key or value doesn't exist, a value has another type, or
 * the registry can't be read or written.
 */
public class RegistryException extends Exception
{
	public RegistryException(String message)
	{
		super(message);
	}

	public RegistryException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
