package com.syrerio.twg.tec;

/**
 * Thrown when a BAROC file (or the rule base holding it) can't be read as TEC event classes; the
 * message names what was wrong and where.
 */
public class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
