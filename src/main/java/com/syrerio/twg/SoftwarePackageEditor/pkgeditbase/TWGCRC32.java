package com.syrerio.twg.SoftwarePackageEditor.pkgeditbase;

import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 *	CheckSum Calculator.   <br>
 * <br>
 *   Part of the SP Editor.   <br>
 */

public class TWGCRC32 {

  /**
   * Read buffer size in bytes. Each loop pass hashes at most this much.
   */
  private static int CHUNK = 65536;
  private static final int CRC_HEC_TABLE_SIZE = 256;
  private static final int CRC_32 = 0x04c11db7;
  /**
   * The running CRC starts all ones. No final inversion is applied to the result anywhere.
   */
  private static int  CRC_INIT_VAL = 0xffffffff;

  //  Constructor
  //-------------
  public TWGCRC32 () {
  }   //---- end: public TWGCRC32()


  /*
   *	Method to calculate and return CkSum for first upto bytes of a
   *		provided file
   * @param String filename - file to checksum
   * @param long   Number of bytes to checksum
   * @return int - checksum for 0 through Nth byte
   */
    public static int getPartialFileCRC32(String fname, long upto) throws IOException{

    int[] crc  = getPartialFileCRC32(fname, upto, 0);

    return (crc[0]);
  } //--- public static int getPartialFileCRC32(String fname, long upto) throws IOException

  /*
   *	Method to calculate and return 2 CkSum values for first upto bytes of a
   *		provided file:
   *    crc[0] = partial checksum of the first upto-blkSize bytes,
   *    crc[1] = complete checksum of the first upto bytes.
   * @param String filename - file to checksum
   * @param long   Number of bytes to checksum
   * @return int[] - checksums for 0 through Nth byte
   */
    public static int[] getPartialFileCRC32(String fname, long upto, int blkSize) throws IOException{

    File filep;
    long bufSize = CHUNK;
    long offset = 0;

    if (TWGRas.isTraceSW_DIST){
      TWGRas.entry(262144L,"TWGCRC32.getPartialFileCRC32");
      TWGRas.debug(262144L,"TWGCRC32.getPartialFileCRC32: Calculating cksum on " + fname + " for " + upto + " bytes.");
    }
    CRC32 ckSum;
    int     crc = CRC_INIT_VAL;
    int[] returnCRC = {-1, -1};
    RandomAccessFile fp;
    byte[] buf;
    long fileLen;

    ckSum = new CRC32();

    filep = new File(fname);
    fileLen = filep.length();
    try {
       fp = new RandomAccessFile(filep, "r");
    } 
    catch (IOException iox) {
      throw iox;
    }

    // If the file is too short, both results stay -1, which is also a valid CRC value.
    if (fileLen < upto) {
         fp.close();
         return (returnCRC);
    } 
    else if (upto < 0) {
      // A negative upto means the whole file is checksummed.
      upto = fileLen;
    }

    buf = new byte[(int) bufSize];

    if (TWGRas.isTraceSW_DIST){
      TWGRas.debug(262144L,"TWGCRC32.getPartialFileCRC32: Entering ckSum.gen_CRC() loop.");
    }
    //Read through file block by block to generate checksum
      upto = upto - (long)blkSize;
      while (offset < upto) {
        if ((offset + bufSize) > upto) {
          bufSize = (upto - offset);
        } 
        else {
          bufSize = CHUNK;
        }

       try {
          // The number of bytes read is not checked, so a short read would hash stale buffer
          // contents.
          fp.read(buf, 0,(int) bufSize);
        } 
        catch (IOException iox) {
        throw iox;
      }

      crc = ckSum.gen_CRC(buf, (int) bufSize, crc);
      offset += bufSize;
    }
    returnCRC[0] = crc;

    //read the final blkSize bytes for the complete checksum
    bufSize = blkSize;
        try {
          fp.read(buf, 0,(int) bufSize);
        } 
        catch (IOException iox) {
        throw iox;
      }
       if(blkSize == 0){returnCRC[1] = returnCRC[0];}
       else{
          returnCRC[1] = ckSum.gen_CRC(buf, (int) bufSize, crc);
       }

      if (TWGRas.isTraceSW_DIST){
        // By this point upto has already been reduced by blkSize, so both printed byte counts are
        // blkSize lower than the ranges hashed.
        TWGRas.debug(262144L,"TWGCRC32.getPartialFileCRC32: : CRC on " + fname + "\n"
                            + "    for " + (upto-blkSize) + " bytes = 0x" + Integer.toHexString(returnCRC[0]) + "\n"
                            + "    for " + upto + " bytes = 0x" + Integer.toHexString(returnCRC[1]));
      }
    try{
      fp.close();
    }
    catch(IOException iox) {
        throw iox;
    }
    if (TWGRas.isTraceSW_DIST){
      TWGRas.exit(262144L, "TWGCRC32.getPartialFileCRC32");
    }
    return (returnCRC);
  } //--- public static int[] getPartialFileCRC32(String fname, long upto, int blkSize) throws IOException


  private static class CRC32{

    //  Class member
    //--------------
    private int[] crc_32_tab = new int[CRC_HEC_TABLE_SIZE];


    //  Unnamed Constructor for class CRC32
    //-------------------------------------
    CRC32() {
      for (int index =0; index < CRC_HEC_TABLE_SIZE ; index++) {
        // Builds the table entry for each byte value: its MSB-first CRC with polynomial
        // 0x04C11DB7, with no reflection.
        crc_32_tab[index] = crc_32(index, 0);
      }
    } //--- CRC32()

    private int crc_32(int data_val, int crc_val) {
      int hi;
      int bit;

      /* Phase A - Get the parameters into a known state */

      data_val = data_val << 24;   /* Get to the top of the reg */

      /* Phase B - Load the data into the CRC computation */

      for (bit = 8; bit > 0; --bit) {
        // Checks the top bit of data and crc together, so one byte is folded into the register in
        // eight shifts.
        hi = (data_val ^ crc_val) & 0x80000000;
        if (hi != 0)
          crc_val = (crc_val << 1) ^ CRC_32;
        else
          crc_val = crc_val << 1;
        data_val = data_val << 1;
      }
       return (crc_val);
    }

    /*  -------------------------
     * Method to calculate CkSum
     * @param byte [] - set of bytes to process
     * @param int  - number of bytes in set
     * @param int  - checksum to continue from
     * @return int - new checksum for byte-set
     */

    public int gen_CRC(byte[] data, int length,int crc) {

      int i=0;
      while (i < length) {
        // Table-driven MSB-first step. The signed >> sign-extends, but the 0xff mask keeps only
        // the top byte, which is XORed with the data byte.
        crc = ((crc << 8) ^ crc_32_tab[((crc >> 24) ^ data[i]) & 0x000000ff]);
        i += 1;
      }
      return(crc);

    } // --- public int gen_CRC(byte[] data, int length, int crc)

  } // -- class CRC32
} // --- end  public class TWGCRC32
