package com.syrerio.twg.MIBParser;

import java.util.Vector;

/**
 * Represents an object definition in a MIB.
 */
public class MibObject {

  public String name;
  public int access;
  public int status;
  public MibType type;
  public String units;
  public String lastUpdated;
  public String organization;
  public String contactInfo;
  public String description;
  public MibObjectIdentifierValue id;

  /**
   * For a table rows only - list of fields that identify the index. The first field identifies the primary index, subsequent fields identify secondary indices that
   * accept similar structures.
   */
  public Vector indexList;

  /**
   * A trailing "*" marks an object whose type sits inside a table; fields that are null or zero
   * are left out.
   */
  public String toString() {
    String buffer = new String("");
    if (name != null) buffer += name;
    if (id != null) buffer += "(" + id.getValue() + ")";
    if (access != 0) buffer += (":" + MibAccess.toString(access));
    if (status != 0) buffer += (":" + MibStatus.toString(status));
    if (type != null) {
      buffer += (":" + type.toString());
      if (isInTable()) buffer += "*";
    }
    if (lastUpdated != null) buffer += ("\n" + lastUpdated);
    if (organization != null) buffer += ("\n" + organization);
    if (contactInfo != null) buffer += ("\n" + contactInfo);
    if (description != null) buffer += ("\n" + description);
    return buffer;
  }

  /**
   * Tells if this object is inside a table. 
   */
  public boolean isInTable() {
    boolean answer = false;
    if (type != null) answer = type.isInTable();
    return answer;
  }

  /**
   * Adds new field to index list.
   */
  public void addIndex(String index) {
    if (indexList == null) indexList = new Vector();
    indexList.addElement(index);
  }

  /**
   * Extract length information for object, if it is fixed.
   */
  protected long getFixedLength() {
    // Only a range whose minimum equals its maximum counts as fixed. For example, SIZE(6..6) gives
    // 6, while SIZE(0..255) or having no range gives 0.
    long answer = 0;
    MibType realType = null;
    MibRangeSubtype range;

    if (type != null) 
      realType = type.getActualType();

    if (realType != null) {
      range = realType.getRangeSubtype();

      if (range != null)
        if (range.rangeMinimum() == range.rangeMaximum())
          answer = range.rangeMaximum();
    }

    return answer;
  }
}
