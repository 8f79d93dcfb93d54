/*
 * Forwards distributed-config notifications for EventPublication records as asynchronous commands.
 * An update loads the record for the object id and sends its data in an update command. A delete
 * sends only the id. Both paths go through one static ServiceNode, which is created on first use
 * and then reused.
 */
package com.syrerio.twg.evtsub;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;

public class TWGEventPublicationConfigRecordDef extends TWGDistConfigRecordDef{

	private static String[] moClasses =
	{"com.syrerio.twg.engine.TWGNativeManagedObject"};

	/**
	 * Constructor for TWGEventPublicationConfigRecordDef.
	 */
	public TWGEventPublicationConfigRecordDef()
	throws TWGPersistentObjectSaveException, DuplicateObjectIDException {

		super("EventPublication", moClasses, true, false, false, "EventPublication.dcf", true);

	}

	public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id) {
		
		if(TWGRas.isTraceALERTS){
			TWGRas.debug(128L, "Record Updated: ID="+this.getIDString()+"::"+obj_id+", MO="+mo.getName());
		}

		try{
			TWGDistConfigRecord rec =
				getRecordForObject(obj_id);

			// If no record exists for this id, nothing is sent.
			if ( rec != null ) {
				PublicationRecordUpdatedCmd pubRecordUpdate = new PublicationRecordUpdatedCmd(obj_id, rec.getRecordData());
				sendAsynch(pubRecordUpdate);
				
				// Cleanup temp objects
				rec = null;
			}

		}catch( IOException iox ) {
			// When the record fails to load, the error is logged and no update command goes out.
			TWGRas.error(4L, "Error loading record for "+this.getIDString()+"::"+obj_id);
		}
	}

	public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id) {

		if(TWGRas.isTraceALERTS){
			TWGRas.debug(128L, "Record Deleted: ID="+this.getIDString()+"::"+obj_id+", MO="+mo.getName());
		}
		
		PublicationRecordDeletedCmd pubRecordDelete = new PublicationRecordDeletedCmd(obj_id);
		sendAsynch(pubRecordDelete);
		
	}
	
	private static ServiceNode sn = null;
	
	private static void sendAsynch(Command cmd){
		
		try{
			// The node is kept only after Create() returns true. If creation fails, this command
			// is dropped and the next call tries again with a new node.
			if(sn == null){
				ServiceNode node = new ServiceNode();
			
				if(node != null && node.Create() == true){		
					sn = node;
					sn.SendAsynchCommand(cmd);
				}
			}else{
				sn.SendAsynchCommand(cmd);
			}
		
		
		}catch(Exception e){
		
		}
	}
}
