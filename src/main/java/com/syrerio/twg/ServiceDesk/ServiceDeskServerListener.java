/*
 * Callbacks for listeners registered with ServiceDeskServer: incoming commands, completions, and
 * servers going offline or online.
 */
package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.libs.Command;

public interface ServiceDeskServerListener
{
	public void processCommand(Command cmd);
	public void commandComplete(Command cmd);
	public void serverOffline(String servername, Command cmd);
	public void serverOnline(String servername);
}
