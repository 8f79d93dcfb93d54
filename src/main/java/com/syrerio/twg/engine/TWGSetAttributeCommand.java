/*
 * Builds a server command that sets attribute values on one or more objects and reads back which
 * sets succeeded. Each constructor copies the object and attribute ID lists into fields.
 * initConstructor then encodes the input parms in order: the object ID set, the attribute ID list,
 * and one typed value per attribute. After the reply, getAttributeSetSuccess maps an object and an
 * attribute to a flag in the output parms by their positions in the copied lists.
 */
package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGBooleanArray;

import java.util.Locale;

/**
  * Command used by the engine to ask the server to set attribute values
  * on one or more objects.
  */
public class TWGSetAttributeCommand extends Command
{
  /**
   * Copies are kept so that positions in the reply line up with the order in which the IDs were
   * sent.
   */
  private LongValueSet oidlist;
  private String[] aidlist;

  public TWGSetAttributeCommand(LongValueSet oids, String[] aids, DataValue[] vals)
  {
    super(8194L);
    SetDestinationAddress("TWGServer");
    aidlist = new String[aids.length];
    System.arraycopy(aids, 0, aidlist, 0, aids.length);
    oidlist = new LongValueSet(oids);
    initConstructor(Locale.getDefault(), vals);
  }

  public TWGSetAttributeCommand(long oid, String[] aids, DataValue[] vals)
  {
    super(8194L);
    SetDestinationAddress("TWGServer");
    oidlist = new LongValueSet(1);
    oidlist.InsertValue(oid);
    aidlist = new String[aids.length];
    System.arraycopy(aids, 0, aidlist, 0, aids.length);
    initConstructor(Locale.getDefault(), vals);
  }

  public TWGSetAttributeCommand(long oid, String aid, DataValue val)
  {
    super(8194L);
    SetDestinationAddress("TWGServer");
    oidlist = new LongValueSet(1);
    oidlist.InsertValue(oid);
    aidlist = new String[1];
    aidlist[0] = aid;
    DataValue[] vals = new DataValue[1];
    vals[0]=val;
    initConstructor(Locale.getDefault(), vals);
  }

  public TWGSetAttributeCommand(LongValueSet oids, String aid, DataValue val)
  {
    super(8194L);
    SetDestinationAddress("TWGServer");
    oidlist = new LongValueSet(oids);
    aidlist = new String[1];
    aidlist[0] = aid;
    DataValue[] vals = new DataValue[1];
    vals[0]=val;
    initConstructor(Locale.getDefault(), vals);
  }
  public TWGSetAttributeCommand(Locale locale, LongValueSet oids, String[] aids, DataValue[] vals)
  {
    super(8194L);
    SetDestinationAddress("TWGServer");
    oidlist=new LongValueSet(oids);
    aidlist = new String[aids.length];
    System.arraycopy(aids, 0, aidlist, 0, aids.length);
    initConstructor(locale, vals);
  }

  /**
   * Precondition: vals has at least one entry per attribute ID, because each value is read with
   * the same index as its ID; a shorter array throws ArrayIndexOutOfBoundsException.
   */
  private void initConstructor(Locale locale, DataValue[] vals)
  {
    byte[] oidParm = new byte[ IntelByteBuffer.GetLongValueSetLength(oidlist) ];
    IntelByteBuffer.WriteLongValueSet(oidParm, oidlist, 0);
    AttachInputParm(oidParm);

    // attribute id parm: count followed by each id
    int len = 4;
    for (int i=0; i < aidlist.length; i++)
    {
      len += IntelByteBuffer.GetCompUnicodeLength(aidlist[i]);
    }
    byte[] aidParm = new byte[len];
    // Each write returns the offset just past what it wrote, and the next write starts there.
    int off = IntelByteBuffer.WriteLONG(aidParm, aidlist.length, 0);
    for (int i=0; i < aidlist.length; i++)
    {
      off = IntelByteBuffer.WriteCompUnicode(aidParm, aidlist[i], off);
    }
    AttachInputParm(aidParm);

    // one parm per value: type byte followed by the data
    for (int i=0; i < aidlist.length; i++)
    {
      byte[] prm = new byte[1 + vals[i].writeDataValueLength()];
      // The type byte comes first so the value bytes start at offset 1.
      prm[0] = (byte) vals[i].getDataValueType();
      vals[i].writeDataValue(prm, 1);
      AttachInputParm(prm);
    }
  }



  public boolean getAttributeSetSuccess(long oid, String aid)
  {
    int index = oidlist.Find(oid);
    if (index == -1)
    {
      return false;
    }
    int aidindex = -1;
    // The loop stops at the first match, so with duplicate attribute IDs only the first one's
    // result is read.
    for (int i=0; ( (aidindex == -1) && (i < aidlist.length)); i++)
    {
      if (aidlist[i].equals(aid))
      {
        aidindex = i;
      }
    }
    if (aidindex == -1)
    {
      return false;
    }
    // Output parm n holds a boolean array for attribute n, with one entry per object in oidlist
    // order; with oids {10, 20} and aids {"a", "b"}, asking for (20, "b") reads entry 1 of output
    // parm 1.
    byte[] outp = OutputParm(aidindex);
    boolean success = false;
    // A missing output parm counts as failure.
    if (outp != null)
    {
      TWGBooleanArray val = new TWGBooleanArray();
      val.readDataValue(outp, 0);
      success = val.getValueAt(index);
    }
    return success;
  }

  public int getObjectIDCount()
  {
    return oidlist.Length();
  }

  public int getAttributeIDCount()
  {
    return aidlist.length;
  }

  public long getObjectID(int i)
  {
    return oidlist.GetValue(i);
  }

  public String getAttributeID(int i)
  {
    return aidlist[i];
  }

}
