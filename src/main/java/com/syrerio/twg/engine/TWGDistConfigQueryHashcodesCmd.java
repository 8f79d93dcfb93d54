/*
 * Builds command 8233 for TWGServer, which asks for the hashcodes of configuration records of one
 * or more objects. Every constructor attaches the object IDs first and the record IDs second, so
 * input parameter 0 always holds a serialized LongValueSet and input parameter 1 a StringValueSet.
 * A single ID is wrapped in a one-element set, so the server always receives sets. After the
 * command runs, each output parameter carries one encoded record hashcode, which getRecordHashcode
 * decodes.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.StringValueSet;

/**
 * Command asking the server for the hashcodes of configuration records
 * of the given objects.
 */
public class TWGDistConfigQueryHashcodesCmd extends Command
{
    public TWGDistConfigQueryHashcodesCmd(String rec_id, long obj_id)
    {
      super(8233L);
      SetDestinationAddress("TWGServer");

      // One object ID is wrapped in a set so that it is serialized the same way as the set-based
      // constructors.
      LongValueSet obj_ids = new LongValueSet();
      obj_ids.InsertValue(obj_id);
      addObjectIDs(obj_ids);

      StringValueSet rec_ids = new StringValueSet();
      rec_ids.InsertValue(rec_id);
      addRecordIDs(rec_ids);
    }

    public TWGDistConfigQueryHashcodesCmd(StringValueSet rec_ids, long obj_id)
    {
      super(8233L);
      SetDestinationAddress("TWGServer");

      LongValueSet obj_ids = new LongValueSet();
      obj_ids.InsertValue(obj_id);
      addObjectIDs(obj_ids);
      addRecordIDs(rec_ids);
    }

    public TWGDistConfigQueryHashcodesCmd(String rec_id, LongValueSet obj_ids)
    {
      super(8233L);
      SetDestinationAddress("TWGServer");

      addObjectIDs(obj_ids);

      StringValueSet rec_ids = new StringValueSet();
      rec_ids.InsertValue(rec_id);
      addRecordIDs(rec_ids);
    }

    public TWGDistConfigQueryHashcodesCmd(StringValueSet rec_ids, LongValueSet obj_ids)
    {
      super(8233L);
      SetDestinationAddress("TWGServer");

      addObjectIDs(obj_ids);
      addRecordIDs(rec_ids);
    }

    private void addObjectIDs(LongValueSet obj_ids)
    {
      // The buffer is sized exactly to the set's serialized length before the set is written at
      // offset 0, so the attached parameter has no unused bytes.
      int len = IntelByteBuffer.GetLongValueSetLength(obj_ids);
      byte [] buf = new byte [len];
      IntelByteBuffer.WriteLongValueSet(buf, obj_ids, 0);
      AttachInputParm(buf);
    }

    private void addRecordIDs(StringValueSet rec_ids)
    {
      int len = IntelByteBuffer.GetStringValueSetLength(rec_ids);
      byte [] buf = new byte [len];
      IntelByteBuffer.WriteStringValueSet(buf, rec_ids, 0);
      AttachInputParm(buf);
    }

    /**
     * Returns one entry per output parameter, so use it as the bound for getRecordHashcode.
     */
    public int getRecordHashcodeCount()
    {
      return NumOutputParms();
    }

    public TWGDistConfigRecordHashcode getRecordHashcode(int n)
    {
      byte []r = OutputParm(n);
      // Returns null when OutputParm gives no bytes for n instead of decoding an empty record.
      if (r != null)
        return new TWGDistConfigRecordHashcode(r, 0);
      return null;
    }

}
