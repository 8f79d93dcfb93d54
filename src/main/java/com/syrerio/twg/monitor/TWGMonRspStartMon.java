/*
 * Carries the StartMon response as three parallel lists, each holding one entry per index: monitor
 * handle, system handle and a valid flag. The lists are filled either by addMonitorHandle or from
 * a byte buffer, and they are written back in the same layout. That layout is the parent's fields,
 * then a length, a version, one count, all handles as 64-bit values, all system handles as 64-bit
 * values, and one flag per entry. The three lists always grow together, so one count, taken from
 * handleList, serves all three arrays.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.util.Vector;

public class TWGMonRspStartMon
    extends TWGMonRsp
    implements Serializable, TWGByteStreamable {

	static final long serialVersionUID = 8846458160766405374L;
	
    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    private int version = CURRENT_BYTESTREAM_VERSION;

    /**
     * Index i of handleList, systemList and validList describes the same entry, and every method
     * keeps the three lists the same size.
     */
    private Vector handleList = new Vector();
    private Vector systemList = new Vector();
    private Vector validList = new Vector();

    // Public constructor.
    public TWGMonRspStartMon() { }

    public TWGMonRspStartMon(IntelByteBuffer iBuf)
        throws TWGByteStreamException {
        super(iBuf);
        try {
            // finalOffset is the offset before the length field plus the stored length, because
            // GetOffset is evaluated first and the length includes its own four bytes.
            int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
            version = iBuf.ReadLONG();

            if (version >= CURRENT_BYTESTREAM_VERSION) {
                // start reading from input buffer
                int nTimes = iBuf.ReadLONG();

                // read handle array data (as long64's)
                int i;
                for (i = 0; i < nTimes; i++) {
                    long val = iBuf.ReadLong64();
                    handleList.addElement(new Long(val));
                }

                // read system array data (as long64's)
                for (i = 0; i < nTimes; i++) {
                    long val = iBuf.ReadLong64();
                    systemList.addElement(new Long(val));
                }

                // read in "valid" flag array data (as chars)
                for (i = 0; i < nTimes; i++) {
                    // Only a stored value of exactly 1 reads as true; any other value is false.
                    boolean val = (iBuf.ReadCHAR() == 1);
                    validList.addElement(new Boolean(val));
                }

                // Moves past any bytes a later version may add after the flags.
                iBuf.SetOffset(finalOffset);
            } else {
                String message =
                    "TWGMonRspStartMon: Unsupported version = " + version +
                    " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
                TWGRas.error(512L, message);
                throw new TWGByteStreamException(message);
            }
        } // try
        catch(java.lang.NullPointerException npe) {
            TWGRas.error(512L, "TWGMonRspStartMon.TWGMonRspStartMon: Error null pointer exception", npe);
            throw npe;
      } // catch
        catch(Throwable th) {
            throw th;
        } // catch
    }

    public int getIntelByteBufferSize() {
        int sz = 0;
        sz += super.getIntelByteBufferSize();
        sz += 4;  // length of this object
        sz += 4;  // version

        // handle array
        sz += 4;  // handle array length
        // With two entries the data adds 4 + 16 + 16 + 2 = 38 bytes, on top of the 8 for length
        // and version. Flags count one byte each.
        int nTimes = handleList.size();
        sz += 8 * nTimes;  // handle array data
        // system array
        sz += 8 * nTimes; // system array data
        // valid/boolean array
        sz += 1 * nTimes; // valid/boolean array data
        return sz;
    }

    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        super.writeIntelByteBuffer(iBuf);
        int initOffset = iBuf.GetOffset();
        iBuf.SetOffset(initOffset + 4);

        // version
        iBuf.WriteLONG(version);

        // first get how many elements will be in arrays
        int nTimes = handleList.size();
        int i;
        // The count written is handleList's size. The loops read systemList and validList at the
        // same indexes, which relies on the lists being equal in length.
        iBuf.WriteLONG(nTimes); // array length element

        // add handle array data (all as long64's)
        for (i = 0; i < nTimes; i++) {
            long val = ((Long)(handleList.elementAt(i))).longValue();
            iBuf.WriteLong64(val);
        }
        // add system array data (all as long64's)
        for (i = 0; i < nTimes; i++) {
            long val = ((Long)(systemList.elementAt(i))).longValue();
            iBuf.WriteLong64(val);
        }
        // add valid flag array data (as chars)
        for (i = 0; i < nTimes; i++) {
            boolean val = ((Boolean)(validList.elementAt(i))).booleanValue();
            // Writes 1 for true and 0 for false, which the constructor reads back with its == 1
            // test.
            int iVal = val?1:0;
            iBuf.WriteCHAR((char)iVal);
        }
        int finalOffset = iBuf.GetOffset();
        int length = finalOffset - initOffset;
        // Writes the block length into the four reserved bytes; with two entries it is 46.
        iBuf.WriteLONG(length, initOffset);
        return iBuf;
    }

    /**
     * Stores one entry at autoStartIndex, so entries can arrive in any order. Growing pads all
     * three lists with null, and every index up to the highest one used needs a value before
     * writeIntelByteBuffer unboxes it.
     */
    public void addMonitorHandle(int autoStartIndex, long actualSystemHandle, long monitorHandle, boolean isHandleValid) {
            // The size check uses systemList only, which is enough because the three lists are
            // always resized together.
            if (systemList.size() < (autoStartIndex+1)) {
                systemList.setSize(autoStartIndex+1);
                handleList.setSize(autoStartIndex+1);
                validList.setSize(autoStartIndex+1);
            }
            systemList.setElementAt(new Long(actualSystemHandle), autoStartIndex);
            handleList.setElementAt(new Long(monitorHandle), autoStartIndex);
            validList.setElementAt(new Boolean(isHandleValid), autoStartIndex);
    }

    /**
     * Looks up the first entry whose system handle matches. If none matches, indexOf returns -1
     * and elementAt throws ArrayIndexOutOfBoundsException.
     */
    public long getHandleBySystem(long actualSystemHandle) {
        int elementIdx = systemList.indexOf(new Long(actualSystemHandle));
        Long handleObj = (Long)handleList.elementAt(elementIdx);
        return handleObj.longValue();
    }

    public int getResponseSize(){
        return handleList.size();
    }


    /**
     * Index must be below getResponseSize, and the slot must have been set, or unboxing fails.
     */
    public long getHandleAt(int idx) {
        Long handle = (Long)handleList.elementAt(idx);
        return handle.longValue();
    }

    public long getSystemAt(int idx) {
        Long system =  (Long)systemList.elementAt(idx);
        return system.longValue();
    }

    public boolean isHandleValidAt(int idx) {
        Boolean isValid = (Boolean)validList.elementAt(idx);
        return isValid.booleanValue();
    }


}

// end of file TWGMonRspStartMon.java
