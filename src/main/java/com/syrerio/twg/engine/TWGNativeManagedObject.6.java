package com.syrerio.twg.engine;
import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.pwd;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.netipc.SystemNodeItemData;

import java.io.IOException;

/**
 *  Provides a native platform to TWGManagedObject.
 *
 *  <p>This class implements the methods required for Managed
 *  Objects that represent native systems such as Windows or UNIX. 
 *  </p>
 * @see TWGPlatformProtocolManager
 * @see SystemNodeItemData
 * @see TWGManagedObject
 * @see TWGManagedObjectFactory
 * @see TWGManagedObjectAttributes
 * @see TWGNativeManagedObjectFactory
 */
public class TWGNativeManagedObject extends TWGManagedObject implements TWGDistConfigAgentUpdate, LegacyCIMSessionContext {
	private long base_unique_id;
	
	/** IntKeyTable of all known IPC Paths on the system, SystemNodeItemDatas are stored here */
	private IntKeyTable native_node_list;

	/**
	 * The clone list and the index are static, so they are shared by every instance.
	 */
	private static LongValueSet cloned_obj_ids = new LongValueSet();
	
	private static int cur_clone_index = 0;

	private String computer_name;
	/**
	 * This holds the XOR of the hashcodes of unknown agent records last saved, so the same set is
	 * reported only once.
	 */
	private byte[] unknown_rec_hashcode = new byte[16];

	private static class handleAgentResult implements DistConfigAgentResult {

		handleAgentResult() {
		}

		public void reportDistConfigAgentResult(TWGManagedObject mo, int result_code) {
			// Nothing to do at this time
		}

		public void reportDistConfigAgentRecordUpdated(TWGManagedObject mo, String rec_id, long obj_id) {
			TWGDistConfigRecordDef def = TWGDistConfigRecordDef.findByIDString(rec_id);
			if (def != null)
				def.distConfigAgentRecordUpdated(mo, obj_id);
		}

		public void reportDistConfigAgentRecordDeleted(TWGManagedObject mo, String rec_id, long obj_id) {
			TWGDistConfigRecordDef def = TWGDistConfigRecordDef.findByIDString(rec_id);
			if (def != null)
				def.distConfigAgentRecordDeleted(mo, obj_id);
		}
	}

	private void issueDistConfigSynchronizeCommands(TWGDistConfigRecordHashcode[] dcfg_recs, byte[] agt_rec_buf,
			int agt_rec_off, String dest_path, DistConfigAgentResult dcfg_rslt) {
		if (TWGRas.isTraceENGINE)
			TWGRas.entry(4L,
					new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: called for name=").append(
							getName()).toString());

		// The default handler ignores the final result code but forwards per-record updates and
		// deletes to the matching record definition.
		if (dcfg_rslt == null)
			dcfg_rslt = new handleAgentResult();

		UpdateDistConfigRecords updtcmd = null;
		GetDistConfigRecords getcmd = null;

		byte[] new_ignore_hashcode = new byte[16];

		// Parse list of records obtained from the agent
		int cnt = IntelByteBuffer.ReadLONG(agt_rec_buf, agt_rec_off + 0);
		int off = IntelByteBuffer.ReadLONG(agt_rec_buf, agt_rec_off + 4) + agt_rec_off;
		// The list starts with a record count at offset 0 and, at offset 4, the offset of the
		// first record relative to agt_rec_off. A negative count, a first offset outside the
		// buffer, or a count larger than the bytes left is rejected before any arrays are sized
		// from it.
		if (cnt < 0 || off < agt_rec_off || off > agt_rec_buf.length || cnt > agt_rec_buf.length - off) {
			TWGRas.error(4L, "Invalid record list received from agent");
			dcfg_rslt.reportDistConfigAgentResult(this, 4);
			return;
		}
		long[] obj_ids = new long[cnt];
		String[] rec_ids = new String[cnt];
		byte[][] rec_hashcodes = new byte[cnt][];
		boolean[] rec_found = new boolean[cnt];
		TWGDistConfigRecordDef[] rec_def = new TWGDistConfigRecordDef[cnt];
		int i;
		for (i = 0; i < cnt; i++) {
			// Each record has a 24-byte fixed header: object id at +0, id-string offset at +4 and
			// a 16-byte hashcode at +8. The whole header must fit in the buffer before it is read.
			if (off < 0 || off > agt_rec_buf.length - 24) {
				TWGRas.error(4L, "Invalid record list received from agent");
				dcfg_rslt.reportDistConfigAgentResult(this, 4);
				return;
			}
			obj_ids[i] = IntelByteBuffer.ReadLONG(agt_rec_buf, off);
			rec_hashcodes[i] = IntelByteBuffer.ReadCHARArray(agt_rec_buf, off + 8, 16);
			// The id-string offset is relative to the start of this record, not to agt_rec_buf.
			int stroff = IntelByteBuffer.ReadLONG(agt_rec_buf, off + 4);
			if (stroff >= agt_rec_buf.length - off) {
				TWGRas.error(4L, "Invalid record list received from agent");
				dcfg_rslt.reportDistConfigAgentResult(this, 4);
				return;
			}
			if (stroff > 0) {
				rec_ids[i] = IntelByteBuffer.ReadUTF8(agt_rec_buf, stroff + off);
				rec_def[i] = TWGDistConfigRecordDef.findByIDString(rec_ids[i]);
				// Agent-owned records are matched under this object's ObjectID rather than the id
				// the agent sent, so they line up with the server copies held for this object.
				if (rec_def[i] != null && rec_def[i].isAgentOwned())
					try {
						obj_ids[i] = ObjectID();
					} catch (InvalidObjectIDException ioidx) {
						dcfg_rslt.reportDistConfigAgentResult(this, 4);
						return;
					}
				// The next record begins right after this record's id string, so records are
				// variable length.
				off += stroff + IntelByteBuffer.GetUTF8Length(rec_ids[i]);
			} else {
				// A record with no id string keeps a null definition and is handled as an unknown
				// record in the last loop.
				rec_ids[i] = "";
				off += 24;
			}
			rec_found[i] = false;
		}
		if (TWGRas.isTraceENGINE)
			TWGRas.debug(4L,
					new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: dcfg_recs.length=").append(
							dcfg_recs.length).append(", cnt=").append(cnt).toString());

		// Check records known to the server
		for (i = 0; i < dcfg_recs.length; i++) {
			boolean matched = false;
			boolean is_good = false;
			int found_index = -1;
			// Only the first agent record with the same object id and record id is used. Later
			// duplicates stay unfound and go through the agent-only loop.
			for (int j = 0; !matched && j < cnt; j++)
				if (obj_ids[j] == dcfg_recs[i].getObjectID() && rec_ids[j].equals(dcfg_recs[i].getRecordID())) {
					matched = true;
					found_index = j;
					byte[] hc = dcfg_recs[i].getHashcode();
					// Both hashcodes are 16 bytes, and all 16 must be equal for the server copy to
					// count as current.
					if (hc[0] == rec_hashcodes[j][0] && hc[1] == rec_hashcodes[j][1] && hc[2] == rec_hashcodes[j][2]
							&& hc[3] == rec_hashcodes[j][3] && hc[4] == rec_hashcodes[j][4] && hc[5] == rec_hashcodes[j][5]
							&& hc[6] == rec_hashcodes[j][6] && hc[7] == rec_hashcodes[j][7] && hc[8] == rec_hashcodes[j][8]
							&& hc[9] == rec_hashcodes[j][9] && hc[10] == rec_hashcodes[j][10] && hc[11] == rec_hashcodes[j][11]
							&& hc[12] == rec_hashcodes[j][12] && hc[13] == rec_hashcodes[j][13] && hc[14] == rec_hashcodes[j][14]
							&& hc[15] == rec_hashcodes[j][15])
						is_good = true;
					else
						is_good = false;
				}
			if (matched)
				rec_found[found_index] = true;
			// The action depends on who owns the record. For agent-owned records the agent copy
			// wins, so the server deletes or re-fetches its own copy. For server-owned records the
			// server copy is pushed to the agent.
			if (!matched || !is_good) {
				TWGDistConfigRecordDef rd = TWGDistConfigRecordDef.findByIDString(dcfg_recs[i].getRecordID());
				if (rd == null) {
					if (TWGRas.isTraceENGINE)
						TWGRas.error(4L, new StringBuffer().append("Unknown record ID - ").append(dcfg_recs[i].getRecordID()).toString());
				} else if (rd.isAgentOwned()) {
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append(
										"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: need to update agent-owned record id=").append(
										dcfg_recs[i].getRecordID()).toString());
					// The server holds an agent-owned record that the agent no longer reports, so
					// the server drops its copy for that object.
					if (!matched) {
						// The record was deleted from the server so need to
						// notify agent of delete

						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4L,
									"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: agent record deleted from server");
						try {
							long[] id = new long[1];
							id[0] = dcfg_recs[i].getObjectID();
							rd.setRecordForObjects(id, null);
							if (dcfg_rslt != null) {
								dcfg_rslt.reportDistConfigAgentRecordDeleted(this, rd.getIDString(), id[0]);
							}
						} catch (IOException iox) {
							TWGRas.error(4L, "Error deleting record", iox);
						} catch (InvalidObjectIDException ioidx) {
							TWGRas.error(4L, "Invalid Object ID while deleting record", ioidx);
						}
					} else {
						// Need to send a request to the agent for the updated
						// record

						if (TWGRas.isTraceENGINE)
							TWGRas.debug(4L,
									"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: agent record requested");
						// Requests are batched into one lazily created command. It stays null when
						// there is nothing to fetch.
						if (getcmd == null)
							getcmd = new GetDistConfigRecords(dest_path, dcfg_rslt, this);
						getcmd.addGetRequest(dcfg_recs[i].getRecordID(), 0L);
					}
				} else {
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append(
										"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: need to update server-owned record id=").append(
										dcfg_recs[i].getRecordID()).toString());
					if (updtcmd == null)
						updtcmd = new UpdateDistConfigRecords(dest_path, dcfg_rslt, this);
					updtcmd.addUpdateRecord(dcfg_recs[i]);
				}
			}
		}

		// Check records known only to the agent & keep track of new unknown
		// records
		for (i = 0; i < cnt; i++) {
			if (!rec_found[i]) {
				if (rec_def[i] == null) {
					// Keep track of new unknown records from this agent so we
					// only report them once
					for (int j = 0; j < 16; j++)
						new_ignore_hashcode[j] = (byte) (rec_hashcodes[i][j] ^ new_ignore_hashcode[j]);

					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: Unknown record from agent - ").append(
										rec_ids[i]).toString());
				} else if (rec_def[i].isAgentOwned()) {
					// Need to send a request to the agent for the updated
					// record
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								"TWGNativeManagedObject.issueDistConfigSynchronizeCommands: agent record requested");
					if (getcmd == null)
						getcmd = new GetDistConfigRecords(dest_path, dcfg_rslt, this);
					getcmd.addGetRequest(rec_ids[i], 0L);
				} else {
					// Need to tell the agent to delete this server-owned record
					if (TWGRas.isTraceENGINE)
						TWGRas.debug(4L,
								new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: delete of server record issued : obj_id=").append(
										obj_ids[i]).append(", recid=").append(rec_ids[i]).toString());
					if (updtcmd == null)
						updtcmd = new UpdateDistConfigRecords(dest_path, dcfg_rslt, this);
					updtcmd.addDeleteRecord(obj_ids[i], rec_ids[i]);
				}
			}
		}

		// Schedule any commands and report result
		try {
			if (updtcmd != null) {
				// When both commands exist, the update is sent first and the get is chained after
				// it. The result 0 is reported here only when nothing is sent; otherwise dcfg_rslt
				// hears from the commands.
				updtcmd.setNextCommand(getcmd);
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
							new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: Sending UpdateDistConfigRecords to name=").append(
									getName()).toString());
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(updtcmd);
			} else if (getcmd != null) {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
							new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: Sending GetDistConfigRecords to name=").append(
									getName()).toString());
				TWGServerServiceNode.GetServiceNode().SendAsynchCommand(getcmd);
			} else {
				if (TWGRas.isTraceENGINE)
					TWGRas.debug(4L,
							new StringBuffer().append("TWGNativeManagedObject.issueDistConfigSynchronizeCommands: done with name=").append(
									getName()).toString());
				dcfg_rslt.reportDistConfigAgentResult(this, 0);
			}
		} catch (ServiceNodeException snx) {
			TWGRas.error(4L, "Error sending config update", snx);
			dcfg_rslt.reportDistConfigAgentResult(this, 4);
		} catch (InterruptedException ix) {
			TWGRas.error(4L, "Error sending config update", ix);
			dcfg_rslt.reportDistConfigAgentResult(this, 4);
		}

		// This runs even when sending failed, so the unknown-record set is still recorded.
		updateUnknownHashcode(new_ignore_hashcode);

		if (TWGRas.isTraceENGINE)
			TWGRas.exit(4L, "TWGNativeManagedObject.issueDistConfigSynchronizeCommands");
	}

	/**
	 * The object is saved only when the folded hashcode differs from the stored one. This keeps an
	 * unchanged set of unknown records from causing a save on every synchronize.
	 */
	private void updateUnknownHashcode(byte[] hc) {
		// See if update is different from previous emission

		boolean is_match = true;
		for (int i = 0; is_match && i < 16; i++) {
			// Have match failure, so records changed
			if (unknown_rec_hashcode[i] != hc[i])
				is_match = false;
		}

		if (!is_match) {
			// Store new hashcode so we don't see the same set of records again

			System.arraycopy(hc, 0, unknown_rec_hashcode, 0, 16);

			// Make the change to store with the Managed Object

			try {
				setSaveRequired();
				save();
			} catch (TWGPersistentObjectSaveException posx) {
				if (TWGRas.isTraceENGINE)
					TWGRas.error(4L, "Error saving record update");
			}
		}
	}

	/**
	 *  Forward Agent authentication request to the agent.
	 * 
	 *  @param uid user identification to authenticate
	 *  @param pwd password to authenticate with
	 *  @param req_id_obj object ID that will be reported with the result
	 *  @param result_listener result notification listener
	 */
	public void requestAccess(String uid, String pwd, Object req_id_obj, TWGManagedObjectActionListener result_listener) {
		// See if the managed object supports the access request command

		int obj_id = 0;
		// Keys and objects are read as parallel arrays. The first path that supports access
		// requests is used, and a key of 0 is treated as "none found".
		Object[] nodes = native_node_list.GetAllObjects();
		int[] keys = native_node_list.GetAllKeys();
		for (int i = 0; obj_id == 0 && i < nodes.length; i++) {
			SystemNodeItemData snid = (SystemNodeItemData) nodes[i];
			if (snid.isAccessRequestSupported())
				obj_id = keys[i];
		}
		if (obj_id == 0) {
			// The listener gets 1 when no path supports access requests. It gets 2 when public
			// keys are missing or the command cannot be sent.
			result_listener.actionResultNofication(this, req_id_obj, 1);
			return;
		}

		// Make sure public keys are present

		if (TWGNativeManagedObjectFactory.getPublicKeys() == null) {
			result_listener.actionResultNofication(this, req_id_obj, 2);
			return;
		}

		// Augment access request with public keys and send
		// to the agent for processing

		SendPublicKeysWithAccessRequestCommand cmd = new SendPublicKeysWithAccessRequestCommand(this, TWGNativeManagedObjectFactory.getPublicKeys(), uid, pwd, req_id_obj,
				result_listener);
		try {
			TWGServerServiceNode.GetServiceNode().SendAsynchCommand(cmd);
			return;
		} catch (ServiceNodeException snx) {
			result_listener.actionResultNofication(this, req_id_obj, 2);
			return;
		} catch (InterruptedException ix) {
			result_listener.actionResultNofication(this, req_id_obj, 2);
			return;
		}

	}

	public String getComputerName() {
		return computer_name;
	}

	private String getStateString() {
		// Any state value outside 1 to 6 is shown as UNKNOWN.
		String state = "UNKNOWN";

		switch (getState()) {
		case 1:
			state = "INDETERMINATE";
			break;
		case 2:
			state = "OFFLINEERR";
			break;
		case 3:
			state = "OFFLINE";
			break;
		case 4:
			state = "ONLINEERR";
			break;
		case 5:
			state = "ONLINE";
			break;
		case 6:
			state = "UNLICENSED";
			break;
		default:
			break;
		}

		return state;
	}

	private static void dumpSnidInformation(String label, TWGNativeManagedObject nmo) {
		// All output here is debug only, so the path list is not walked unless debug is enabled.
		if (TWGRas.isDebugEnabled(4L)) {
			TWGRas.debug(4L,
					new StringBuffer().append("SNID information for ").append(label).append(
							" with a name of ").append(nmo.getName()).toString());
			Object[] snidSet = nmo.native_node_list.GetAllObjects();
			TWGRas.debug(4L, new StringBuffer().append("--- Number of snid objects is ").append(
					snidSet.length).toString());
			for (int i = 0; i < snidSet.length; i++) {
				SystemNodeItemData snid = (SystemNodeItemData) snidSet[i];
				TWGRas.debug(4L,
						new StringBuffer().append("---  Object supports protocol ").append(snid.ProtocolName()).append(
								" snid address ").append(snid.ProtocolAddress()).toString());
				if (snid.IsOnline())
					TWGRas.debug(4L, "---  Object is online");
				else
					TWGRas.debug(4L, "---  Object is not online");
				if (snid.IsKnownState())
					TWGRas.debug(4L, "---  Object is in a known state");
				else
					TWGRas.debug(4L, "---  Object is not in a known state");
			}
			TWGRas.debug(4L, new StringBuffer().append("---  Object state is ").append(nmo.getStateString()).toString());
		}
	}

	/**
	 *  Changes the current active clone to next clone in the list of clones.
	 * 
	 *  <p>Once all clones exist, this routine promotes the next clone of a
	 *  managed object to be the active instance on the ipc paths (snids).
	 *  The following actions are taken:</p>
	 *  <ol>
	 *  <li>The next clone object is pulled from the list of cloned object ids.</li> 
	 *  <li>The originator object is looked up by the clone's base unique id.</li>
	 *  <li>The originator and the clone swap their snid lists and their UID's,
	 *      and both objects are updated and saved.</li>
	 *  </ol>								  
	 */
	static void switchToNextSimulatedNode() {
		try {

			// Check to see if all the clones have been created.
			IntValueSet allNMOs = TWGManagedObjectFactory.getManagedObjectSetAsIds(
					"com.syrerio.twg.engine.TWGNativeManagedObjectFactory", true);

			// Switching waits until every non-clone object has all its clones. For example, 12
			// objects with 9 clones and a clone count of 3 gives (12-9)*(3+1)=12 <= 12, so
			// switching goes ahead.
			if ((allNMOs.Length() - getNumClones()) * (TWGNativeManagedObjectFactory.getCloneCount() + 1) <= allNMOs.Length()) {
				if (TWGRas.isDebugEnabledH(4L))
					TWGRas.debug(4L,
							"TWGNativeManagedObject.switchToNextSimulateNode:  cloning finished.  Make next clone a \"real\" system.");

				// Pull an object from the clone list and tell it to fill in an
				// snid list.
				int cnt = cloned_obj_ids.Length();

				TWGRas.debug(4L,
						new StringBuffer().append("Number of cloned objects is ").append(cnt).toString());

				if (cnt != 0) {
					// Find next clone to promote

					cur_clone_index = (cur_clone_index + 1) % cnt;
					long swap_uid = cloned_obj_ids.GetValue(cur_clone_index);
					TWGNativeManagedObject clone_nmo;
					clone_nmo = FindByUniqueID(swap_uid);
					if (clone_nmo != null) {
						// Get SNID list from next clone to promote

						if (clone_nmo.native_node_list.Count() != 0) {
							TWGRas.debug(4L,
									new StringBuffer().append("Number of snids in cloned nmo list ").append(
											clone_nmo.native_node_list.Count()).toString());

							// Swap SNID list from original with its originator.
							TWGNativeManagedObject real_nmo;
							// A clone's base_unique_id is the unique id of the object it was
							// cloned from.
							long base_uid = clone_nmo.base_unique_id;
							real_nmo = FindByUniqueID(base_uid);
							if (real_nmo != null) {
								if (real_nmo.native_node_list.Count() != 0) {
									TWGRas.debug(4L,
											new StringBuffer().append(
													"Number of snids in real nmo list ").append(real_nmo.native_node_list.Count()).toString());

									// SWAP to make clone the master copy
									TWGRas.debug(4L,
											new StringBuffer().append(
													"Swapping UID=").append(Long.toHexString(base_uid)).append(
													" with UID=").append(Long.toHexString(swap_uid)).toString());

									if (TWGRas.isDebugEnabled(4L)) {
										dumpSnidInformation("before clone", clone_nmo);
										dumpSnidInformation("before real", real_nmo);
									}

									// swap real and clone
									IntKeyTable nl = real_nmo.native_node_list;

									// Only the path lists and unique ids are exchanged. Each
									// object keeps its other state.
									real_nmo.native_node_list = clone_nmo.native_node_list;
									clone_nmo.native_node_list = nl;

									// rename ids to do a swap
									real_nmo.SetUniqueID(0L, false, false);
									clone_nmo.SetUniqueID(base_uid, false, false);
									real_nmo.SetUniqueID(swap_uid, false, false);

									// Update original attributes
									real_nmo.UpdateBestIPCPath();
									real_nmo.updateAttributes();
									try {
										real_nmo.saveAndUpdateIfNeeded();
									} catch (TWGPersistentObjectSaveException posx) {
										if (TWGRas.isTraceENGINE)
											TWGRas.error(4L, "Error saving real_nmo");
									}

									real_nmo.CheckAndUpdateState();

									// Update clone attributes
									clone_nmo.UpdateBestIPCPath();
									clone_nmo.updateAttributes();
									try {
										clone_nmo.saveAndUpdateIfNeeded();
									} catch (TWGPersistentObjectSaveException posx) {
										if (TWGRas.isTraceENGINE)
											TWGRas.error(4L, "Error saving clone_nmo");
									}
									clone_nmo.CheckAndUpdateState();

									if (TWGRas.isDebugEnabled(4L)) {
										dumpSnidInformation("after clone", clone_nmo);
										dumpSnidInformation("after real", real_nmo);
									}

								} else {
									TWGRas.debug(4L, "real_nmo.native_node_list.count == 0");
								}
							}
						} else {
							TWGRas.debug(4L, "clone_nmo.native_node_list.count == 0");
						}
					}
				}
			} else {
				if (TWGRas.isDebugEnabledH(4L))
					TWGRas.debugH(4L,
							new StringBuffer().append(
									"TWGNativeManagedObject.switchToNextSimulatedNode:" + " not yet ready to switch clones. "
											+ " total count number of systems expected = ").append(
									(allNMOs.Length() - getNumClones()) * (TWGNativeManagedObjectFactory.getCloneCount() + 1))
									.append(
											" total number of systems = ").append(allNMOs.Length()).append(
											" number of clones = ").append(getNumClones()).append(
											" number of clones per system = ").append(TWGNativeManagedObjectFactory.getCloneCount()).toString());
			}
		} catch (ManagedObjectFactoryUnregisteredClassException MOFUnregisteredEx) {
			TWGRas.error(4L,
					"TWGNativeManagedObject.switchToNextSimulatedNode: no TWGNativeManagedObjectFactory registered!");
		}
	}

	static int getNumClones() {
		return cloned_obj_ids.Length();
	}

	/**
	 *  Add this Managed Object to database
	 * 
	 *  @see DatabaseInterface
	 */
	public void addDatabaseRecord() {
		// Nothing is written while the database is inactive. The base record is added before the
		// detailed and OS records are updated.
		if (!TWGDatabase.isActive())
			return;
		super.addDatabaseRecord();
		updateDatabaseRecord(false);
		updateOSDatabaseRecord(false);
	}
}
