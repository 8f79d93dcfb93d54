package com.syrerio.twg.snmp;

/**
 * Custom exception for TWG SNMP objects.
 */
public class TWGSNMPException extends Exception
{
	/**
	 * Carries failures raised by the SNMP classes; the four constructors only pass their arguments
	 * to Exception.
	 */
	public TWGSNMPException()
	{
		super();
	}
	/**
	 * @param message
	 */
	public TWGSNMPException( String message)
	{
		super( message);
	}
	/**
	 * @param message
	 * @param cause
	 */
	public TWGSNMPException( String message, Throwable cause)
	{
		super( message, cause);
	}
	/**
	 * @param cause
	 */
	public TWGSNMPException( Throwable cause)
	{
		super( cause);
	}
}
