package com.syrerio.tec.eif;

/**  Exceptions for EIF API.  */
public class EIFException extends Throwable
{
	/**
	 * Extends Throwable directly, so catch blocks for Exception do not catch it.
	 */
	public EIFException(String msg)
	{
		super(msg);
	}
}
