package com.syrerio.twg.alertmgr;

/**
 * Thrown when the data given for a new event can't make an event, for example an event type
 * without a qualifier.
 */
public class InvalidEventDataException extends Exception
{
	public InvalidEventDataException()
	{
		super();
	}
}
