/*
 * Threshold target policy aimed at a set of systems and no groups. It reports its systems to the
 * state record when the policy is established and when it is destroyed. It stores that set as a
 * versioned, length-prefixed binary record.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.libs.IntValueSet;
import com.syrerio.twg.libs.IntelByteBuffer;

public class SystemBasedPolicy extends TWGMonThresholdTargetPolicy {
  private IntValueSet policySystems = null;

  private static final int CURRENT_VERSION = 1;

  /**
   * The int cast keeps only the low 32 bits of the system ID.
   */
  public SystemBasedPolicy(TWGMonThresholdStateRecord rec, long system) {
    super(rec);
    policySystems = new IntValueSet();
    policySystems.InsertValue((int) system);
  }

  public void establishPolicy() {
    stateRecord.systemsAdded(policySystems);
  }

  public SystemBasedPolicy(TWGMonThresholdStateRecord rec, IntelByteBuffer iBuf) throws TWGMonThresholdManagerException {
    super(rec);
    // GetOffset is evaluated before ReadLONG, so this is the record start plus the stored length,
    // which counts the length field itself. Seeking there afterwards skips any bytes this version
    // does not read.
    int finalOffset = iBuf.GetOffset() + iBuf.ReadLONG();

    int version = iBuf.ReadLONG();

    switch (version) {
    case CURRENT_VERSION:
      policySystems = iBuf.ReadIntValueSet();
      iBuf.SetOffset(finalOffset);
      break;

    default:
      // Unknown record version: raise an exception.
      throw new TWGMonThresholdManagerException("SystemBasedPolicy.constructor: Unsupported record version read from IntelByteBuffer. Version read was:" + version);
    }
  }

  /**
   * Must match what writeIntelByteBuffer writes: for a set taking 12 bytes, the record is 4 + 4 +
   * 12 = 20 bytes.
   */
  public synchronized int getIntelByteBufferSize() {
    int offset = 0;

    offset += 4; // For record length
    offset += 4; // class version
    offset += IntelByteBuffer.GetIntValueSetLength(policySystems);

    return offset;
  }

  /**
   * Skips 4 bytes for the length, writes the body, then fills in the length at the start as the
   * total number of bytes written.
   */
  public synchronized IntelByteBuffer writeIntelByteBuffer(IntelByteBuffer iBuf) {
    int initOffset = iBuf.GetOffset();
    int finalOffset = 0;

    // Record length
    iBuf.SetOffset(initOffset + 4);

    iBuf.WriteLONG(CURRENT_VERSION);
    iBuf.WriteIntValueSet(policySystems);

    finalOffset = iBuf.GetOffset();
    iBuf.WriteLONG(finalOffset - initOffset, initOffset);

    return iBuf;
  }

  /**
   * Returns the field itself, unlike getPolicySystemSet, which returns a new set built from it.
   */
  public IntValueSet getTargetMoidSet() {
    return policySystems;
  }

  public IntValueSet getPolicySystemSet() {
    return new IntValueSet(policySystems);
  }

  public IntValueSet getPolicyGroupSet() {
    return new IntValueSet();
  }

  public boolean isEventingSystemInGroup(int moid, int groupId) {
    return false;
  }

  public void notifyMoidDestroyed(int moid) {
    if (policySystems.containsValue(moid)) {
      stateRecord.policySourceDeleted();
    }
  }

  /**
   * Undoes establishPolicy by reporting the systems as removed before the base class cleanup.
   */
  public void destroy() {
    stateRecord.systemsRemoved(policySystems);
    super.destroy();
  }

  public String toString() {
    String result = "SystemBasedPolicy: ";

    result += " policySystems = " + policySystems;
    return result;
  }
}
