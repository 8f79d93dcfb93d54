/*
 * Holds a monitor threshold response and turns it into and out of the byte stream handled by
 * IntelByteBuffer. The stream constructor reads the superclass fields first, then a
 * length-prefixed struct, checking every element count against the struct bytes left, and finally
 * moves to the struct end so any bytes it did not read are skipped. getIntelByteBufferSize has to
 * match writeIntelByteBuffer field for field. The writer reserves a four-byte header, writes the
 * version-2 layout, then fills the header with the struct length. Version-1 streams lack the
 * threshold presence markers, task IDs and group sets.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonRspGetThreshold extends TWGMonRsp implements Serializable,
        TWGByteStreamable {

    static final long serialVersionUID = 2381492444422848746L;

    private static final int ORIGINAL_BYTESTREAM_VERSION = 1;

    private static final int CURRENT_BYTESTREAM_VERSION = 2;

    /**
     * Set from the stream when reading, but the writer always emits CURRENT_BYTESTREAM_VERSION,
     * whatever this field holds.
     */
    private int version = CURRENT_BYTESTREAM_VERSION;

    /**
     * Every array starts empty so a default-constructed response can be sized, written and printed
     * as zero counts.
     */
    private boolean[] groupPolicySet = new boolean[0];

    private long[] groupSet = new long[0];

    private long[] taskIdSet = new long[0];

    private LongValueSet[] moidSetSet = new LongValueSet[0];

    private LongValueSet[] groupSetSet = new LongValueSet[0];

    private TWGMonThreshold[] thresholdSet = new TWGMonThreshold[0];

    private TWGMonEnumStrings[] enumStringsSet = new TWGMonEnumStrings[0];

    public TWGMonRspGetThreshold() {
        super();
    }

    public TWGMonRspGetThreshold(IntelByteBuffer iBuf)
            throws TWGByteStreamException {
        super(iBuf);

        // Reset to empty so that, for a version-1 stream, taskIdSet and groupSetSet stay empty
        // rather than unset.
        groupPolicySet = new boolean[0];
        groupSet = new long[0];
        taskIdSet = new long[0];

        moidSetSet = new LongValueSet[0];
        groupSetSet = new LongValueSet[0];

        thresholdSet = new TWGMonThreshold[0];
        enumStringsSet = new TWGMonEnumStrings[0];

        // GetOffset is evaluated before ReadLONG, so oFinal is the header start plus the stored
        // length, which counts the header itself. For example, a header at offset 40 holding 36
        // gives an end of 76.
        int oFinal = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();

        // Any version of 1 or more is accepted. A version above 2 is read with the version-2
        // layout, and SetOffset(oFinal) then skips whatever follows.
        if (version >= ORIGINAL_BYTESTREAM_VERSION) {
            int count = 0;

            count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
            this.groupPolicySet = new boolean[count];
            for (int i = 0; i < count; i++) {
                // Only a byte equal to 1 reads as true; every other value reads as false.
                this.groupPolicySet[i] = (iBuf.ReadCHAR() == 1);
            }

            count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
            this.groupSet = iBuf.ReadLong64LengthEncodedArray(count);

            count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
            this.moidSetSet = new LongValueSet[count];
            for (int i = 0; i < count; i++) {
                this.moidSetSet[i] = iBuf.ReadLongValueSet();
            }

            count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
            this.thresholdSet = new TWGMonThreshold[count];
            for (int i = 0; i < count; i++) {
                // Version 2 puts a presence byte before each threshold, and a 0 leaves that slot
                // null. Version 1 has no marker and every slot holds a threshold.
                if (version >= CURRENT_BYTESTREAM_VERSION) {
                    if (iBuf.ReadCHAR() == (byte) 1) {
                        this.thresholdSet[i] = new TWGMonThreshold(iBuf);
                    }
                } else {
                    this.thresholdSet[i] = new TWGMonThreshold(iBuf);
                }
            }

            count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
            this.enumStringsSet = new TWGMonEnumStrings[count];
            for (int i = 0; i < count; i++) {
                // Enum strings carry a presence byte in every version; absent entries stay null.
                if (iBuf.ReadCHAR() == 1) {
                    this.enumStringsSet[i] = new TWGMonEnumStrings(iBuf);
                }
            }

            // Task IDs and group sets exist only from version 2 on.
            if (version >= CURRENT_BYTESTREAM_VERSION) {
                count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
                this.taskIdSet = iBuf.ReadLong64LengthEncodedArray(count);

                count = checkCount(iBuf, iBuf.ReadLONG(), oFinal);
                this.groupSetSet = new LongValueSet[count];
                for (int i = 0; i < count; i++) {
                    this.groupSetSet[i] = iBuf.ReadLongValueSet();
                }
            }

            // Moving to the recorded end keeps the buffer aligned for whatever follows the struct,
            // even when the struct was longer than what was read.
            iBuf.SetOffset(oFinal);

        } else {
            // Reached for a version of 0 or below. The error is logged through TWGRas before the
            // exception is thrown.
            String sError = "TWGMonRspGetThreshold: Unsupported version = "
                    + this.version + " Expecting version = "
                    + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, sError);

            throw new TWGByteStreamException(sError);
        }
    }

    /**
     * Rejects a negative count before it can reach an array allocation. Each element takes at
     * least one byte, so a count above the bytes left before oFinal cannot be valid. With oFinal
     * at 100 and the offset at 90, a count of 10 passes and 11 throws.
     */
    private static int checkCount(IntelByteBuffer iBuf, int count, int oFinal)
            throws TWGByteStreamException {
        // every element occupies at least one byte of the struct
        if (count < 0 || count > oFinal - iBuf.GetOffset()) {
            String sError = "TWGMonRspGetThreshold: Invalid element count = "
                    + count;
            TWGRas.error(512L, sError);

            throw new TWGByteStreamException(sError);
        }
        return count;
    }

    /**
     * Adds the superclass size to this struct's size. With every array empty, the struct needs 4 +
     * 4 + 7×4 = 36 bytes, plus whatever GetLengthEncodedLong64ArrayLength reports for the two
     * empty long arrays.
     */
    @Override
    public int getIntelByteBufferSize() {
        int iSize = 0;

        iSize += super.getIntelByteBufferSize();

        iSize += 4; // STRUCT Header
        {
            iSize += 4; // version field

            iSize += 4; // grp Policy count
            {
                // Each boolean is written as a single byte.
                iSize += 1 * this.groupPolicySet.length; // grp Policy
            }

            iSize += 4; // group count
            {
                iSize += IntelByteBuffer.GetLengthEncodedLong64ArrayLength(
                        this.groupSet, 0, this.groupSet.length); // grpSet
            }

            iSize += 4; // moidSet Set count
            {
                for (int i = 0; i < this.moidSetSet.length; i++) {
                    iSize += IntelByteBuffer
                            .GetLongValueSetLength(this.moidSetSet[i]);
                }
            }

            iSize += 4; // Threshold Array count
            {
                for (int i = 0; i < this.thresholdSet.length; i++) {
                    // The marker byte is counted for every slot, including null ones, just as the
                    // writer emits it.
                    iSize += 1; // Exist Marker
                    if (this.thresholdSet[i] != null) {
                        iSize += this.thresholdSet[i].getIntelByteBufferSize();
                    }
                }
            }

            iSize += 4; // enumStrings count
            {
                for (int i = 0; i < this.enumStringsSet.length; i++) {
                    iSize += 1; // Exist Marker
                    if (this.enumStringsSet[i] != null) {
                        iSize += this.enumStringsSet[i].getIntelByteBufferSize();
                    }
                }
            }

            // Always counted, because the writer always produces the version-2 layout.
            iSize += 4; // taskId count
            {
                iSize += IntelByteBuffer.GetLengthEncodedLong64ArrayLength(
                        this.taskIdSet, 0, this.taskIdSet.length); // taskId
            }

            iSize += 4; // groupSet set count
            {
                for (int i = 0; i < this.groupSetSet.length; i++) {
                    iSize += IntelByteBuffer
                            .GetLongValueSetLength(this.groupSetSet[i]);
                }
            }
        }

        return iSize;
    }

    @Override
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        // The superclass fields come before this struct's header, in the order the stream
        // constructor reads them.
        super.writeIntelByteBuffer(iBuf);

        // oInit marks where the length header goes. The offset is moved past it so the fields can
        // be written first, since the length is known only afterwards.
        int oInit = iBuf.GetOffset();
        iBuf.SetOffset(oInit + 4); // Skip Past STRUCT header
        {
            // A response read from a version-1 stream is written back in the version-2 layout.
            iBuf.WriteLONG(CURRENT_BYTESTREAM_VERSION);

            iBuf.WriteLONG(this.groupPolicySet.length);
            for (int i = 0; i < this.groupPolicySet.length; i++) {
                iBuf.WriteCHAR(this.groupPolicySet[i] ? (byte) 1 : (byte) 0);
            }

            // The element count is written separately, before the length-encoded array, because
            // the reader takes the count first and passes it to ReadLong64LengthEncodedArray.
            iBuf.WriteLONG(this.groupSet.length);
            iBuf.WriteLong64ArrayLengthEncoded(this.groupSet);

            iBuf.WriteLONG(this.moidSetSet.length);
            for (int i = 0; i < this.moidSetSet.length; i++) {
                iBuf.WriteLongValueSet(this.moidSetSet[i]);
            }

            iBuf.WriteLONG(this.thresholdSet.length);
            for (int i = 0; i < this.thresholdSet.length; i++) {
                // The presence byte lets the reader leave null slots empty without reading a
                // threshold body.
                iBuf.WriteCHAR((this.thresholdSet[i] != null) ? (byte) 1
                        : (byte) 0);
                if (this.thresholdSet[i] != null) {
                    this.thresholdSet[i].writeIntelByteBuffer(iBuf);
                }
            }

            iBuf.WriteLONG(this.enumStringsSet.length);
            for (int i = 0; i < this.enumStringsSet.length; i++) {
                iBuf.WriteCHAR((this.enumStringsSet[i] != null) ? (byte) 1
                        : (byte) 0);
                if (this.enumStringsSet[i] != null) {
                    this.enumStringsSet[i].writeIntelByteBuffer(iBuf);
                }
            }

            iBuf.WriteLONG(this.taskIdSet.length);
            iBuf.WriteLong64ArrayLengthEncoded(this.taskIdSet);

            iBuf.WriteLONG(this.groupSetSet.length);
            for (int i = 0; i < this.groupSetSet.length; i++) {
                iBuf.WriteLongValueSet(this.groupSetSet[i]);
            }
        }
        int oFinal = iBuf.GetOffset();

        // The two-argument WriteLONG writes at oInit and leaves the position at oFinal. The stored
        // length covers the header, matching how the reader computes its end offset.
        iBuf.WriteLONG(oFinal - oInit, oInit); // Writes Struct Header at start
                                                // of struct

        return iBuf;
    }

    // **********************************************************************
    // Accessors
    // **********************************************************************

    public void setThresholdSet(TWGMonThreshold[] thresholdSet) {
        // The array is stored as given, so later changes the caller makes to it show through here
        // and in the serialized form.
        this.thresholdSet = thresholdSet;
    }

    public TWGMonThreshold[] getThresholdSet() {
        // Returns the internal array itself. Slots may be null where the stream marked a threshold
        // absent.
        return this.thresholdSet;
    }

    public void setEnumStringsSet(TWGMonEnumStrings[] enumStringsSet) {
        this.enumStringsSet = enumStringsSet;
    }

    public TWGMonEnumStrings[] getEnumStringsSet() {
        // Slots may be null where the stream marked an entry absent.
        return this.enumStringsSet;
    }

    public void setPolicySet(boolean[] groupPolicySet) {
        // Element order is kept when written, and on reading it is returned in the same order.
        this.groupPolicySet = groupPolicySet;
    }

    public boolean[] getPolicySet() {
        return this.groupPolicySet;
    }

    public void setGroupSet(long[] groupSet) {
        this.groupSet = groupSet;
    }

    public long[] getGroupSet() {
        return this.groupSet;
    }

    public void setTaskIdSet(long[] taskIdSet) {
        this.taskIdSet = taskIdSet;
    }

    public long[] getTaskIdSet() {
        // Empty after reading a version-1 stream.
        return this.taskIdSet;
    }

    public void setMoidSetSet(LongValueSet[] moidSetSet) {
        this.moidSetSet = moidSetSet;
    }

    public LongValueSet[] getMoidSetSet() {
        return this.moidSetSet;
    }

    public void setGroupSetSet(LongValueSet[] groupSetSet) {
        this.groupSetSet = groupSetSet;
    }

    public LongValueSet[] getGroupSetSet() {
        // Empty after reading a version-1 stream.
        return this.groupSetSet;
    }

    /**
     * Appends each array's length and then one tab-indented line per element to the superclass
     * text. String concatenation prints null threshold or enum-string slots as "null".
     */
    @Override
    public String toString() {
        String sReturn = super.toString();

        sReturn += " \n TWGMonRspGetThreshold ObjectState :";

        sReturn += "\n\tgroupPolicySet.length = " + groupPolicySet.length;
        for (int i = 0; i < groupPolicySet.length; i++) {
            sReturn += "\n\t\tgroupPolicySet[" + i + "] = " + groupPolicySet[i];
        }

        sReturn += "\n\tgroupSet.length = " + groupSet.length;
        for (int i = 0; i < groupSet.length; i++) {
            sReturn += "\n\t\tgroupSet[" + i + "]       = " + groupSet[i];
        }

        sReturn += "\n\tmoidSetSet.length = " + moidSetSet.length;
        for (int i = 0; i < moidSetSet.length; i++) {
            sReturn += "\n\t\tmoidSetSet[" + i + "]     = " + moidSetSet[i];
        }

        sReturn += "\n\tthresholdSet.length = " + thresholdSet.length;
        for (int i = 0; i < thresholdSet.length; i++) {
            sReturn += "\n\t\tthresholdSet[" + i + "]   = " + thresholdSet[i];
        }

        sReturn += "\n\tenumStringsSet.length = " + enumStringsSet.length;
        for (int i = 0; i < enumStringsSet.length; i++) {
            sReturn += "\n\t\tenumStringsSet[" + i + "] = "
                    + enumStringsSet[i];
        }

        sReturn += "\n\ttaskIdSet.length = " + taskIdSet.length;
        for (int i = 0; i < taskIdSet.length; i++) {
            sReturn += "\n\t\ttaskIdSet[" + i + "]       = " + taskIdSet[i];
        }

        sReturn += "\n\tgroupSetSet.length = " + groupSetSet.length;
        for (int i = 0; i < groupSetSet.length; i++) {
            sReturn += "\n\t\tgroupSetSet[" + i + "]     = " + groupSetSet[i];
        }

        return sReturn;
    }

}
