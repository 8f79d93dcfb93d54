/*
 * Wraps a TWGMonIndepCmd together with a set of managed-object ids that the command targets, and
 * serializes both after the base command as a length-prefixed, versioned block. The stream
 * constructor, getIntelByteBufferSize and writeIntelByteBuffer all handle the wrapped command
 * first and the id set second.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGByteStreamException;
import com.syrerio.twg.libs.TWGByteStreamable;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;

public class TWGMonCmdIndepCmd extends TWGMonCmd
                               implements Serializable, TWGByteStreamable
{
    static final long serialVersionUID = 8135643982489034262L;

    /**
     * Appends the wrapped command and the id set to the base class's text.
     */
    public String toString()
	{
		String result = super.toString();
		result += " TWGMonCmdIndepCmd Object: ";
		result += " cmd = " + cmd;
		result += " managedObjectIDList = " + managedObjectIDList;
		return result;
	}
	
    
    private static final int CURRENT_BYTESTREAM_VERSION = 1;
    private int version = CURRENT_BYTESTREAM_VERSION;
    
    /**
     * Null after the no-argument constructor; setCommand must be called before sizing or writing,
     * because both dereference it.
     */
    private TWGMonIndepCmd cmd = null;
    private LongValueSet managedObjectIDList = null;
    
    /**
     * Starts with an empty id set so addMoidTarget can be used immediately.
     */
    public TWGMonCmdIndepCmd()
    {
        this.cmd = null;
        this.managedObjectIDList = new LongValueSet();
    }
    
    public TWGMonCmdIndepCmd(TWGMonIndepCmd cmd)
    {
        this.cmd = cmd;
        this.managedObjectIDList = new LongValueSet();
    }
    
    /**
     * Reads the base data, then the wrapped command and the id set; a version below 1 is logged
     * and rejected with TWGByteStreamException.
     */
    public TWGMonCmdIndepCmd(IntelByteBuffer iBuf)
    throws TWGByteStreamException
    {
        super(iBuf);
        
        // GetOffset() runs before ReadLONG() moves past the length field, so finalOffset is the
        // block's end.
        int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();
        version = iBuf.ReadLONG();
        
        if (version >= CURRENT_BYTESTREAM_VERSION)
        {
            cmd = new TWGMonIndepCmd(iBuf);
            managedObjectIDList = iBuf.ReadLongValueSet();
            
            // Skips any bytes a higher-version block appends after the id set.
            iBuf.SetOffset(finalOffset);
        }
        else
        {
            String message = "TWGMonCmdIndepCmd Unsupported version = " + version + " " + "Expecting version = " + CURRENT_BYTESTREAM_VERSION;
            TWGRas.error(512L, message);
            throw new TWGByteStreamException(message);
        }
    }
    
    /**
     * Adds 8 bytes for the length and version fields to the wrapped command's size and the encoded
     * id-set length, in the same order as the writer.
     */
    public int getIntelByteBufferSize()
    {
        int offset = 0;
        
        offset += super.getIntelByteBufferSize();
        
        offset += 4; // offsetToNextObject
        offset += 4; // version
        offset += cmd.getIntelByteBufferSize();
        offset += IntelByteBuffer.GetLongValueSetLength(managedObjectIDList);
        
        return offset;
    }
    
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf)
    {
        super.writeIntelByteBuffer(iBuf);
        
        // The 4-byte block length is written here after the body, once the body's size is known.
        int initOffset = iBuf.GetOffset(); // for offsetToNextObject
        
        iBuf.SetOffset(initOffset + 4);
        iBuf.WriteLONG(version);
        cmd.writeIntelByteBuffer(iBuf);
        iBuf.WriteLongValueSet(managedObjectIDList);
        
        int finalOffset = iBuf.GetOffset();
        // The length includes its own 4 bytes, matching the reader's offset arithmetic.
        iBuf.WriteLONG(finalOffset - initOffset, initOffset);
        
        return iBuf;
    }
    
    public TWGMonIndepCmd getCommand(){
        return cmd;
    }
    
    public LongValueSet getTargetMoidSet(){
        return managedObjectIDList;
    }
    
    public void setCommand(TWGMonIndepCmd parm){
        cmd = parm;
    }
    /**
     * Replaces the whole set; passing null makes addMoidTarget, sizing and writing fail.
     */
    public void setTargetMoidSet(LongValueSet parm){
        managedObjectIDList = parm;
    }
    /**
     * Inserts into the current set, whichever set setTargetMoidSet last installed.
     */
    public void addMoidTarget(long moid){
        managedObjectIDList.InsertValue(moid);
    }
    
}
