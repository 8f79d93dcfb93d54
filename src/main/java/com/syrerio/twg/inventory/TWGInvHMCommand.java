/*
 * Builds and carries a hardware-monitor request. SetCollectionArray turns a list of TWGInvObject
 * collections into TWGInvBaseObj records, each with flag bits for the Added, Changed and Removed
 * child tokens that collection has. Serialize packs those records, the toid and the task name into
 * one byte array, and Deserialize reads them back. Each of the three parts is written as a ULONG
 * length followed by the compressed bytes of the object, so both methods must keep the order
 * basearry, toid, taskname.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

public class TWGInvHMCommand {

	ArrayList basearry = null;
	String taskname = null;
	Long toid = null;

	// Hardware monitor attributes
	public static final long MONITOR_NONE = 0;
	/**
	 * The flags are separate bits so one collection can carry any mix; Added plus Removed children
	 * give 0x00000110.
	 */
	public static final long MONITOR_CHANGED = 0x00000001;
	public static final long MONITOR_ADDED = 0x00000010;
	public static final long MONITOR_REMOVED = 0x00000100;

	public void SetCollectionArray(ArrayList arrlist) {
		// A fresh list replaces any earlier one on each call, so records never pile up across
		// calls.
		basearry = new ArrayList();
		// now walk the list and get the basearrayobjects
		TWGInvObject[] invobjarr = new TWGInvObject[arrlist.size()];
		// Filling a typed array means every element of arrlist must be a TWGInvObject, or toArray
		// throws ArrayStoreException.
		arrlist.toArray(invobjarr);

		// now get through this array and setup the basearryobj
		for (int i = 0; i < invobjarr.length; i++) {
			// Flags start at zero for each collection, so bits from one collection never leak into
			// the next.
			long flags = MONITOR_NONE;
			// set the baseobj for the collection
			TWGInvObject invobj = invobjarr[i];
			System.out.println("setting the array " + invobj.toString());
			// walk the children
			for (Enumeration children = (invobj.children()); children.hasMoreElements();) {
				TWGInvObject dmtn = (TWGInvObject) children.nextElement();
				System.out.println("Child setting the array " + dmtn.toString());
				// Only an exact token-name match sets a bit; other children are ignored, and a
				// repeated child just ORs in the same bit again.
				if (dmtn.getTokenName().equals("Removed")) {
					flags |= MONITOR_REMOVED;
				} else if (dmtn.getTokenName().equals("Added")) {
					flags |= MONITOR_ADDED;
				} else if (dmtn.getTokenName().equals("Changed")) {
					flags |= MONITOR_CHANGED;
				}
			}
			// The record keeps the collection's caption as its name, alongside its token name and
			// the gathered flags.
			TWGInvBaseObj baseobj = new TWGInvBaseObj(invobj.getCaption(), invobj.getTokenName(), flags);
			basearry.add(baseobj);
		}
	}

	public ArrayList GetBaseArray() {
		return basearry;
	}

	/**
	 * Gives one line per record in the form name, space, flags in decimal; an unset list gives an
	 * empty string.
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		if (basearry != null) {
			Object[] list = basearry.toArray();
			for (int i = 0; i < list.length; i++) {
				strbuf.append(((TWGInvBaseObj) list[i]).toString());
				strbuf.append("\n");
			}
		}
		return strbuf.toString();
	}

	public void SetTaskName(String name) {
		taskname = name;
	}

	public String GetTaskName() {
		return taskname;
	}

	public long GetToid() {
		// SetToid or Deserialize must run before this, since toid starts out null.
		return toid.longValue();
	}

	public void SetToid(long tid) {
		toid = new Long(tid);
	}

	public byte[] Serialize() {
		byte[] comptables = null;
		byte[] ltoid = null;
		byte[] sname = null;
		int size = 0;
		try {
			// Each part reserves 4 bytes for the length that WriteULONG puts in front of it, so
			// the total is 12 plus the three compressed lengths.
			size += 4;
			comptables = Command.CompressObject(basearry);
			size += comptables.length;

			size += 4;
			ltoid = Command.CompressObject(toid);
			size += ltoid.length;

			size += 4;
			sname = Command.CompressObject(taskname);
			size += sname.length;

		} catch (NotSerializableException e) {
			System.out.println("TWGInvHMCommand.Serialize ");
			e.printStackTrace();
		}
		// The buffer is sized to exactly the three length prefixes and the three payloads written
		// below.
		IntelByteBuffer buf = new IntelByteBuffer(size); // each part is a length
															// followed by the
															// compressed data
		short tmp = 0;

		buf.WriteULONG(comptables.length);
		buf.WriteCHARArray(comptables);

		buf.WriteULONG(ltoid.length);
		buf.WriteCHARArray(ltoid);

		buf.WriteULONG(sname.length);
		buf.WriteCHARArray(sname);

		return buf.GetBuffer();
	}

	/**
	 * Fields are read in the order Serialize wrote them; a null array leaves all three fields
	 * unchanged.
	 */
	public void Deserialize(byte[] bufarr) {
		if (bufarr != null) {
			IntelByteBuffer buf = new IntelByteBuffer(bufarr);
			if (buf != null) {
				try {
					// now retrieve the basearray
					long length = buf.ReadULONG();
					byte[] tmpinvobj = buf.ReadCHARArray((int) length);
					// The first part is expected to be the ArrayList of TWGInvBaseObj records that
					// SetCollectionArray built.
					basearry = (ArrayList) Command.DecompressObject(tmpinvobj);

					length = buf.ReadULONG();
					tmpinvobj = buf.ReadCHARArray((int) length);
					toid = (Long) Command.DecompressObject(tmpinvobj);

					length = buf.ReadULONG();
					tmpinvobj = buf.ReadCHARArray((int) length);
					taskname = (String) Command.DecompressObject(tmpinvobj);

				} catch (ObjectStreamException ose) {
					System.out.println("TWGInvHMCommand.Deserialize " + ose.toString());
				} catch (ClassNotFoundException cnfe) {
					System.out.println("TWGInvHMCommand.Deserialize " + cnfe.toString());
				}
			}
		}
	}// deserialize

	/**
	 * Holds the name, token name and monitor flags of a collection.
	 */
	public class TWGInvBaseObj implements Serializable {
		String name;
		Long flags;
		String tokenname;

		public TWGInvBaseObj() {
		}

		/**
		 * The name, token name and flags passed in are stored as new String and Long objects.
		 */
		public TWGInvBaseObj(String nme, String toknme, long flgs) {
			name = new String(nme);
			flags = new Long(flgs);
			tokenname = new String(toknme);
		}

		public String getTokenName() {
			return tokenname;
		}

		public String getName() {
			return name;
		}

		public long getFlags() {
			return flags.longValue();
		}

		/**
		 * The Long is joined by string concatenation, so a record named Disks with flags 16 prints
		 * as "Disks 16".
		 */
		public String toString() {
			String retstr = new String(name);
			retstr = retstr + " " + flags;
			return retstr;
		}

	    // setup the serialization for this object
	    private void writeObject(ObjectOutputStream s)
	        throws IOException
	    {
			// The three fields are written in this order, and readObject must read them back in
			// the same order with matching casts.
			s.writeObject(name);
			s.writeObject(flags);
			s.writeObject(tokenname);
	    }

	    private void readObject(ObjectInputStream s)
	         throws IOException, ClassNotFoundException
	    {
			name = (String)s.readObject();
			flags = (Long)s.readObject();
			tokenname = (String)s.readObject();
		}
	}// TWGInvBaseObj
} // TWGInvHMCommand
