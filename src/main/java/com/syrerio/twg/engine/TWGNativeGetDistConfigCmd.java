package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

/**
 * <p>Used to collect distribution configuration records from the
 * agent/server and return them as TWGDistConfigRecord objects.</p>
 * <p>
 * For native clients different constants and rules are used.
 * </p>
 * <p><b>Command Name:</b>  0x00000302 GetDistConfigRecord</p>
 * <hr>
 * <pre>
 * Each input parameter:
 *   8 bytes  server unique ID
 *   4 bytes  object ID
 *   variable record ID (UTF8)
 * </pre>
 */
class TWGNativeGetDistConfigCmd extends Command {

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

	/**
	 * The object being represented by this record represents a group.  If this
	 * bit is not set, then the object represents a managed node.
	 */
	public static final int DCFGMGR_FLAGS_ISGROUP         =   0x00000001;
	/**
	 * The object being represented by this record represents a system unique
	 * ID.
	 */
	public static final int DCFGMGR_FLAGS_ISSYSTEM        =   0x00000002;

	/**
	* This record is no longer associated with any objects and is to be deleted.
	*/
	public static final int DCFGMGR_FLAGS_ISDELETED       =   0x00000004;

	/**
	* The data record is owned by the agent.
	*/
	public static final int DCFGMGR_FLAGS_ISAGENTOWNED    =   0x00000008;


	/**
	 * Cached for the whole JVM and shared with every instance; it stays null while
	 * ServiceNode.LocalUniqueID() keeps failing, so each call retries.
	 */
	private static byte[] server_uid = null;

	// Offsets into a returned configuration record
	private static final int CFGREC_OBJID_OFF       = 0;
	private static final int CFGREC_FLAGS_OFF       = 4;
	private static final int CFGREC_SERVERUI_OFF    = 8;
	private static final int CFGREC_OFFRECID_OFF    = 16;
	private static final int CFGREC_OFFRECDATA_OFF  = 20;
	private static final int CFGREC_LENRECDATA_OFF  = 24;
	private static final int CFGREC_HASHCODE_OFF    = 28;
	/**
	 * Fixed header size: the record ID starts right after it, at byte 44, and the hashcode
	 * occupies bytes 28 to 43.
	 */
	private static final int CFGREC_HEADER_LEN      = 44;

	/**
	 * Construct a new TWGNativeGetDistConfigCmd object.
	 *
	 * @param ipc_path 	The IPC path of this dmn
	 */
	TWGNativeGetDistConfigCmd(String ipc_path)
	{
		// 770 is 0x302, the GetDistConfigRecord command code named in the class comment.
		super(770L);

		// Paths that already end in SvcMgr are used as given, so the service manager suffix is
		// never appended twice.
		if (ipc_path.endsWith("SvcMgr")) {
			SetDestinationAddress(ipc_path);
		} else {
			SetDestinationAddress(ipc_path + "::" + "SvcMgr");
		}
	}

	/**
	 * <p>addGetRequest.  Used to add a record information we want to collect
	 * from the object.  This information will be used to construct
	 * a unique key to retrieve the record.  For each record a
	 * separate input parameter will be added.</p>
	 * <p>The format of a input parameter will be:<br>
	 * <b>Offset0</b> &nbsp; Server_UniqueID = 8 bytes<br>
	 * <b>Offset8</b> &nbsp; Object_ID = 4 bytes<br>
	 * <b>Offset12</b> &nbsp; Record_ID = variable bytes<br>
	 * </p>
	 */
	void addGetRequest(String rec_id, long obj_id)
	{
		// Get the local system unique ID once
		if (server_uid == null) {
			try {
				server_uid = ServiceNode.LocalUniqueID();
			} catch (ServiceNodeException snx) {
				TWGRas.error(4L, "Unable to get system unique ID");
			    // No input parameter is attached when the unique ID cannot be read, so the caller
			    // gets fewer records back than it asked for.
			    return;
			}
		}

		// 12 bytes of fixed prefix (8 byte server ID plus 4 byte object ID) come before the record
		// ID; a 5 byte UTF8 ID gives a 17 byte parameter.
		int len = 12 + IntelByteBuffer.GetUTF8Length(rec_id); 
 	    byte rec[] = new byte[len];

		// Server unique ID, object ID, then record ID
		System.arraycopy(server_uid, 0, rec, 0, 8);
		IntelByteBuffer.WriteULONG(rec, obj_id, 8);
		IntelByteBuffer.WriteUTF8(rec, rec_id, 12);

		AttachInputParm(rec);
	}

	/**
	 * Indicates how many records were returned.
	 * @return int
	 */
	public int numRecordsReturned()
	{
		return NumOutputParms();
	}

	/**
	 * Gives access to a given index (0 based ) to the returned record obtained
	 */
	public TWGDistConfigRecord getRecordReturned(int n)
	{
		byte r[] = OutputParm(n);
		// An empty or missing output parameter means no record was returned for that request.
		if ( r == null || r.length == 0)
			return null;

		try {
			long obj_id = IntelByteBuffer.ReadULONG(r, CFGREC_OBJID_OFF);
			// Offsets stored in the record are relative to the start of the returned buffer, not
			// to the header.
			int off = IntelByteBuffer.ReadLONG(r, CFGREC_OFFRECID_OFF);
			String rec_id = IntelByteBuffer.ReadUTF8(r, off);
			off = IntelByteBuffer.ReadLONG(r, CFGREC_OFFRECDATA_OFF);
			int len = IntelByteBuffer.ReadLONG(r, CFGREC_LENRECDATA_OFF);
			int f = IntelByteBuffer.ReadLONG(r, CFGREC_FLAGS_OFF);

			// Native OS objects are system records by default
			int flags = DCFGMGR_FLAGS_ISSYSTEM; 
			if ((f & DCFGMGR_FLAGS_ISDELETED) != 0)
				flags |= DCFGMGR_FLAGS_ISDELETED;

			// The data is passed as the whole buffer plus offset and length, not as a separate
			// copy of the data.
			return new TWGDistConfigRecord(rec_id, obj_id, flags, r, off, len);
		} catch (ArrayIndexOutOfBoundsException aioobx) {
			return null;
		}
	}
}
