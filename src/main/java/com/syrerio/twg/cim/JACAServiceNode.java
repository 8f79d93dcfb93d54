/*
 * Receives commands for the service node named CIMMgr and passes them to a unit-of-work manager.
 * The constructor creates the manager and registers this node with it; commands later fetch the
 * node from the manager to send their responses. CommandReceived answers code 100 directly. Every
 * other command is turned into a unit-of-work element by the factory and handed to the manager.
 */
package com.syrerio.twg.cim;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

public class JACAServiceNode extends ServiceNode {

	JACAUowMgr myUowMgr;

	public boolean CommandReceived(Command cmd) {
		// Based on command, create type of uow element
		int rc = 0;
		int cc = (int) cmd.CommandCode();
		TWGRas.entry(67108864L,
				"JACAServiceNode.CommandReceived received command code " + cc);
		// command code 100 is a ping
		if (cc == 100) {
			TWGRas.debugH(67108864L, "JACA Pinged");
			// A ping is answered only by this return code; no unit-of-work element is created for
			// it.
			cmd.SetReturnCode(0L);
			TWGRas.exit(67108864L, "JACAServiceNode.CommandReceived");
			return true;
		}
		JACAUowElement uow = JACACmdTool.createUowElementFromCmdFactory(cmd);
		myUowMgr.processElement(uow);
		TWGRas.exit(67108864L, "JACAServiceNode.CommandReceived");
		// True is returned for every command; the outcome of processing reaches the caller only
		// through the response the element sends.
		return true;
	}

	public JACAServiceNode() throws BadServiceNodeImplException,
			ServiceNodeException {

		super("CIMMgr");

		TWGRas.entry(67108864L,
				"JACAServiceNode default constructor entry");
		myUowMgr = new JACAUowMgrImpl();
		// The manager needs this node because each command's process method fetches it with
		// getTwgServiceNode to send its response.
		myUowMgr.setTwgServiceNode(this);

		TWGRas.exit(67108864L, "JACAServiceNode default constructor exit");
		return;
	}
}
