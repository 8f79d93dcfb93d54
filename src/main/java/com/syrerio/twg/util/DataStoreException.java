package com.syrerio.twg.util;

/**
 * Thrown by a {@link DataStore} when a request can't be carried out: a file of another kind or
 * signature, a key without a record, a closed or read-only store.
 */
public class DataStoreException extends Exception
{
	public DataStoreException(String message)
	{
		super(message);
	}

	public DataStoreException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
