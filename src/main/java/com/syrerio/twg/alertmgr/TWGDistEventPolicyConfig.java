/*
 * Holds a distributed event policy's global unique id with its transmit and install timestamps,
 * and converts it to and from a binary record. The record has a 28-byte header (total length, base
 * offset, both timestamps and the id's offset), followed by the id's own encoding when an id is
 * present. Readers and writers move the buffer start to the record and restore start and offset
 * afterward, so a record can sit inside a larger buffer. Only the one-argument write and the
 * buffer-only constructor advance the caller's offset.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Date;

public class TWGDistEventPolicyConfig {

  /**
   * A zero timestamp prints as Unknown. A null id is written as offset 0 and stays null on read.
   */
  GlobalUniqueID globalUniqueId = null;
  long xmitTimestamp = 0;
  long instTimestamp = 0;


  public TWGDistEventPolicyConfig() {
  }


  public TWGDistEventPolicyConfig(GlobalUniqueID globalUniqueID) {

    setGlobalUniqueID(globalUniqueID);
  }


  public TWGDistEventPolicyConfig(GlobalUniqueID globalUniqueID, long xmitTime) {

    setGlobalUniqueID(globalUniqueID);
    setXmitTimestamp(xmitTime);
  }


  public void setGlobalUniqueID(GlobalUniqueID id) {
    globalUniqueId = id;
  }


  public GlobalUniqueID getGlobalUniqueID() {
    return globalUniqueId;
  }


  public void setXmitTimestamp(long timestamp) {
    xmitTimestamp = timestamp;
  }


  public long getXmitTimestamp() {
    return xmitTimestamp;
  }


  public void setInstTimestamp(long timestamp) {
    instTimestamp = timestamp;
  }


  public long getInstTimestamp() {
    return instTimestamp;
  }


  public String toString() {
    StringBuffer sb = new StringBuffer();

    // Throws NullPointerException if no id has been set.
    sb.append(globalUniqueId.toString());
    sb.append("   ");
    sb.append(xmitTimestamp == 0 ? "Unknown" : new Date(xmitTimestamp).toString());
    sb.append("   ");
    sb.append(instTimestamp == 0 ? "Unknown" : new Date(instTimestamp).toString());

    return sb.toString();
  }


  /**
   * Header size is 4+4+8+8+4 = 28 bytes, and any id is placed right after it.
   */
  private static int sizeOfHdr() {
    int cnt = 0;

    cnt += 4; // 1. overallLen: LONG
    cnt += 4; // 2. oBase: LONG
    cnt += 8; // 3. long: xmitTimestamp
    cnt += 8; // 4. long: instTimestamp
    cnt += 4; // 5. globalUniqueId: LONG offset

    return cnt;
  }


  /**********************
   * Intel sizeOf method.
   */

  public int sizeOf() {
  
    return sizeOfTWGDistEventPolicyConfig();
  }


  /**
   * Header plus the id's size; with no id this is just 28.
   */
  public int sizeOfTWGDistEventPolicyConfig() {
    int cnt = sizeOfHdr();

    if (globalUniqueId != null)
      cnt += globalUniqueId.sizeOfGlobalUniqueID();

    return cnt;
  }


  /**************************************
   * Intel ByteBuff read/write interface.
   */

  public IntelByteBuffer toIntelByteBuffer() {

    int overallLen = sizeOf();
    IntelByteBuffer buf = new IntelByteBuffer(overallLen);

    // The buffer was sized from sizeOf, which matches the length the write produces.
    writeIntelByteBuffer(buf);

    return buf;
  }


  public int writeIntelByteBuffer(IntelByteBuffer buf) {

    int savedStart  = buf.GetStart();
    int savedOffset = buf.GetOffset();

    // Makes the current position the record's origin, so offsets stored inside it are relative to
    // the record rather than the whole buffer.
    buf.SetStart(savedStart + savedOffset);
    buf.SetOffset(0);

    int bytesWritten = writeIntelByteBuffer(buf, 0);

    buf.SetStart(savedStart);
    // Example: a caller at offset 10 writing a record with no id gets back 38.
    int newOffset = savedOffset + bytesWritten;
    buf.SetOffset(newOffset);

    return newOffset;
  }


  public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {

    int savedStart  = buf.GetStart();
    int savedOffset = buf.GetOffset();

    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    // Dumps the whole backing buffer to standard output before and after each write.
    System.out.println("**** Write DIST EVENT POLICY CONFIG from start: " +
                        buf.GetStart() + " offset: " + buf.GetOffset());
    IntelByteBuffer.printBytes(buf.GetBuffer());
    System.out.println("");

    int overallLen = sizeOfTWGDistEventPolicyConfig();
    // appendOff begins at the header end; it is stored as the base offset and marks where the id
    // goes.
    int appendOff = sizeOfHdr();

    buf.WriteLONG(overallLen);
    buf.WriteLONG(appendOff);
    buf.WriteLong64(xmitTimestamp);
    buf.WriteLong64(instTimestamp);

    // The id offset slot holds 28 when an id follows and 0 otherwise.
    if (globalUniqueId != null) {
      buf.WriteLONG(appendOff);
      appendOff = globalUniqueId.writeIntelByteBuffer(buf, appendOff);
    }
    else {
      buf.WriteLONG(0);
    }

    System.out.println("**** Wrote DIST EVENT POLICY CONFIG for " +
                       overallLen + " bytes");
    IntelByteBuffer.printBytes(buf.GetBuffer());
    System.out.println("");
    
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    // Returns the computed record length and leaves the caller's start and offset as they were.
    return overallLen;
  }


  public TWGDistEventPolicyConfig(IntelByteBuffer buf) {

    int offset = buf.GetOffset();
    int bytesRead = readTWGDistEventPolicyConfig(buf, offset);
    // Advances past the record by the length stored in its header.
    buf.SetOffset(offset + bytesRead);
  }


  public TWGDistEventPolicyConfig(IntelByteBuffer buf, int off) {
    // Reads at an explicit offset and leaves the buffer position unchanged.
    readTWGDistEventPolicyConfig(buf, off);
  }


  public int readTWGDistEventPolicyConfig(IntelByteBuffer buf, int off) {

    int savedStart  = buf.GetStart();
    int savedOffset = buf.GetOffset();

    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen = buf.ReadLONG();
    int offGlobalUniqueId;

    // The base offset is skipped, because the id is found through its own stored offset.
    buf.ReadLONG(); // base offset, not used

    xmitTimestamp = buf.ReadLong64();
    instTimestamp = buf.ReadLong64();

    offGlobalUniqueId = buf.ReadLONG();
    // Offset 0 means no id was written; otherwise the id is read relative to the record start.
    if (offGlobalUniqueId > 0)
      globalUniqueId = new GlobalUniqueID(buf, offGlobalUniqueId);

    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    return overallLen;
  }


  public static void main(String[] argv) {

    TWGDistEventPolicyConfig depc = new TWGDistEventPolicyConfig(new GlobalUniqueID(3), System.currentTimeMillis());
    depc.setXmitTimestamp(System.currentTimeMillis());

    System.out.println("depc before = " + depc);

    // Round-trip check: encode, rewind start and offset to 0, decode, and print both forms to
    // compare.
    IntelByteBuffer buf = depc.toIntelByteBuffer();
    buf.SetStart(0); buf.SetOffset(0); 

    TWGDistEventPolicyConfig depc2 = new TWGDistEventPolicyConfig(buf);
    System.out.println("depc after = " + depc2);
  }
}
