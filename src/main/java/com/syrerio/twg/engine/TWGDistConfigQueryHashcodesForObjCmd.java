/*
 * Builds command 8234 for TWGServer, which asks for configuration record hashcodes of exactly one
 * object. Input parameter 0 holds the object ID as a raw 8-byte value, not a set, and input
 * parameter 1 holds the record IDs as a serialized StringValueSet. Each output parameter decodes
 * from offset 0 into one record hashcode.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.StringValueSet;

/**
 * Command asking the server for the hashcodes of configuration records
 * of a single object.
 */
public class TWGDistConfigQueryHashcodesForObjCmd extends Command
{
    public TWGDistConfigQueryHashcodesForObjCmd(String rec_id, long obj_id)
    {
      super(8234L);
      SetDestinationAddress("TWGServer");

      addObjectID(obj_id);

      StringValueSet rec_ids = new StringValueSet();
      rec_ids.InsertValue(rec_id);
      addRecordIDs(rec_ids);
    }

    public TWGDistConfigQueryHashcodesForObjCmd(StringValueSet rec_ids, long obj_id)
    {
      super(8234L);
      SetDestinationAddress("TWGServer");

      addObjectID(obj_id);
      addRecordIDs(rec_ids);
    }

    private void addObjectID(long obj_id)
    {
      // The buffer holds exactly one 64-bit ID written at offset 0.
      byte [] buf = new byte [8];
      IntelByteBuffer.WriteLong64(buf, obj_id, 0);
      AttachInputParm(buf);
    }

    private void addRecordIDs(StringValueSet rec_ids)
    {
      int len = IntelByteBuffer.GetStringValueSetLength(rec_ids);
      byte [] buf = new byte [len];
      IntelByteBuffer.WriteStringValueSet(buf, rec_ids, 0);
      AttachInputParm(buf);
    }

    public int getRecordHashcodeCount()
    {
      return NumOutputParms();
    }

    public TWGDistConfigRecordHashcode getRecordHashcode(int n)
    {
      byte []r = OutputParm(n);
      // Returns null when OutputParm gives no bytes for n.
      if (r != null)
        return new TWGDistConfigRecordHashcode(r, 0);
      return null;
    }

}
