package com.syrerio.twg.util;

/**
 * Thrown by a {@link DataStore} when its file can't be opened, read or written.
 */
public class DataStoreIOException extends DataStoreException
{
	public DataStoreIOException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
