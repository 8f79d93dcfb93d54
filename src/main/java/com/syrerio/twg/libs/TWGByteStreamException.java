package com.syrerio.twg.libs;

/**
 * Thrown when a byte stream can't be read back into an object, for example because it holds an
 * unsupported version or a bad value.
 */
public class TWGByteStreamException extends Exception
{

	public TWGByteStreamException(String message)
	{
		super(message);
	}
}
