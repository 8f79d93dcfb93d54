/*
 * Carries a custom inventory collection request for one managed object to the "TWGInv"
 * destination. It holds the base tables to collect, whether to raise events on success or failure,
 * whether to log results, and a task name. The sender fills the fields through the setters and
 * calls Set, which packs them with Serialize into an input parameter. Each getter first runs
 * Unset, which reads input parameter 0 and loads the fields back through Deserialize, so both
 * methods must keep the same field order.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandCompleteListener;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.util.ArrayList;

/**
 * Command sent to the inventory service to collect a chosen set of base
 * tables for one managed object, with flags for events on success or
 * failure and for logging the results.
 */

public class TWGInvCustomCollectionCommand extends Command {
	public static final int INVENTORY_CUSTOM_COLLECTION_CMD = 0x00555500;

	ArrayList basetablestocollect = null;

	boolean eventonsuccess = false;

	boolean eventonfailure = false;

	boolean logresults = false;

	/**
	 * Stays -1 until a managed object id is given through the constructor or SetMoid.
	 */
	Long moid = new Long(-1);

	String taskname = new String("");

	boolean isunset = false;

	public TWGInvCustomCollectionCommand() {
		super(INVENTORY_CUSTOM_COLLECTION_CMD);
		SetDestinationAddress("TWGInv");
	}

	public TWGInvCustomCollectionCommand(CommandCompleteListener ccl) {
		super(INVENTORY_CUSTOM_COLLECTION_CMD, ccl);
		SetDestinationAddress("TWGInv");
	}

	public TWGInvCustomCollectionCommand(long md, CommandCompleteListener ccl) {
		super(INVENTORY_CUSTOM_COLLECTION_CMD, ccl);
		SetDestinationAddress("TWGInv");
		moid = new Long(md);
	}

	public void SetTaskName(String tname) {
		taskname = tname;
	}

	public void SetSuccessEventEnabled(boolean toset) {
		eventonsuccess = toset;
	}

	public void SetFailureEventEnabled(boolean toset) {
		eventonfailure = toset;
	}

	public void SetLogEnabled(boolean logenabled) {
		logresults = logenabled;
	}

	/**
	 * Leaves a fresh list in every case, empty when arrlist is null. Each element must be a
	 * TWGInvObject, and only its caption and token name carry over into a TWGInvBaseTableObject.
	 */
	public void SetCollectionArray(ArrayList arrlist) {
		basetablestocollect = new ArrayList();
		if (arrlist != null) {
			TWGInvObject[] invobjarr = new TWGInvObject[arrlist.size()];
			arrlist.toArray(invobjarr);
			for (int i = 0; i < invobjarr.length; i++) {
				long flags = 0;
				TWGInvObject invobj = invobjarr[i];
				System.out.println(new StringBuffer().append(
						"setting the array ").append(invobj.toString())
						.toString());
				TWGInvBaseTableObject basetable = new TWGInvBaseTableObject(invobj
						.getCaption(), invobj.getTokenName());
				basetablestocollect.add(basetable);
			}
		}
	}

	public void SetBaseTables(ArrayList basetab) {
		// Keeps the caller's list itself, so later changes to that list show up in what Serialize
		// writes.
		basetablestocollect = basetab;
	}

	public boolean IsEventOnSuccess() {
		// Reloads the fields from input parameter 0 whenever isunset is false, which is its
		// initial value.
		if (!isunset)
			Unset();
		return eventonsuccess;
	}

	public boolean IsEventOnFailure() {
		if (!isunset)
			Unset();
		return eventonfailure;
	}

	public boolean IsLogResults() {
		if (!isunset)
			Unset();
		return logresults;
	}

	public ArrayList GetCollectionArray() {
		if (!isunset)
			Unset();
		return basetablestocollect;
	}

	/**
	 * Returns the token names in list order, or null when no table list is set.
	 */
	public ArrayList GetTableList() {
		if (!isunset)
			Unset();
		String tokname;
		int i;
		ArrayList list = null;
		if (basetablestocollect != null) {
			TWGInvBaseTableObject[] tablelist = new TWGInvBaseTableObject[basetablestocollect
					.size()];
			basetablestocollect.toArray(tablelist);
			list = new ArrayList();
			for (i = 0; i < tablelist.length; i++) {
				tokname = tablelist[i].getTokenName();
				list.add(tokname);
			}
		}
		return list;
	}

	public boolean CollectsTable(String tablename) {
		ArrayList tablist = GetTableList();
		// Matches token names with equals, so passing a table caption instead of its token name
		// finds nothing.
		if (tablist != null && tablist.contains(tablename)) {
			return true;
		} else {
			return false;
		}
	}

	public Long GetMoid() {
		if (!isunset)
			Unset();
		return moid;
	}

	public String GetTaskName() {
		if (!isunset)
			Unset();
		return taskname;
	}

	/**
	 * Builds the text through the getters, so it also reloads the fields from input parameter 0.
	 */
	public String toString() {
		int i;
		StringBuffer strbuf = new StringBuffer();
		strbuf.append(new StringBuffer().append("Taskname: ").append(GetTaskName())
				.append("for MOID: ").append(GetMoid()).append("\n")
				.toString());
		strbuf.append(new StringBuffer().append("Event on Success: ").append(
				IsEventOnSuccess()).append("\n").toString());
		strbuf.append(new StringBuffer().append("Event on Failure: ").append(
				IsEventOnFailure()).append("\n").toString());
		strbuf
				.append(new StringBuffer().append("Log Results: ").append(
						IsLogResults()).append("\n").toString());
		if (basetablestocollect != null) {
			Object[] list = basetablestocollect.toArray();
			strbuf.append("Requested Tables: ");
			for (i = 0; i < list.length; i++) {
				strbuf.append(((TWGInvBaseTableObject) list[i]).toString());
				strbuf.append(" ");
			}
			strbuf.append("\n");
		}

		return strbuf.toString();
	}

	public void SetMoid(long md) {
		moid = new Long(md);
	}

	/*
	 * Serializes the command fields and adds them as an input parameter.
	 */
	public void Set() {
		byte[] buffer = Serialize();
		AddInputParm(buffer);
	}

	/**
	 * The return value is always true.
	 */
	private boolean Unset() {
		byte[] buffer = InputParm(0);
		Deserialize(buffer);
		return true;
	}

	/**
	 * Layout: version byte, three flag bytes, 64-bit moid, task name, then the
	 * length and bytes of the compressed table list.
	 */

	public byte[] Serialize() {
		// For example, the task name "scan" reserves 1 + 3 + 8 + 4 + 2 * 5 = 26 bytes before the
		// compressed table list is added.
		int size = 0;

		size++; // version
		size += 3; // 3 chars booleans
		size += 8; // long for moid
		size += 4; // long for length of buffer;
		size += 2 * (taskname.length() + 1);
		byte[] comptables = null;
		try {
			comptables = Command.CompressObject(basetablestocollect);
			size += comptables.length;
		} catch (NotSerializableException e) {
			// When the list cannot be compressed, the length field is written as 0 and no table
			// bytes follow.
			System.out.println(new StringBuffer().append(
					"TWGInvCustomCollectionCommand.Serialize: ").append(
					e.toString()).toString());
		}
		IntelByteBuffer buf = new IntelByteBuffer(size);
		short flag = 0;
		// Deserialize reads past this byte without using its value.
		buf.WriteUCHAR(1); // version	
		if (eventonsuccess) {
			flag = 1;
		} else {
			flag = 0;
		}
		// Each flag takes one byte: 1 when set and 0 when clear.
		buf.WriteUCHAR(flag);
		if (eventonfailure) {
			flag = 1;
		} else {
			flag = 0;
		}
		buf.WriteUCHAR(flag);
		if (logresults) {
			flag = 1;
		} else {
			flag = 0;
		}
		buf.WriteUCHAR(flag);
		buf.WriteLong64(moid.longValue());
		buf.WriteCompUnicode(taskname);
		// This length prefix tells Deserialize how many bytes of compressed list to read.
		buf.WriteULONG(comptables != null ? comptables.length : 0);
		if (comptables != null)
			buf.WriteCHARArray(comptables);
		return buf.GetBuffer();
	}

	/**
	 * Reads the fields in the order Serialize wrote them; a null buffer leaves every field as it
	 * was.
	 */
	public void Deserialize(byte[] bufarr) {
		if (bufarr != null) {
			System.out.println(new StringBuffer()
					.append("Deserializing at : ").append(bufarr.length)
					.toString());
			IntelByteBuffer buf = new IntelByteBuffer(bufarr);
			if (buf != null) {
				buf.ReadUCHAR(); // version
				short onsucc = buf.ReadUCHAR();
				// Only a 1 byte sets the flag; any other value leaves the field as it was rather
				// than clearing it.
				if (onsucc == 1) {
					eventonsuccess = true;
				}
				short onfail = buf.ReadUCHAR();
				if (onfail == 1) {
					eventonfailure = true;
				}
				short logres = buf.ReadUCHAR();
				if (logres == 1) {
					logresults = true;
				}
				long md = buf.ReadLong64();
				moid = new Long(md);
				taskname = buf.ReadCompUnicode();
				long length = buf.ReadULONG();
				try {
					// The unsigned length is cast to int before the table bytes are read.
					byte[] tmpinvobj = buf.ReadCHARArray((int) length);
					// On a stream or class-loading error the exception is printed and the previous
					// table list stays in place.
					basetablestocollect = (ArrayList) Command
							.DecompressObject(tmpinvobj);
				} catch (ObjectStreamException ose) {
					System.out.println(new StringBuffer().append(
							"TWGInvCustomCollectionCommand.Deserialize ")
							.append(ose.toString()).toString());
				} catch (ClassNotFoundException cnfe) {
					System.out.println(new StringBuffer().append(
							"TWGInvCustomCollectionCommand.Deserialize ")
							.append(cnfe.toString()).toString());
				}
			}
		}
	}
}
