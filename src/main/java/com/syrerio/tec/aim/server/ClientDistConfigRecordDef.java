/*
 * Forwards changes to distributed configuration records to a remote destination as commands. When
 * a record is reported updated, the record for that object id is looked up, and its data is sent
 * along with the id. When a record is reported deleted, only the id is sent. Both paths go through
 * sendAsynch, which opens a new ServiceNode for each command, sends it without waiting and closes
 * it. Any failure is logged rather than thrown.
 */
package com.syrerio.tec.aim.server;

import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;

/**
 * This is our client-side implementation of the Distributed Configuration
 * Framework Record Definition (a configuration data client).
 * 
 *
 */
public class ClientDistConfigRecordDef extends TWGDistConfigRecordDef
		implements RulesEngineConstants {

	/**
	 * Managed object class names passed to the superclass constructor together with the fixed
	 * record id.
	 */
	private static String[] moClasses = {
			"com.syrerio.twg.engine.TWGNativeManagedObject",
	};

	/**
	 * Constructor for (our) ClientDistConfigRecordDef - has well known record id.
	 * 
	 */
	public ClientDistConfigRecordDef() throws TWGPersistentObjectSaveException,
			DuplicateObjectIDException {

		// Every instance registers under the same record id string, so there is no per-instance
		// id.
		super("TECRuleBaseClientSide", moClasses, true,
				false,
				false,
				null,
				true);

	}

	public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas
					.debug(
							268435456L,
							"ClientDistConfigRecordDef.distConfigAgentRecordUpdated:  record Updated: ID="
									+ getIDString() + ", ObjID=" + obj_id
									+ ", MO=" + mo.getName());
		}

		try {
			// If no record exists for obj_id, nothing is sent. An IOException raised in this block
			// is only logged, so the caller is never told of it.
			TWGDistConfigRecord rec = getRecordForObject(obj_id);
			if (rec != null) {
				ClientDistConfigRecordUpdatedCmd cmd = new ClientDistConfigRecordUpdatedCmd(
						obj_id, rec.getRecordData());
				sendAsynch(cmd);
				rec = null;
			}
		} catch (IOException iox) {
			TWGRas.error(268435456L,
					"ClientDistConfigRecordDef.distConfigAgentRecordUpdated: "
							+ "caught IOException loading dist config record "
							+ getIDString() + "::" + obj_id);
		}
	}

	public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id) {

		if (TWGRas.isDebugEnabled(268435456L)) {
			TWGRas
					.debug(
							268435456L,
							"ClientDistConfigRecordDef.distConfigAgentRecordDeleted: "
									+ "Record Deleted: ID=" + getIDString()
									+ ", ObjID=" + obj_id + ", MO="
									+ mo.getName());
		}
		ClientDistConfigRecordDeletedCmd cmd = new ClientDistConfigRecordDeletedCmd(
				obj_id);
		// Deletion needs no record lookup, because the command carries only the 8-byte object id.
		sendAsynch(cmd);
	}

	/** Send a command asynchronously **/
	private static void sendAsynch(Command cmd) {

		ServiceNode sn = null;
		try {
			sn = new ServiceNode();
			if (sn != null) {
				// If Create returns false, the command is not sent and nothing is logged.
				if (sn.Create()) {
					sn.SendAsynchCommand(cmd);
					sn.Close();
				}
				sn = null;
			} else {
				TWGRas
						.error(
								268435456L,
								"ClientDistConfigRecordDef.sendAsynch: TWGServerServiceNode.GetServiceNode() failed");
			}
		} catch (ServiceNodeException e) {
			// Service node and interrupt failures are logged and swallowed, so callers cannot tell
			// whether the command was sent.
			TWGRas.error(268435456L,
					"ClientDistConfigRecordDef.sendAsynch: failed - " + e);
		} catch (InterruptedException e) {
			TWGRas.error(268435456L,
					"ClientDistConfigRecordDef.sendAsynch: failed - " + e);
		}
	}
}
