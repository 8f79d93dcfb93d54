package com.syrerio.twg.filetransfer;

import com.syrerio.uif.core.UFEventListener;

/**
 * Listener registered with AgentChooser for AgentSelectedEvent.
 */
public interface AgentSelectionListener extends UFEventListener
{

	/**
	 * agentSelected method
	 * 
	 * @param	e: the AgentSelectedEvent delivered to listeners
	 * implementing this interface whenever an agent is selected.
	 */ 
	public abstract void agentSelected(AgentSelectedEvent e);
	
    /**
     * AgentChooser in this file never calls this method.
     */
    public abstract void sourceChanged(Object source);

}
