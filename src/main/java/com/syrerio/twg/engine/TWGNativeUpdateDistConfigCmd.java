package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * <p>This class is used to update objects in a agent/server
 * The format for the data will be:
 * </p>
 * <p><b>Command Name:</b> 	 0x00000301 UpdateDistConfigObject</p>
 * <hr>
 * <pre>
 * Each input parameter is one configuration record (see addRecord).
 * Output parameter 0 = one success byte per record
 * Output parameter 1 = 16 bytes hashcode from the agent
 * </pre>
 * @see TWGDistConfigRecord
 *
 */
class TWGNativeUpdateDistConfigCmd extends Command {

	/**
	 * The object being represented by this record represents a group.  If this
	 * bit is not set, then the object represents a managed node.
	 */
	private static final int DCFGMGR_FLAGS_ISGROUP         =   0x00000001;

	/**
	 * The object being represented by this record represents a system unique
	 * ID.
	 */
	private static final int DCFGMGR_FLAGS_ISSYSTEM        =   0x00000002;

	/**
	 * This record is no longer associated with any objects and is to be deleted.
	 */
	private static final int DCFGMGR_FLAGS_ISDELETED       =   0x00000004;

	/**
	 * Returned when the command has been completed successfully.
	 */
	public static final long RETURN_CODE_SUCCESS    = 0;
	/**
	 * Returned when the command fails because the module does not support this operation.
	 */
	public static final long RETURN_CODE_UNSUPPORTED  = 1;
	/**
	 * Returned when the command fails because one or more of the input parameters are bad.
	 */
	public static final long RETURN_CODE_BAD_PARAM    = 2;

	// ----------------------------------------------------------
	// Offsets into the configuration parameter block for each
	// of the records sent by this class
	// ----------------------------------------------------------
	private static final int CFGREC_OBJID_OFF       = 0;  /* Object ID */
	private static final int CFGREC_FLAGS_OFF       = 4;  /* If the ID represents a group or node */
	private static final int CFGREC_SERVERUI_OFF    = 8;  /* Unique ID of the originating server */
	private static final int CFGREC_OFFRECID_OFF    = 16; /* Offset of the record ID */
	private static final int CFGREC_OFFRECDATA_OFF  = 20; /* Offset of the data record */
	private static final int CFGREC_LENRECDATA_OFF  = 24; /* Length of data record */
	private static final int CFGREC_HASHCODE_OFF    = 28; /* Hashcode of the data record */
	/**
	 * Same header layout as in TWGNativeGetDistConfigCmd; both classes must change together.
	 */
	private static final int CFGREC_HEADER_LEN      = 44;

	/**
	 * Contructor used when adding records from the server.
	 *
	 * @param ipc_path 	The IPC path of this dmn
	 */
	TWGNativeUpdateDistConfigCmd(String ipc_path)
	{
		// 769 is 0x301, the UpdateDistConfigObject command code.
		super(769L);

		if (ipc_path.endsWith("SvcMgr")) {
			SetDestinationAddress(ipc_path);
		} else {
			SetDestinationAddress(ipc_path + "::" + "SvcMgr");
		}
	}

	/**
	 * Diffs the server records against the agent record list: changed or missing records are sent
	 * as updates, and agent records unknown to the server are sent as deletes.
	 */
	TWGNativeUpdateDistConfigCmd(TWGDistConfigRecordHashcode srv_recs[],
			byte agt_rec_buf[], int agt_rec_off, String ipc_path)
	{
		// Call the constructor that sets the service manager address
		this(ipc_path);

		/* Get agent records by type and count so we can do our matches */
		int cnt = IntelByteBuffer.ReadLONG(agt_rec_buf, agt_rec_off + 0);
		// The stored offset is relative to agt_rec_off, so the block start is added to it.
		int off = IntelByteBuffer.ReadLONG(agt_rec_buf, agt_rec_off + 4) + agt_rec_off;
		// Each agent record takes at least 24 bytes of the buffer
		int avail = agt_rec_buf.length - off;
		// A negative count or offset, or an offset past the buffer end, disables matching; the
		// count is also capped by assuming a 24 byte minimum per record, e.g. 100 bytes left
		// allows at most 4.
		if (cnt < 0 || off < 0 || avail < 0) {
			cnt = 0;
		} else if (cnt > avail / 24) {
			cnt = avail / 24;
		}
		long obj_ids[] = new long[cnt];
		String rec_ids[] = new String[cnt];
		byte rec_hashcodes[][] = new byte[cnt][];
		boolean rec_found[] = new boolean[cnt];
		// Agent records: object ID (4), string offset (4), hashcode (16), record ID
		for (int i = 0; i < cnt; i++) {
			// Get the object ID
			obj_ids[i] = IntelByteBuffer.ReadLONG(agt_rec_buf, off);
			// The 16 byte hashcode sits at bytes 8 to 23 of each agent record.
			rec_hashcodes[i] = IntelByteBuffer.ReadCHARArray(agt_rec_buf, off + 8, 16);

			// Get the string offset
			int stroff = IntelByteBuffer.ReadLONG(agt_rec_buf, off + 4);
			// stroff is relative to the current record; the next record starts right after the ID
			// string. Without a string, the record is the fixed 24 bytes.
			if ( stroff > 0 )
			{
				rec_ids[i] = IntelByteBuffer.ReadUTF8(agt_rec_buf, off + stroff);
				off += stroff + IntelByteBuffer.GetUTF8Length(rec_ids[i]);
			}
			else
			{
				rec_ids[i] = "";
				off += 24;
			}
			rec_found[i] = false;
		}

		/* Update the records from server list and in an inner loop
		 * compare them to the records from the agent
		 */

		for (int i = 0; i < srv_recs.length; i++)
		{
			// If there are no records from the agent, than all records
			// on the server should be sent over
			boolean matched = false;
			boolean is_good = false;
			int found_index = -1;
			// Only the first agent record with the same object ID and record ID is used; later
			// duplicates are treated as unmatched and get deleted.
			for (int j = 0; !matched && j < cnt; j++) {
				if (obj_ids[j] == srv_recs[i].getObjectID() &&
						rec_ids[j].equals(srv_recs[i].getRecordID()))
				{
					matched = true;
					// A match has been found between the agent and the server
					// Two things can happen, a: The data record has changed
					// b: The date record has not changed
					// if (a) the record will be updated with the new data
					// if (b) nothing is sent for it
					found_index = j;

					// Compare Hashcode of the agent with the hashcode from the server
					byte hc[] = srv_recs[i].getHashcode();
					// The hashcodes must be exactly 16 bytes; a shorter one throws
					// ArrayIndexOutOfBoundsException.
					if (hc[0]==rec_hashcodes[j][0] && hc[1]==rec_hashcodes[j][1] &&
							hc[2]==rec_hashcodes[j][2] && hc[3]==rec_hashcodes[j][3] &&
							hc[4]==rec_hashcodes[j][4] && hc[5]==rec_hashcodes[j][5] &&
							hc[6]==rec_hashcodes[j][6] && hc[7]==rec_hashcodes[j][7] &&
							hc[8]==rec_hashcodes[j][8] && hc[9]==rec_hashcodes[j][9] &&
							hc[10]==rec_hashcodes[j][10] && hc[11]==rec_hashcodes[j][11] &&
							hc[12]==rec_hashcodes[j][12] && hc[13]==rec_hashcodes[j][13] &&
							hc[14]==rec_hashcodes[j][14] && hc[15]==rec_hashcodes[j][15])
					{
						is_good = true;
					}
					else
					{
						is_good = false;
					}
				}
			}

			if (matched) {
				rec_found[found_index] = true;
			}

			// If the record was not found on the agent or if its
			// hash code doesnt match the record delivered from the
			// agent, then update the agent record
			if (!matched || !is_good) {
				// Also reached when cnt is 0, so every server record is sent.
				addUpdateRecord(srv_recs[i]);
			}
		}
		// And we also delete the agent records the server does not have
		for (int i = 0; i < cnt; i++) {
			if (!rec_found[i]) {
				addDeleteRecord(obj_ids[i], rec_ids[i]);
			}
		}
	}

	/**
	 * <p>addUpdateRecord.  Used to add a record to be updated on
	 * the endpoint.  A record without data is added as a delete.</p>
	 */
	void addUpdateRecord(TWGDistConfigRecordHashcode rec)
	{
		/* Fill in record buffer. */
		byte recbuf[] = rec.getDataRecord();

		// A server record with no data becomes a delete request.
		if (recbuf != null) {
			// compute the hashcode from the current data
			rec.computeRecordHashcode(recbuf, 0, recbuf.length);
			addRecord(rec.getObjectID(), rec.getRecordID(),
					rec.isGroupID() ? DCFGMGR_FLAGS_ISGROUP : DCFGMGR_FLAGS_ISSYSTEM,
							recbuf, rec.getHashcode());
		} else {
			addDeleteRecord(rec.getObjectID(), rec.getRecordID());
		}
	}

	/**
	 * <p>addDeleteRecord.  Used to add a record information that
	 * we want to delete from the object.  This information will
	 * be used to construct a unique key to retrieve the record.
	 * For each property a separate record will be added.</p>
	 */
	void addDeleteRecord(long obj_id, String rec_id)
	{
		addRecord(obj_id, rec_id, DCFGMGR_FLAGS_ISDELETED, null, null);
	}

	private static byte[] server_uid = null;

	/**
	 * Adds one record as input parameter: a CFGREC_HEADER_LEN byte header,
	 * then the record ID, then the optional data.
	 */
	void addRecord(long obj_id, String rec_id, int flags, byte data[], byte hashcode[])
	{
		// Get the local system unique ID once
		if (server_uid == null) {
			try {
				server_uid = ServiceNode.LocalUniqueID();
			} catch (ServiceNodeException snx) {
				TWGRas.error(4L, "Unable to get system unique ID");
			    // Like the get command, the record is dropped silently, which shifts the indexes
			    // that the result getters below expect.
			    return;
			}
		}

		int rec_id_len = IntelByteBuffer.GetUTF8Length(rec_id);
 	    int len = CFGREC_HEADER_LEN + rec_id_len;
 	    if (data != null)
 	    	len += data.length;
 	    
 	    byte buf[] = new byte[len];
		// Fill in the header, record ID and data
		IntelByteBuffer.WriteULONG(buf, obj_id, CFGREC_OBJID_OFF);
		IntelByteBuffer.WriteLONG(buf, flags, CFGREC_FLAGS_OFF);
		System.arraycopy(server_uid, 0, buf, CFGREC_SERVERUI_OFF, 8);
		// The record ID always starts right after the header; the data offset and length stay 0
		// when there is no data.
		IntelByteBuffer.WriteLONG(buf, CFGREC_HEADER_LEN, CFGREC_OFFRECID_OFF);
		IntelByteBuffer.WriteUTF8(buf, rec_id, CFGREC_HEADER_LEN);
		if (data != null) {
			IntelByteBuffer.WriteLONG(buf, CFGREC_HEADER_LEN + rec_id_len, CFGREC_OFFRECDATA_OFF);
			IntelByteBuffer.WriteLONG(buf, data.length, CFGREC_LENRECDATA_OFF);
			System.arraycopy(data, 0, buf, CFGREC_HEADER_LEN + rec_id_len, data.length);
		}
		if (hashcode != null) {
			// Exactly 16 bytes are copied, so a shorter hashcode array throws.
			System.arraycopy(hashcode, 0, buf, CFGREC_HASHCODE_OFF, 16);
		}

		AttachInputParm(buf);
	}

	// =======================================================================
	// Support for reparsing results

	/**
	 * Returns the 16 bytes hashcode from output parameter 1, or null
	 * if it is shorter.
	 */
	byte[] getAgentHashcode()
	{
		if (OutputParmLength(1) >= 16) {
			byte hc[] = new byte[16];
			System.arraycopy(OutputParm(1), 0, hc, 0, 16);
			return hc;
		} else {
			return null;
		}
	}

	/**
	 * Indicates whether the record at the given index was updated.
	 *
	 * @param index Index of the record in output parameter 0
	 */
	boolean isUpdateSuccessful(int index)
	{
		// One result byte per input parameter, in attach order; a missing byte counts as failure.
		if (OutputParmLength(0) <= index)
			return false;

		// A non zero value indicates a successful update
		return (OutputParm(0)[index] != 0);
	}

	long getUpdateObjectID(int index)
	{
		// Input parameters shorter than a header return 0, null or false from these getters.
		if (InputParmLength(index) < CFGREC_HEADER_LEN)
			return 0;

		return IntelByteBuffer.ReadULONG(InputParm(index), CFGREC_OBJID_OFF);
	}

	String getUpdateRecordID(int index)
	{
		// The string follows the header
		if (InputParmLength(index) < CFGREC_HEADER_LEN)
			return null;

		return IntelByteBuffer.ReadUTF8(InputParm(index), CFGREC_HEADER_LEN);
	}

	boolean isUpdateDelete(int index)
	{
		if (InputParmLength(index) < CFGREC_HEADER_LEN)
			return false;

		// Bit 4 is DCFGMGR_FLAGS_ISDELETED, the flag addDeleteRecord sets.
		return (IntelByteBuffer.ReadLONG(InputParm(index), CFGREC_FLAGS_OFF)&4) != 0;
	}
}
