package com.syrerio.twg.libs;

/**
 * Thrown when a program limit (such as a counter's maximum) would be exceeded.
 */
public class ProgramLimitException extends Exception
{

	public ProgramLimitException(String msg)
	{
		super(msg);
	}
}
