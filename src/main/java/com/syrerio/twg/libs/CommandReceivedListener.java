package com.syrerio.twg.libs;

/**
 * Handles commands received by a service node, registered for one command code or as the
 * node's default. The listener sets the return code and output parameters of the command; the
 * reply is sent when it returns, unless it called {@link Command#PostponeReply()}.
 */
public interface CommandReceivedListener {

	/**
	 * @return true if the command was handled
	 */
	public boolean CommandReceived(ServiceNode sn, Command cmd);
}
