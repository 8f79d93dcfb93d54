package com.syrerio.twg.libs;

/**
 * Thrown when an argument or state is invalid for the requested operation (a malformed handle, for example).
 */
public class ProgramErrorException extends Exception
{

	public ProgramErrorException(String msg)
	{
		super(msg);
	}
}
