/*
 * Registers a service node named "TWGDbUpdate" that accepts commands. While the database is
 * active, each command's reply is postponed and the command is queued for TWGDbCommandProcessor.
 * Otherwise the command gets return code 400 and is not processed.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class TWGDbUpdateServiceNode extends ServiceNode {
	public static final String SERVICE_NODE_NAME = "TWGDbUpdate";

	public TWGDbUpdateServiceNode()
			throws BadServiceNodeImplException, ServiceNodeException,
			ServiceNodeClosedException {
		super(SERVICE_NODE_NAME);

		TWGRas.entryExit(2,
				"TWGDbUpdateServiceNode.TWGDbUpdateServiceNode");
	}

	public boolean CommandReceived(Command command) {

		if (TWGDatabase.isActive()) {
			// The reply is deferred so the queued processor can answer the command later.
			command.PostponeReply();
			TWGDbCommandProcessor.enqueueUpdateCommand(command);
		} else {
			command.SetReturnCode(400L);
			if (TWGRas.isTraceDATABASE) {
				TWGRas
						.debug(
								2,
								"TWGDbUpdateServiceNode.CommandReceived: TWGDatabase.isActive == false, command not processed.");
			}
		}

		// Returns true in both branches, including when the command was rejected.
		return true;
	}
}
