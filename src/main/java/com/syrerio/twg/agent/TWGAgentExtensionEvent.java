package com.syrerio.twg.agent;

/**
 *	Lifecycle events to be sent to extensions to notify them of 
 *	 initialization and shutdown activity.
 *
 *	<P>
 *
 *	@see TWGAgentExtensionLifecycleListener
 *
 *
 */

public class TWGAgentExtensionEvent
	extends java.util.EventObject
{
	/**
	 * The extension becomes the event source, so listeners get it back through getSource().
	 */
	public TWGAgentExtensionEvent (TWGAgentExtension extension)
	{
		super (extension);
	} // TWGAgentExtensionEvent.<init>
} // class TWGAgentExtensionEvent
