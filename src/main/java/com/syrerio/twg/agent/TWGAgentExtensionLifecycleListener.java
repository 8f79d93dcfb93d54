package com.syrerio.twg.agent;

/**
 *	Listener notified of the initialization and termination of agent
 *	extensions.
 *
 *
 */

public interface TWGAgentExtensionLifecycleListener
	extends java.util.EventListener
{
	/**
	 * Perform shutdown activity by the extension.
	 *
	 * @param	e	A TWGAgentExtensionEvent
	 *
	 */

	public void AgentExtensionTerminated(TWGAgentExtensionEvent e)
        throws TWGAgentExtensionException;

	/**
	 * Perform startup activity by the extension.
	 *
	 * @param	e	A TWGAgentExtensionEvent
	 *
	 */

	public void AgentExtensionInitialized(TWGAgentExtensionEvent e)
        throws TWGAgentExtensionException;

}
