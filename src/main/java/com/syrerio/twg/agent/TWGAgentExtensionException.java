/*
 * Checked exception carrying an optional message and cause, thrown when an extension's properties
 * file, class or nls bundle cannot be loaded.
 */
package com.syrerio.twg.agent;

public class TWGAgentExtensionException
	extends Exception
{
	public TWGAgentExtensionException()
	{
		super();
	} // TWGAgentExtensionException

	public TWGAgentExtensionException (String s)
	{
		super (s);
	} // TWGAgentExtensionException

	/**
	 * Keeps the underlying failure as the cause so its stack trace stays attached.
	 */
	public TWGAgentExtensionException (String s, Throwable t)
	{
		super (s, t);
	} // TWGAgentExtensionException

	public TWGAgentExtensionException (Throwable t)
	{
		super (t);
	} // TWGAgentExtensionException
}
