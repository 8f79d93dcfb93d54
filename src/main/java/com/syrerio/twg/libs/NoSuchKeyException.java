package com.syrerio.twg.libs;

/**
 * Thrown when a key that a table does not hold is used where the key must exist.
 */
public class NoSuchKeyException extends Exception
{

	public NoSuchKeyException(String msg)
	{
		super(msg);
	}
}
