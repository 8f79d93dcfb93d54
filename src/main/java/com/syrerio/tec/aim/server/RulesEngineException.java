package com.syrerio.tec.aim.server;

/**
 * Thrown when the TEC rules engine service can't start (its resource bundle or service nodes).
 */
public class RulesEngineException extends Exception
{
	public RulesEngineException(String message)
	{
		super(message);
	}
}
