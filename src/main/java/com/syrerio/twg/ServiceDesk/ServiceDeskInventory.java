/*
 * Keeps per-server inventory migration records up to date by routing service-desk commands,
 * managed-object lifecycle events and inventory-update events to ServiceDeskInventoryObject
 * entries, which are looked up by server name. Each command handler is a Runnable whose
 * constructor postpones the reply on the caller's thread and whose run method, on a new thread,
 * does the work and sends that reply. Lifecycle and update handlers change a record's waiting
 * object-ID list, pending set and deleted-ID table while holding the record's monitor, then save
 * it and call notifyAll. Events reach this code only after initialize registers the single
 * listener instance, and they stop after terminate unregisters it.
 */
package com.syrerio.twg.ServiceDesk;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.engine.TWGDatabaseTable;
import com.syrerio.twg.engine.TWGDbColumn;
import com.syrerio.twg.engine.TWGDbException;
import com.syrerio.twg.engine.TWGInventoryUpdate;
import com.syrerio.twg.engine.TWGInventoryUpdateListener;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectLifeCycleListener;
import com.syrerio.twg.engine.TWGObject;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CompUnicodeString;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.log.TWGRas;

import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements the three listener interfaces so that one instance receives server commands, command
 * completions, server online and offline notices, object creation and deletion, and
 * inventory-table updates.
 */
public class ServiceDeskInventory 
implements 	ServiceDeskServerListener,
			TWGManagedObjectLifeCycleListener,
			TWGInventoryUpdateListener
{
	/**
	 * The one registered listener, set by initialize and cleared by terminate; locals named inv in
	 * the methods below shadow it.
	 */
	private static ServiceDeskInventory inv;

	/**
	 * Registers the new instance with all three event sources before marking servers offline. For
	 * every record already known, ServiceDeskServer is told its server is offline; that view is
	 * later read when a migration is started for that server.
	 */
	public static void initialize() {
		inv = new ServiceDeskInventory();
		ServiceDeskServer.addListener(inv);
		TWGManagedObject.RegisterLifeCycleListener(inv);
		TWGInventoryUpdate.RegisterListener(inv);
		
		Vector v = ServiceDeskInventoryObject.getAllInventoryObjects();
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			// This local inv is a record from the list and shadows the static field for the rest
			// of the loop body.
			ServiceDeskInventoryObject inv = (ServiceDeskInventoryObject) e.nextElement();
			
			// Mark the server of every known inventory object as offline
			ServiceDeskServer.addServerOffline(inv.getServerName());
		}
	}
	
	/**
	 * Unregisters from the three sources in the reverse order of initialize and then drops the
	 * instance, so a later initialize builds and registers a fresh one.
	 */
	public static void terminate() {
		TWGInventoryUpdate.UnregisterListener(inv);
		TWGManagedObject.UnregisterLifeCycleListener(inv);
		ServiceDeskServer.removeListener(inv);
		inv = null;
	}
	
	/**
	 * Each code is tested by a separate if, and a matching command runs on its own new thread so
	 * the caller is not blocked. The handler constructor calls PostponeReply on this thread before
	 * start, so the reply is already marked postponed when this method returns. Unrecognised codes
	 * are ignored and get no reply here.
	 */
	public void processCommand(Command cmd) {
		if (cmd.CommandCode() == ServiceDeskConstants.START_DATA_MIGRATION) {
			new Thread(new StartDataMigration(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.STOP_DATA_MIGRATION) {
			new Thread(new StopDataMigration(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.DEFINE_INVENTORY_QUERY) {
			new Thread(new DefineInventoryQuery(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.PAUSE_DATA_MIGRATION) {
			new Thread(new PauseDataMigration(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.RESTART_DATA_MIGRATION) {
			new Thread(new RestartDataMigration(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_GET_INVENTORY_LIST) {
			new Thread(new DiagInventoryList(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_GET_INVENTORY_DETAILS) {
			new Thread(new DiagInventoryDetails(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskDiagnosticConstants.DIAG_INVENTORY_PAUSED) {
			new Thread(new DiagInventoryPaused(cmd)).start();
		}
		if (cmd.CommandCode() == ServiceDeskConstants.GET_MAPPED_COLUMN_VALUE) {
			new Thread(new GetMappedColumnValue(cmd)).start();
		}		
		if (cmd.CommandCode() == ServiceDeskConstants.IS_COLUMN_MAPPED) {
			new Thread(new IsColumnMapped(cmd)).start();
		}		
		
	}

	/**
	 * For the two result commands, the destination address is used as the server-name key for the
	 * record. The matching record is told whether migration or deletion finished, and completions
	 * for unknown servers are dropped.
	 */
	public void commandComplete(Command cmd) {
		if (cmd.CommandCode() == ServiceDeskConstants.INVENTORY_RESULTS) {
			ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(cmd.DestinationAddress());
			if (inv != null) {
				inv.migrationCompleted(cmd);
			}
		}
		if (cmd.CommandCode() == ServiceDeskConstants.DELETE_INVENTORY_RESULTS) {
			ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(cmd.DestinationAddress());
			if (inv != null) {
				inv.deleteCompleted(cmd);
			}
		}
	}
	
	/**
	 * A record is flagged offline only if the send itself failed or the failed command was one of
	 * the two result commands. Other commands leave the flag as it is.
	 */
	public void serverOffline(String server,Command cmd) {
		if (cmd.ReturnCode() == Command.RC_SEND_FAILED ||
			cmd.CommandCode() == ServiceDeskConstants.INVENTORY_RESULTS ||
			cmd.CommandCode() == ServiceDeskConstants.DELETE_INVENTORY_RESULTS) {
			ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server);
			if (inv != null) {
				inv.setOffline(true);
			}
		}
	}
	
	/**
	 * Clears the offline flag of the matching record; if no record exists for the server, nothing
	 * changes.
	 */
	public void serverOnline(String server) {
		ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server);
		if (inv != null) {
			inv.setOffline(false);
		}
	}

	/**
	 * Expected input parms: parm 0 is the server name, optional parm 1 is the command timeout, and
	 * any parms from 2 on are class type names.
	 */
	class StartDataMigration implements Runnable {
		Command cmd;
		
		public StartDataMigration(Command cmd) {
			this.cmd = cmd;
			// Postponing in the constructor means the reply waits until run calls
			// sendPostponedReply, whatever branch run takes.
			cmd.PostponeReply();
		}
		
		public void run() {
		    // If the task is not available, nothing is changed, the return code is 32771, and the
		    // postponed reply is still sent.
		    if (ServiceDeskServer.isTaskAvailable(cmd,"Tivoli|TWGInventory")) {
		    	
				// Process command and extract parms
				int commandTimeout = 15000;
				// commandTimeout defaults to 15000 when parm 1 is absent.
				IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
				String server_name = b.ReadCompUnicode();
				if (cmd.NumInputParms() > 1) {
					b = new IntelByteBuffer(cmd.InputParm(1));
					commandTimeout = b.ReadLONG();
					// A timeout of zero also falls back to the default, so 0 and a missing parm
					// both give 15000.
					if (commandTimeout == 0){commandTimeout = 15000;}
				}
				String[] class_types;
				if (cmd.NumInputParms() > 2) {
					// Class types fill the array from index 0. For example, five parms give three
					// names taken from parms 2, 3 and 4.
					class_types = new String[cmd.NumInputParms()-2];
					for (int i=2; i<cmd.NumInputParms(); i++) {
						b = new IntelByteBuffer(cmd.InputParm(i));
						class_types[i-2] = b.ReadCompUnicode();
					}
				} else {
					// If no class types are specified, only TWGNativeManagedObject entries should be sent.
					class_types = new String[1];
					class_types[0] = "com.syrerio.twg.engine.TWGNativeManagedObject";
				}
				TWGRas.debug(1073741824L,"START_DATA_MIGRATION : " + server_name);
				// A record is created if none exists, so starting migration for a new server both
				// registers and configures it.
				ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server_name);
				if (inv == null) {
					inv = new ServiceDeskInventoryObject(server_name);
				}
				inv.setUser(ServiceDeskServer.getUser(cmd));
				inv.startDataMigration(class_types);
				// The offline flag is copied from ServiceDeskServer's current view of the server,
				// which initialize may already have set.
				inv.setOffline(ServiceDeskServer.isServerOffline(server_name));
				inv.setCommandTimeout(commandTimeout);				
						
				cmd.SetReturnCode(0L);
		    } else {
		    	cmd.SetReturnCode(32771L);
		    }
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}
	
	/**
	 * Stops migration for a known server. An unknown server name still returns 0.
	 */
	class StopDataMigration implements Runnable {
		Command cmd;
		
		public StopDataMigration(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
		    if (ServiceDeskServer.isTaskAvailable(cmd,"Tivoli|TWGInventory")) {
		    	
				// Process command and extract parms
				IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
				String server_name = b.ReadCompUnicode();
				TWGRas.debug(1073741824L,"STOP_DATA_MIGRATION : " + server_name);
				ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server_name);
				if (inv != null) {
					inv.stopDataMigration();
				}
										
				cmd.SetReturnCode(0L);
		    } else {
		    	cmd.SetReturnCode(32771L);
		    }
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * Parm 0 is the server name, and each later parm is one table/column name for the record's
	 * query.
	 */
	class DefineInventoryQuery implements Runnable {
		Command cmd;
		
		public DefineInventoryQuery(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
		    if (ServiceDeskServer.isTaskAvailable(cmd,"Tivoli|TWGInventory")) {
		    	
				// Process command and extract parms
				IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
				String server_name = b.ReadCompUnicode();
				TWGRas.debug(1073741824L,"DEFINE_INVENTORY_QUERY : " + server_name);
				// The array holds one entry per parm after the first. For example, three parms
				// give two names, and a single parm gives an empty array.
				String[] table_column_names = new String[cmd.NumInputParms()-1];
				for (int i=1; i<cmd.NumInputParms(); i++) {
					b = new IntelByteBuffer(cmd.InputParm(i));
					table_column_names[i-1] = b.ReadCompUnicode();
    				TWGRas.debug(1073741824L,"  - " + table_column_names[i-1]);
				}
				// Creates the record if needed, so a query can be defined before migration is
				// started for that server.
				ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server_name);
				if (inv == null) {
					inv = new ServiceDeskInventoryObject(server_name);
				}
				inv.setTableColumnNames(table_column_names);
												
				cmd.SetReturnCode(0L);
		    } else {
		    	cmd.SetReturnCode(32771L);
		    }
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * Sets only the paused flag. An unknown server still gets return code 0.
	 */
	class PauseDataMigration implements Runnable {
		Command cmd;
		
		public PauseDataMigration(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
		    if (ServiceDeskServer.isTaskAvailable(cmd,"Tivoli|TWGInventory")) {
		    	
				// Process command and extract parms
				IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
				String server_name = b.ReadCompUnicode();
				TWGRas.debug(1073741824L,"PAUSE_DATA_MIGRATION : " + server_name);
				ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server_name);
				if (inv != null) {
					inv.setPaused(true);
				}
										
				cmd.SetReturnCode(0L);
		    } else {
		    	cmd.SetReturnCode(32771L);
		    }
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * Clears the paused flag set by PauseDataMigration. An unknown server still gets return code
	 * 0.
	 */
	class RestartDataMigration implements Runnable {
		Command cmd;
		
		public RestartDataMigration(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
		    if (ServiceDeskServer.isTaskAvailable(cmd,"Tivoli|TWGInventory")) {
		    	
				// Process command and extract parms
				IntelByteBuffer b = new IntelByteBuffer(cmd.InputParm(0));
				String server_name = b.ReadCompUnicode();
				TWGRas.debug(1073741824L,"RESTART_DATA_MIGRATION : " + server_name);
				ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(server_name);
				if (inv != null) {
					inv.setPaused(false);
				}
										
				cmd.SetReturnCode(0L);
		    } else {
		    	cmd.SetReturnCode(32771L);
		    }
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * Work is done on a new thread so the lifecycle notifier is not held up.
	 */
	public void managedObjectCreated(TWGManagedObject twgmo) {
		new Thread(new ObjectCreated(twgmo)).start();
	}
	
	public void managedObjectDestroyed(TWGManagedObject twgmo) {
		new Thread(new ObjectDeleted(twgmo)).start();
	}
	
	/**
	 * Only creation, deletion and inventory-table updates affect the records.
	 */
	public void managedObjectChanged(TWGManagedObject twgmo,int rc) {
		// We don't care about actual updates
	}
	
	public void inventoryUpdated(IntValueSet obj_ids,String[] tables) {
		new Thread(new InventoryUpdated(obj_ids,tables)).start();
	}
	
	/**
	 * Appends the new object's ID to the waiting list of every record that supports the object,
	 * then saves the record and wakes threads waiting on it.
	 */
	class ObjectCreated implements Runnable {
		
		TWGManagedObject mo;
		
		ObjectCreated(TWGManagedObject mo) {
			this.mo = mo;
		}
		
		public void run() {
			Vector v = ServiceDeskInventoryObject.getAllInventoryObjects();
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ServiceDeskInventoryObject obj = (ServiceDeskInventoryObject) e.nextElement();
				if (obj.isManagedObjectSupported(mo)) {
					try {
						long oid = mo.ObjectID();
						// The list change, save and notify all happen under the record's monitor,
						// the same lock the other handlers and diagnostics take. An object whose
						// ID cannot be read is skipped for every record.
						synchronized (obj) {
							Vector oids = obj.getObjectIDs();
							oids.addElement(new Long(oid));
							obj.save();
							obj.notifyAll();
						}
					} catch (InvalidObjectIDException ioide) {
						// Nothing we can do here
					}
				}
			}
		}
	}
	
	/**
	 * Records the deleted object's unique ID and object ID so each supporting record can queue a
	 * delete.
	 */
	class ObjectDeleted implements Runnable {
	
		String uuid;
		Vector supported;
		long oid;
	
		/**
		 * The unique ID, object ID and set of supporting records are all captured in the
		 * constructor on the notifier's thread, before run starts on a new thread.
		 */
		ObjectDeleted(TWGManagedObject mo) {
			uuid = ServiceDeskInventoryObject.getObjectUniqueID(mo);
			try {
				oid = mo.ObjectID();
			} catch (InvalidObjectIDException ioide) {
				// Nothing we can do here
			}
			supported = new Vector();
			Vector v = ServiceDeskInventoryObject.getAllInventoryObjects();
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ServiceDeskInventoryObject obj = (ServiceDeskInventoryObject) e.nextElement();
				if (obj.isManagedObjectSupported(mo)) {
					supported.addElement(obj);
				}
			}
		}
		
		/**
		 * For each supporting record, the ID is removed from both the waiting list and the pending
		 * set, and an entry is added to the deleted table keyed by object ID with the unique ID as
		 * its value.
		 */
		public void run() {
			Enumeration e = supported.elements();
			while (e.hasMoreElements()) {
				ServiceDeskInventoryObject obj = (ServiceDeskInventoryObject) e.nextElement();
				synchronized (obj) {
					Vector oids = obj.getObjectIDs();
					LongValueSet pending = obj.getPendingObjectIDs();
					oids.removeElement(new Long(oid));
					pending.RemoveValue(oid);
					LongKeyTable del = obj.getDeletedObjectIDs();
					del.InsertObject(oid,uuid);
					obj.save();
					obj.notifyAll();
				}
			}
		}
	}
	
	/**
	 * Works in two phases for each record: it collects changed object IDs, and then, on a
	 * managed-object-only update, moves them to the waiting list.
	 */
	class InventoryUpdated implements Runnable {

		IntValueSet obj_ids;
		StringValueSet tables;
		
		InventoryUpdated(IntValueSet obj_ids,String[] tables) {
			this.obj_ids = obj_ids;
			// The table names are copied into a StringValueSet so they can be searched by Find and
			// passed to isQueryDependentOn.
			this.tables = new StringValueSet(tables,0,tables.length);
		}
		
		public void run() {
			TWGRas.debug(1073741824L,"Inventory updated for " + obj_ids.Length() + " objects");
			Vector v = ServiceDeskInventoryObject.getAllInventoryObjects();
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ServiceDeskInventoryObject obj = (ServiceDeskInventoryObject) e.nextElement();
				synchronized (obj) {
					Vector changedList = obj.getInventoryDataChangedOIDs();
					LongValueSet pending = obj.getPendingObjectIDs();
					// Only records whose query depends on one of the updated tables collect IDs.
					// An ID is kept only if its object is supported, is a TWGManagedObject, and is
					// not access-denied.
					if (obj.isQueryDependentOn(tables)) {
						// Build changed list
						for (int i=0; i<obj_ids.Length(); i++) {
							long oid = obj_ids.GetValue(i);
							TWGObject o = TWGObject.FindObject(oid);
							if (obj.isManagedObjectSupported(o) && o instanceof TWGManagedObject) {
							    TWGManagedObject mo = (TWGManagedObject) o;
							    if (!mo.isAccessDenied()) {
                                    changedList.addElement(new Long(oid));
							    }
							}
						}
					}
					// The move to the waiting list happens only when the update names just
					// TWG_MANAGED_OBJECT and the record has collected changes. Entries collected
					// during other updates stay in the record's changed list until such an update
					// arrives.
					if (isTimeStampUpdate(tables) && changedList.size() > 0) {
						// Add to objectIDs
						Vector oids = obj.getObjectIDs();
						for (int i=0; i<obj_ids.Length(); i++) {
							// Drop the object from the pending list and move its changed entries
							// to the waiting list, filtering duplicates without changing order.
							long oid = obj_ids.GetValue(i);
							// Every ID in this update leaves the pending set, even if it had no
							// changed entry.
							pending.RemoveValue(oid);
							for (int j=0; j<changedList.size(); j++) {
								Long c_oid = (Long) changedList.elementAt(j);
								// Example: updated IDs {7, 9} and changed list [7, 9]. For 7, 7 is
								// appended to the waiting list and removed from the changed list,
								// leaving [9]. For 9, 9 is appended, leaving the list empty. The
								// waiting list gains 7 then 9, and an ID already waiting is not
								// added again.
								if (c_oid.longValue() == oid) {
									if (!oids.contains(c_oid)) {
										oids.addElement(c_oid);
									}
							   		changedList.removeElement(c_oid);
								}
							}
						    // Save and notifyAll run once for each updated ID, inside the outer
						    // loop.
						    obj.save();
						    obj.notifyAll();
						}
					}    					
					// Only the local reference is dropped. The record still holds its changed
					// list, including any entries that were not moved.
					changedList = null;
				}
			}
			tables = null;
			obj_ids = null;
		}
		
		/**
		 * Returns true only for an update of exactly one table, TWG_MANAGED_OBJECT. For example,
		 * {TWG_MANAGED_OBJECT} gives true and {TWG_MANAGED_OBJECT, X} gives false. The parameter
		 * shadows the field of the same name.
		 */
		private boolean isTimeStampUpdate(StringValueSet tables) {
		    boolean rc = false;
			if (tables.Length() == 1) {
			    if (tables.Find("TWG_MANAGED_OBJECT") != -1) {
			        rc=true;
			    }
			}
			return rc;
		}
	}

	/**
	 * Replies with one output parm per record, each holding that record's server name. The buffer
	 * is sized to the exact encoded length. No task-availability check is made.
	 */
	class DiagInventoryList implements Runnable {
		Command cmd;
		
		DiagInventoryList(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
			Vector v = ServiceDeskInventoryObject.getAllInventoryObjects();
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				ServiceDeskInventoryObject obj = (ServiceDeskInventoryObject) e.nextElement();
				String s = obj.getServerName();
				int l = CompUnicodeString.GetEncodedLength(s);
				IntelByteBuffer b = new IntelByteBuffer(l);
				b.WriteCompUnicode(s);
				cmd.AttachOutputParm(b.GetBuffer());
			}
			cmd.SetReturnCode(0L);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}
	
	/**
	 * For a known server, six output parms are attached in a fixed order: table/columns, class
	 * types, user, timeout, waiting plus pending IDs, and deleted IDs. An unknown server gets no
	 * parms and still returns 0.
	 */
	class DiagInventoryDetails implements Runnable {
		Command cmd;
		
		DiagInventoryDetails(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
			String s = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0),0);
			ServiceDeskInventoryObject obj = ServiceDeskInventoryObject.Find(s);
			if (obj != null) {
				synchronized (obj) {
					// Get the table/column data
					String[] tableColumns = obj.getTableColumnNames();
					// A missing array is sent as a 4-byte count of 0, so the client can always
					// read a count first.
					if (tableColumns == null) {
						byte[] buf = new byte[4];
						IntelByteBuffer.WriteLONG(buf,0,0);
						cmd.AttachOutputParm(buf);
					} else {
						// The buffer size is 4 bytes for the count plus the encoded length of each
						// string, so the count and every string fit exactly.
						int i, l = 4;
						for (i=0; i<tableColumns.length; i++) {
							l += CompUnicodeString.GetEncodedLength(tableColumns[i]);
						}
						IntelByteBuffer ibb = new IntelByteBuffer(l);
						ibb.WriteLONG(tableColumns.length);
						for (i=0; i<tableColumns.length; i++) {
							ibb.WriteCompUnicode(tableColumns[i]);
						}
						cmd.AttachOutputParm(ibb.GetBuffer());
					}
					// Get the class type data
					String[] classTypes = obj.getClassTypes();
					if (classTypes == null) {
						byte[] buf = new byte[4];
						IntelByteBuffer.WriteLONG(buf,0,0);
						cmd.AttachOutputParm(buf);
					} else {
						int i, l = 4;
						for (i=0; i<classTypes.length; i++) {
							l += CompUnicodeString.GetEncodedLength(classTypes[i]);
						}
						IntelByteBuffer ibb = new IntelByteBuffer(l);
						ibb.WriteLONG(classTypes.length);
						for (i=0; i<classTypes.length; i++) {
							ibb.WriteCompUnicode(classTypes[i]);
						}
						cmd.AttachOutputParm(ibb.GetBuffer());
					}
					// Get the user data
					int l = CompUnicodeString.GetEncodedLength(obj.getUser());
					// The user string is written with no count prefix, unlike the two lists before
					// it.
					IntelByteBuffer ibb = new IntelByteBuffer(l);
					ibb.WriteCompUnicode(obj.getUser());
					cmd.AttachOutputParm(ibb.GetBuffer());
					// Get the timeout
					ibb = new IntelByteBuffer(4);
					// The timeout goes out as one 4-byte value.
					ibb.WriteLONG(obj.getCommandTimeout());
					cmd.AttachOutputParm(ibb.GetBuffer());
					// Get the List of waiting Object IDs and join the pending list back in
					Vector ids = obj.getObjectIDs();
					long[] pendingIds = obj.getPendingObjectIDs().GetValues();
					// Each ID takes 8 bytes after a 4-byte count. For example, 3 waiting and 2
					// pending give 4 + 24 + 16 = 44 bytes and a count of 5. Pending IDs follow the
					// waiting ones, and the two lists are joined with no merging.
					l = 4 + (8 * ids.size()) + (8 * pendingIds.length);
					ibb = new IntelByteBuffer(l);
					ibb.WriteLONG(ids.size() + pendingIds.length);
					int idx;
					for (idx=0; idx < ids.size(); idx++) {
						Long oid = (Long)ids.elementAt(idx);
						ibb.WriteLong64(oid.longValue());
					}
					for (idx=0; idx < pendingIds.length; idx++) {
						ibb.WriteLong64(pendingIds[idx]);
					}
					cmd.AttachOutputParm(ibb.GetBuffer());
					// Get the List of deleted IDs
					long[] deletedIds = obj.getDeletedObjectIDs().GetAllKeys();
					// Only the object IDs, which are the table keys, are sent; the stored unique
					// IDs are not.
					l = 4 + (8 * deletedIds.length);
					ibb = new IntelByteBuffer(l);
					ibb.WriteLONG(deletedIds.length);
					for (idx=0; idx < deletedIds.length; idx++) {
						ibb.WriteLong64(deletedIds[idx]);
					}
					cmd.AttachOutputParm(ibb.GetBuffer());
				}
			}
			cmd.SetReturnCode(0L);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}

	/**
	 * Writes each record's status, flags, query, class types, user, timeout and queued IDs to the
	 * debug trace, holding the record's monitor for each one.
	 */
	public static void RasDump() {
		Vector v = ServiceDeskInventoryObject.getAllInventoryObjects();
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			ServiceDeskInventoryObject obj = (ServiceDeskInventoryObject) e.nextElement();
			synchronized (obj) {
				String sn = obj.getServerName();
				if (obj.getOffline() == false) {
					TWGRas.debug(1073741824L,sn + ": Status = On-line");
				} else {
					TWGRas.debug(1073741824L,sn + ": Status = Off-line");					
				}
				if (obj.isPaused() == false) {
					TWGRas.debug(1073741824L,sn + ": Paused = false");
				} else {
					TWGRas.debug(1073741824L,sn + ": Paused = true");					
				}
				if (obj.isInProgress() == false) {
					TWGRas.debug(1073741824L,sn + ": In Progress = false");
				} else {
					TWGRas.debug(1073741824L,sn + ": In Progress = true");					
				}
				String[] tableColumns = obj.getTableColumnNames();
				if (tableColumns != null) {
					for (int i=0; i<tableColumns.length; i++) {
						TWGRas.debug(1073741824L,sn + ": Table/Column = " + tableColumns[i]);
					}
				}
				String[] classTypes = obj.getClassTypes();
				if (classTypes != null) {
					for (int i=0; i<classTypes.length; i++) {
						TWGRas.debug(1073741824L,sn + ": Class Type = " + classTypes[i]);
					}
				}
				TWGRas.debug(1073741824L,sn + ": User = " + obj.getUser());
				TWGRas.debug(1073741824L,sn + ": Timeout = " + obj.getCommandTimeout());

				// Merge pending and waiting to send lists and display
				LongValueSet lvs = new LongValueSet();
				// Waiting and pending IDs are inserted into one LongValueSet so they appear as a
				// single logged list.
				Vector ids = obj.getObjectIDs();
				long[] pendingIds = obj.getPendingObjectIDs().GetValues();
				int i;
				for (i=0; i < ids.size(); i++) {
					Long oid = (Long)ids.elementAt(i);
					lvs.InsertValue(oid);
				}
				for (i=0; i < pendingIds.length; i++) {
					lvs.InsertValue(pendingIds[i]);
				}
				TWGRas.debug(1073741824L,sn + ": Waiting to send inventory for " + lvs.toString());
				// A fresh set is used so the delete list does not include the inventory IDs logged
				// above.
				lvs = new LongValueSet();
				long[] deletedIds = obj.getDeletedObjectIDs().GetAllKeys();
				for (i=0; i < deletedIds.length; i++) {
					lvs.InsertValue(deletedIds[i]);
				}
				TWGRas.debug(1073741824L,sn + ": Waiting to send deletes for " + lvs.toString());
			}
		}
	}
	
	/**
	 * Replies with one byte: 1 only when a record exists for the server and it is paused,
	 * otherwise 0.
	 */
	class DiagInventoryPaused implements Runnable {
		Command cmd;
		
		DiagInventoryPaused(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		
		public void run() {
			String s = IntelByteBuffer.ReadCompUnicode(cmd.InputParm(0),0);
			byte[] buf = new byte[1];
			buf[0] = 0;
			ServiceDeskInventoryObject inv = ServiceDeskInventoryObject.Find(s);
			if (inv != null && inv.isPaused()) {
				buf[0] = 1;
			}
			cmd.AttachOutputParm(buf);
			cmd.SetReturnCode(0L);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}
	
	
	// DCT_GET_MAPPED_COLUMN_VALUE
	class GetMappedColumnValue implements Runnable {
		/**
		 * Expects parm 0 to be a locale string and each later parm to be a table.column.value
		 * entry. It replies with the translated value of each entry whose column is mapped.
		 */
		Command cmd;
		GetMappedColumnValue(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		public void run() {
			TWGRas.debug(1073741824L,"GetMappedColumnValue ");
			/* We expect to have at least 2 parameters: */
			/* the locale string and a table.column name */
			
			String localeString = ServiceDeskUtil.readStringFromCommand(cmd, 0);
			// The locale is split on underscores into language, country and variant, and missing
			// parts become empty strings. For example, "fr_CA" gives language fr, country CA and
			// an empty variant.
			TWGRas.debug(1073741824L,"localeString is " + localeString);
			
			// Split the locale string into language, country and variant
			StringTokenizer stringToken = new StringTokenizer(localeString, "_");
			String languageString = stringToken.nextToken();
			String countryString = null;
			String variantString = null;
			if (stringToken.hasMoreElements()){
				countryString = stringToken.nextToken();
				if (stringToken.hasMoreElements()) {
					variantString = stringToken.nextToken();
				}
			}
			if (countryString == null) countryString = "";
			if (variantString == null) variantString = "";
			Locale locale = new Locale(languageString, countryString, variantString);
			TWGRas.debug(1073741824L,"locale is " + locale.toString());
			
			// One entry per parm after the locale. For example, three parms give two entries.
			String[] table_column_value = new String[cmd.NumInputParms()-1];
			for (int i=1; i<cmd.NumInputParms(); i++) {
				table_column_value[i-1] = ServiceDeskUtil.readStringFromCommand(cmd, i);
				TWGRas.debug(1073741824L,"  - " + table_column_value[i-1]);
			}
			// Each entry is split on dots. For example, "T.C.V" gives table T, column C and value
			// V.
			for (int i=0; i<table_column_value.length; i++){
				stringToken = new StringTokenizer(table_column_value[i], ".");
				String tableName = stringToken.nextToken();
				String columnName = null;
				String columnValue = null;
		
				if (stringToken.hasMoreElements()) {
					columnName = stringToken.nextToken();
					if (stringToken.hasMoreElements()) {
						columnValue = stringToken.nextToken();
					}
				}
				
				// An entry with no column part is skipped and adds nothing to the reply.
				if (columnName != null) {
					try {
						TWGDatabaseTable dbTable = TWGDatabaseTable.getTable(tableName);
						String tableClassName = dbTable.getShortClassName();
						TWGRas.debug(1073741824L,"The table class name is " + tableClassName);
						TWGDbColumn column = dbTable.getColumn(columnName);
						if (column.isMappedColumn()) {
							TWGRas.debug(1073741824L,columnName + " is a mappable column");
							// The resource key is built from the table's short class name, not the
							// table name given in the entry.
							String resourceName = "ColumnValue." + tableClassName + "." + columnName + "." + columnValue;
							String translatedString = dbTable.getBundleString(resourceName, locale); 
							if (translatedString != null) {
								TWGRas.debug(1073741824L,"Translated string for " + table_column_value[i] + " is " + translatedString);
								// The translation is attached as named data keyed by the full
								// original entry string, so the caller can match it to its
								// request.
								ServiceDeskUtil.addNamedDataValueToCommand(cmd, table_column_value[i], new TWGString(translatedString), false);
							} else {
								TWGRas.debug(1073741824L,"Translated string for " + table_column_value[i] + " is null ");
							}
						} else {
							TWGRas.debug(1073741824L,columnName + " is not a mappable column");
						}
						
					} catch (TWGDbException ex) {
						// A failure on one entry is only logged. The loop goes on with the next
						// entry, and the reply still returns 0.
						TWGRas.debug(1073741824L,"Could not find database table " + tableName);
					} catch (MissingResourceException ex) {
						TWGRas.debug(1073741824L,"Missing resource exception for " + table_column_value[i]);
						 
					}
				}
				
			}

			TWGRas.debug(1073741824L," return success");
			cmd.SetReturnCode(0L);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}
	
	// DCT_ISCOLUMNMAPPED
	class IsColumnMapped implements Runnable {
		Command cmd;
		IsColumnMapped(Command cmd) {
			this.cmd = cmd;
			cmd.PostponeReply();
		}
		/**
		 * Every parm, starting at parm 0, is a table.column name. For each one, a named value
		 * "MAPPED" or "NOT MAPPED" is attached, keyed by that name.
		 */
		public void run() {
			TWGRas.debug(1073741824L,"IsColumnMapped");
		
			String[] table_column_name = new String[cmd.NumInputParms()];
			for (int i=0; i<cmd.NumInputParms(); i++) {
				table_column_name[i] = ServiceDeskUtil.readStringFromCommand(cmd, i);
				TWGRas.debug(1073741824L,"  - " + table_column_name[i]);
			}
			for (int i=0; i<table_column_name.length; i++){
				StringTokenizer stringToken = new StringTokenizer(table_column_name[i], ".");
				String tableName = stringToken.nextToken();
				String columnName = null;
		
				if (stringToken.hasMoreElements()) {
					columnName = stringToken.nextToken();
				}
				
				// Names without a column part are skipped, and a table that cannot be found only
				// logs, so those entries get no output value.
				if (columnName != null) {
					try {
						TWGDatabaseTable dbTable = TWGDatabaseTable.getTable(tableName);
						TWGDbColumn column = dbTable.getColumn(columnName);
						if (column.isMappedColumn()) {	
							// MAPPED found
							ServiceDeskUtil.addNamedDataValueToCommand(cmd, table_column_name[i], new TWGString("MAPPED"), false);
						} else {
							// UNMAPPED found
							ServiceDeskUtil.addNamedDataValueToCommand(cmd, table_column_name[i], new TWGString("NOT MAPPED"), false);
						}
						
					} catch (TWGDbException ex) {
						TWGRas.debug(1073741824L,"Could not find database table " + tableName);
					}
				}
			}
			cmd.SetReturnCode(0L);
			ServiceDeskServer.sendPostponedReply(cmd);
		}
	}
}
