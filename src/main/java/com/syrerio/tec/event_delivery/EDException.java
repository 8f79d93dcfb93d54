package com.syrerio.tec.event_delivery;

/**
 * Thrown when an event delivery agent can't be made, for example from a configuration it can't
 * read.
 */
public class EDException extends Exception
{
	public EDException(String message)
	{
		super(message);
	}
}
