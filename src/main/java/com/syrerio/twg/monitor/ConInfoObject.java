/*
 * Console-side copy of a content info object, rebuilt from shadow records. The base class first
 * applies the common part of each record. This class then follows a 4-byte offset stored at the
 * record's end to a string array, which holds the task name followed by subtask label and
 * task-name pairs. ContentInfoObject names this class as its shadow class and packs the array in
 * that order.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.libs.string.Strings;

import java.util.Hashtable;

public final class ConInfoObject extends TWGConContentInfoObject {

  private String      iTask; // Plan, Recording, or Threshold task
  private Hashtable   iSubtasks = new Hashtable(); // subtask label to task name

  public ConInfoObject(long coid) throws DuplicateObjectIDException {
    super(coid);
  }

  public String      getTask() { return iTask; }
  public Hashtable   getSubtasks() { return iSubtasks; }

  public void UpdateUsingShadowRecord(byte [] rec, int rec_off, int rec_len)	{

    super.UpdateUsingShadowRecord(rec, rec_off, rec_len);

    // read the offset of the subtype specific data;

    int dataOffset = rec_off + IntelByteBuffer.ReadLONG(rec, rec_off + rec_len - 4);
    // The stored offset is relative to rec_off: with rec_off 10 and a stored value of 40, the
    // string array is read from byte 50.
    unpack(rec, dataOffset);
  }

  private void unpack(byte[] buf, int offset) {

    TWGStringArray aTwg = new TWGStringArray();
    aTwg.readDataValue(buf, offset);
    String [] aStrings = aTwg.getValue();
    iTask = aStrings[0];
    // the remaining strings are key-value pairs of subtasks
    for (int i = 1; i < aStrings.length; i++) {
      // The i++ inside the call uses one index for the label and the next for its task name, so
      // the loop moves two strings per pair: [task, Open, X] gives iTask task and Open mapped to
      // X. Entries from earlier records stay in the table, and a repeated label keeps the last
      // name.
      iSubtasks.put(aStrings[i++], aStrings[i]);
    }
  }

  public String toString() {

    return Strings.forToString(this, super.toString() +
                                                        "Task=" + iTask + " Subtasks=" + iSubtasks + " Objects=" +
	                                                getAssociatedObjectIDs());
  }
}
