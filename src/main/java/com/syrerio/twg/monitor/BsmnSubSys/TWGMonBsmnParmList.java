/*
 * Holds a parameter-list header of a return code and an item count, serialized as a 13-byte record
 * of length, version byte 0x10, rc and count. An instance is created from an item count with rc 0,
 * or parsed from a buffer. getIntelByteBuffer sizes a buffer with getIntelByteBufferSize and fills
 * it with writeIntelByteBuffer.
 */
package com.syrerio.twg.monitor.BsmnSubSys;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

/**
 * Monitor interface Bsmn parameter list header.
 */
public class TWGMonBsmnParmList {

    // class variables
    public static final byte NC_PARM_LIST_VERSION_1 = 0x10; // Version of current class


    // instance variables
    private int rc = 9;
    /**
     * Number of items in the list that this header describes.
     */
    private int items = 0;





    //******************************************************************************
    /**
     * Constructor.
     */
    public TWGMonBsmnParmList(int numberOfItems) {
        // Building from a count marks the header successful with rc 0.
        rc = 0;
        items = numberOfItems;
    } // end of (parms) constructor





    //******************************************************************************
    /**
     * Constructor using IntelByteBuffer
     */
    public TWGMonBsmnParmList(IntelByteBuffer iBuf) { // Constructor 

        // The length is read only to advance to the version byte.
        int ncLen = iBuf.ReadLONG();
        byte ncVersion = iBuf.ReadCHAR();

        // The byte compare is signed, so a version byte of 0x80 or above is negative and takes the
        // else branch.
        if (ncVersion >= NC_PARM_LIST_VERSION_1) {

            rc = iBuf.ReadLONG();
            items = iBuf.ReadLONG();

        }

        else {
            // An unsupported version is marked with rc 4; items stays 0.
            rc = 4;
            TWGRas.error(512L,
                         "TWGMonBsmnParmList.ctor: Received an unsupported IntelByteBuffer version of "
                         +ncVersion);
        }

    } // end of (IntelByteBuffer) constructor









    //******************************************************************************
    /**
     * Get IntelByteBuffer Size. 
     */
    public int getIntelByteBufferSize() {

        // Total fixed size is 4 + 1 + 4 + 4 = 13 bytes, with no variable part.
        int offset = 0;

        offset += 4;  // ncLen
        offset += 1;  // ncVersion
        offset += 4;  // rc
        offset += 4;  // count

       return offset;
    }

    //******************************************************************************
    /**
     * Write IntelByteBuffer. 
     */
    public IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
        // write to buffer
        iBuf.WriteLONG(getIntelByteBufferSize());
        // Always writes version 0x10, whatever version was parsed.
        iBuf.WriteCHAR(NC_PARM_LIST_VERSION_1);
        iBuf.WriteLONG(rc);
        iBuf.WriteLONG(items);
        return iBuf;
    }
    

    //******************************************************************************
    /**
     * Get IntelByteBuffer. 
     */
    public IntelByteBuffer getIntelByteBuffer() {
        // get size

        int iSize = getIntelByteBufferSize();
        // The buffer is allocated to exactly 13 bytes.
        IntelByteBuffer iBuf = new IntelByteBuffer(iSize);

        return writeIntelByteBuffer(iBuf);
    }





    // Set methods
    public void setItems(int parm) {
        // Changes only the count; rc is left as it was.
        this.items = parm;
    }




    // Get methods
   public int getRC() {
       return rc;
   }

   public int getItemCount() {
       return items;
   }







   //******************************************************************************
   /**
    * toString method
    */
   public String toString() {
       // Prints rc and the item count only.
       String infoStr = "TWGMonBsmnParmList.toString: rc=";
       infoStr += getRC();
       infoStr += ", items=";
       infoStr += getItemCount();
       return infoStr;
   }




}
