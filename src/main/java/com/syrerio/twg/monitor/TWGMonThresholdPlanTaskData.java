package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.util.Date;

/**
 * This class contains the data identifying a task launch by the TaskPlanManager.
 */
public class TWGMonThresholdPlanTaskData implements TWGByteStreamable
{
    private static final int  CURRENT_BYTESTREAM_VERSION = 1;

    private int version = CURRENT_BYTESTREAM_VERSION;
    private String taskName = null;
    private boolean modified = false;
    private Date lastUpdate = null;
    private GlobalUniqueID GUID = null;

    /**
     * Default constructor
     */
    public TWGMonThresholdPlanTaskData() {
        GUID = new GlobalUniqueID(2);
    }

     /**
      * Constructor which builds object from bytestream
     * @param iBuf  Byte stream to read task object from.
      */
    public TWGMonThresholdPlanTaskData(IntelByteBuffer iBuf) {
        // The leading length counts from the offset before it is read, so finalOffset marks the
        // end of the whole record including its own length word.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();

        // Newer versions are read with the version 1 layout; any extra trailing bytes are skipped
        // by the SetOffset below.
        if (version >= CURRENT_BYTESTREAM_VERSION) {
            taskName = iBuf.ReadCompUnicode();
            modified = (iBuf.ReadCHAR() == 1);
            lastUpdate = new Date(iBuf.ReadLong64());
            GUID = new GlobalUniqueID(iBuf);
        } else {
            // On an older version nothing is read and the fields keep their defaults, leaving GUID
            // null.
            String message = "TWGMonThresholdPlanTaskData:  Unsupported version = " + version
                    + " Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L,message);
        }
        // Jumping to the recorded end keeps the buffer aligned for the next record whatever was or
        // was not read.
        iBuf.SetOffset(finalOffset);
    }

    /**
     * Get the correct size for the IntelByteBuffer at this point in time
     * @return the buffer size
     */
    public int getIntelByteBufferSize() {
        // Must stay in step with writeIntelByteBuffer field for field. With a 6-byte name encoding
        // and a 16-byte GUID this gives 4+4+6+1+8+16 = 39.
        int offset = 0;

        offset += 4;                  // buffer size
        offset += 4;                  // version
        offset += IntelByteBuffer.GetCompUnicodeLength(taskName);     // String
        offset += 1;                  // boolean
        offset += 8;                  // long
        offset += GUID.getIntelByteBufferSize();

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,"TWGMonThresholdPlanTaskData.getIntelByteBufferSize:  size of TaskPlanData = " + offset);
        }
        return offset;
    }

    /**
     * Write the flat file bytes to the given buffer.
     * @param iBuf the IntelByteBuffer to write to.
     * @return the modified (and/or newly allocated) IntelByteBuffer.
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        int initOffset = iBuf.GetOffset();
        // Reserve the length word now; it is back-filled once the body size is known.
        iBuf.SetOffset(initOffset + 4);  // skip of 4 bytes for buffer size

        iBuf.WriteLONG(version);
        iBuf.WriteCompUnicode(taskName);
        iBuf.WriteCHAR(modified ? 1:0);
        // lastUpdate must be set before writing; the default constructor leaves it null.
        iBuf.WriteLong64(lastUpdate.getTime());
        GUID.writeIntelByteBuffer(iBuf);

        int finalOffset = iBuf.GetOffset();
        // The length includes the 4-byte length word itself, matching how the reading constructor
        // computes finalOffset.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);  // write length

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.debug(512L,"TWGMonThresholdPlanTaskData.writeIntelByteBuffer:  length written = " + (finalOffset - initOffset));
        }
        return iBuf;
    }

    /**
     * Set the task name.
     */
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Get the task name.
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * Set the task modified.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Get the modified value.
     */
    public boolean getModified() {
        return modified;
    }

    /**
     * Set the task last update time.
     */
    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Get the last update time.
     */
    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Set the task globalUniqueId.
     */
    public void setGlobalUniqueId(GlobalUniqueID GUID) {
        this.GUID = GUID;
    }

    /**
     * Get the task globalUniqueId.
     */
    public GlobalUniqueID getGlobalUniqueId() {
        return GUID;
    }

}
