/*
 * Builds the input for a server command that sets or clears a status, named within a status group,
 * on a set of managed-object ids. Each constructor turns the caller's persistence choice into flag
 * bits, sizes a byte array from the lengths reported for each field, writes the fields in order
 * and attaches the array. wasSuccessful checks the return code afterwards.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

public class SetClearMOStatusCmd extends TWGServerCommand
{
	/**
	 * Values for the persist argument; the constructors turn each bit into the matching
	 * FLAGS_UPDATE_ bit, so 0x03 selects both.
	 */
	public static final int STATUS_PERSISTENT_ONLY = 0x01;
	public static final int STATUS_NONPERSISTENT_ONLY =0x02; 
	public static final int STATUS_BOTH_PERSISTENT_NONPERSISTENT = 0x03;

	/**
	 * Bits of the flags value written as the first field of the buffer.
	 */
	public static final int FLAGS_DO_SET	            = 0x0001;
	public static final int FLAGS_UPDATE_PERSISTENT    = 0x0002;
	public static final int FLAGS_UPDATE_NONPERSISTENT = 0x0004;


	public SetClearMOStatusCmd(String status_grp_id, String status_id, LongValueSet moids, boolean do_set, int persist)
	{
		super("engine.MOStatus.set_clear");
		int flags = 0;

		// Example: do_set true with persist 0x03 gives flags 0x0001|0x0002|0x0004 = 0x0007, while
		// do_set false with persist 0x02 gives 0x0004.
		if (do_set) flags |= FLAGS_DO_SET;
		if ((persist & STATUS_PERSISTENT_ONLY)     != 0) flags |= FLAGS_UPDATE_PERSISTENT;
		if ((persist & STATUS_NONPERSISTENT_ONLY)  != 0) flags |= FLAGS_UPDATE_NONPERSISTENT;

		// flags status_grp_id status_id mo_id(s)
		int len = 4 + IntelByteBuffer.GetCompUnicodeLength(status_grp_id) +
                         IntelByteBuffer.GetCompUnicodeLength(status_id) +
		         IntelByteBuffer.GetLongValueSetLength(moids);

		// The array is sized once, so the summed length must match what the Write calls below
		// consume as off advances.
		byte[] buf = new byte[len];

		int off = 0;

		off = IntelByteBuffer.WriteLONG(buf, flags, off);
		off = IntelByteBuffer.WriteCompUnicode(buf, status_grp_id, off);
		off = IntelByteBuffer.WriteCompUnicode(buf, status_id, off);
		off = IntelByteBuffer.WriteLongValueSet(buf, moids, off);

		AttachInputParm(buf);
	}

	public SetClearMOStatusCmd(String status_grp_id, String[] status_ids, LongValueSet moids, boolean do_set, int persist)
	{
                super("engine.MOStatus.set_clearmulti");
		int flags = 0;

		if (do_set) flags |= FLAGS_DO_SET;
		if ((persist & STATUS_PERSISTENT_ONLY)     != 0) flags |= FLAGS_UPDATE_PERSISTENT;
		if ((persist & STATUS_NONPERSISTENT_ONLY)  != 0) flags |= FLAGS_UPDATE_NONPERSISTENT;

		// X is a placeholder for a size our length
		// flags status_grp_id X status_id(s) mo_id(s)
		int i;
		// The second 4 bytes reserve room for the status id count, which is written before the ids
		// themselves.
		int len = 4 + IntelByteBuffer.GetCompUnicodeLength(status_grp_id) + 4;
		for (i = 0; i < status_ids.length; i++) len += IntelByteBuffer.GetCompUnicodeLength(status_ids[i]);
		len += IntelByteBuffer.GetLongValueSetLength(moids);

		byte[] buf = new byte[len];

		int off = 0;

		off = IntelByteBuffer.WriteLONG(buf, flags, off);
		off = IntelByteBuffer.WriteCompUnicode(buf, status_grp_id, off);
		off = IntelByteBuffer.WriteLONG(buf, status_ids.length, off);
		for (i = 0; i < status_ids.length; i++) off = IntelByteBuffer.WriteCompUnicode(buf, status_ids[i], off);
		off = IntelByteBuffer.WriteLongValueSet(buf, moids, off);

		AttachInputParm(buf);
	}

        public boolean wasSuccessful()
	{
                // Reports success only for a zero return code.
                return (ReturnCode() == 0L);
	}
}
