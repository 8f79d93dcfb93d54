/*
 * Carries a monitor response holding a recorded-info list and a set of export type strings, and
 * moves it to and from an IntelByteBuffer after the TWGMonRsp base part. The writer emits a
 * length-prefixed struct: length, version, the list, a key/flag array of each item's recording
 * state, then the export types. The reader restores the list, reapplies each flag to the item
 * found by key, and jumps to the struct end. getIntelByteBufferSize must count exactly the bytes
 * the writer emits.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonRspGetRecList extends TWGMonRsp
								 implements Serializable, TWGByteStreamable {

	static final long serialVersionUID = -7861946127889207209L;
	private static final int CURRENT_BYTESTREAM_VERSION = 1;

	private int version = CURRENT_BYTESTREAM_VERSION;
	private TWGMonRecordedInfoList recList = null;
	private StringValueSet exportTypes = null;

	/**
	 * The list is kept by reference, so later changes made through addItem or getRecList reach the
	 * caller's list; the export types go into a new StringValueSet built from the argument.
	 */
	public TWGMonRspGetRecList(TWGMonRecordedInfoList recInfoList, StringValueSet exportTypes) {
		super();

		this.recList = recInfoList;
		this.exportTypes = new StringValueSet(exportTypes);
	}

	public TWGMonRspGetRecList() {
		super();
		this.recList = new TWGMonRecordedInfoList();
		this.exportTypes = new StringValueSet();
	}

	/**
	 * The list decoded first must already hold an item for every key in the flag array, since each
	 * flag is applied through getItem(key).
	 */
	public TWGMonRspGetRecList(IntelByteBuffer iBuf) throws TWGByteStreamException {
		super(iBuf);

		// GetOffset runs before ReadLONG, so the end offset is counted from the start of the
		// length field, which the writer includes in the length.
		int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        this.version = iBuf.ReadLONG();


        if (this.version >= CURRENT_BYTESTREAM_VERSION) {
			this.recList = new TWGMonRecordedInfoList(iBuf);

			int arrayLength = iBuf.ReadLONG();
			for (int i = 0; i < arrayLength; i++) {
				String key = iBuf.ReadCompUnicode();
				boolean isRecording = (iBuf.ReadCHAR() != 0);

				this.recList.getItem(key).setIsRecording(isRecording);
			}

			this.exportTypes = iBuf.ReadStringValueSet();

			// Jumping to the recorded end skips any fields a newer version appended.
			iBuf.SetOffset(finalOffset);
		} else {
 				String msg = "TWGMonRspGetRecList: Unsupported version = " + this.version +
 							 " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
 				TWGRas.error(512L, msg);

 				throw new TWGByteStreamException(msg);
		}
	}

	public int getIntelByteBufferSize() {
		int iSize = 0;

		iSize += super.getIntelByteBufferSize();

		iSize += 4; // length of struct
		iSize += 4; // version field

		// add in recList size
		iSize += this.recList.getIntelByteBufferSize();

		// add in size of is recording array
		String[] keys = recList.getKeys();
		iSize += 4; // length of is recording array;
		// Each key costs its compact Unicode length plus one flag byte, mirroring the write loop.
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			iSize += IntelByteBuffer.GetCompUnicodeLength(key);
			iSize += 1; //is recording boolean.
		}

		// add in export types stringValueSet
		iSize += IntelByteBuffer.GetStringValueSetLength(this.exportTypes);

		return iSize;
	}

	public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
		super.writeIntelByteBuffer(iBuf);

		int initOffset = iBuf.GetOffset();
		int finalOffset = 0;
		// Four bytes are reserved and later filled with finalOffset - initOffset; a struct
		// starting at 40 and ending at 90 gets length 50.
		iBuf.SetOffset(initOffset + 4); // struct length not known yet.
		iBuf.WriteLONG(this.version);
		this.recList.writeIntelByteBuffer(iBuf);

		String[] keys = this.recList.getKeys();
		iBuf.WriteLONG(keys.length);
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			iBuf.WriteCompUnicode(key);
			iBuf.WriteCHAR(this.recList.getItem(key).isRecording() ? (byte) 1 : (byte) 0);
		}
		iBuf.WriteStringValueSet(this.exportTypes);

		finalOffset = iBuf.GetOffset();
		iBuf.WriteLONG(finalOffset - initOffset, initOffset);

		return iBuf;
	}

    public int getRecListRC() {
    	return this.recList.getRC();
    }

	public TWGMonRecordedInfoList getRecList() {
		return this.recList;
	}

	public StringValueSet getExportTypeStringSet() {
		return this.exportTypes;
	}

	public int getExportTypeStringSetCount() {
		return this.exportTypes.Length();
	}

	public void setExportTypeStringSet(StringValueSet eSet) {
		this.exportTypes = eSet;
	}

	public void setRecordedInfoList(TWGMonRecordedInfoList recList) {
		this.recList = null;
		this.recList = recList;
	}

    public void addItem(TWGMonRecordedInfo recInfo) {
        this.recList.addItem(recInfo);
    }

    public String[] getKeys() {
        return recList.getKeys();
    }

    public TWGMonRecordedInfo getItem(String id) {
        return recList.getItem(id);
    }

    public void removeAllItems() {
        recList.removeAllItems();
    }

    public String toString() {
    	String ret = "";

    	ret += "TWGMonRspGetRecList Object: ";
    	ret += "reclist = " + this.recList.toString();
    	ret += "exportTypes = " + this.exportTypes.toString();

    	ret += super.toString();

    	return ret;
	}
}
