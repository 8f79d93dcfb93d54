package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.TWGDataValue;

import java.util.Locale;

/**
  * Command used by the engine to ask the server for attribute values of one or more objects.
  * <p>
  * Input parms: the locale (language and country), the object id set, and the attribute id list.
  * The reply holds one output parm per object, in object id set order; each holds, per attribute
  * id in send order, a type byte (-1 when the object has no such value) and the value.
  */
public class TWGGetAttributeCommand extends Command
{
  private LongValueSet oidlist;
  private String[] aidlist;

  public TWGGetAttributeCommand(LongValueSet oids, String[] aids)
  {
    this(Locale.getDefault(), oids, aids);
  }

  public TWGGetAttributeCommand(long oid, String[] aids)
  {
    this(Locale.getDefault(), singleOid(oid), aids);
  }

  public TWGGetAttributeCommand(long oid, String aid)
  {
    this(Locale.getDefault(), singleOid(oid), new String[] { aid });
  }

  public TWGGetAttributeCommand(LongValueSet oids, String aid)
  {
    this(Locale.getDefault(), oids, new String[] { aid });
  }

  public TWGGetAttributeCommand(Locale locale, LongValueSet oids, String[] aids)
  {
    // Command code 8193 asks the server for attribute values.
    super(8193L);
    SetDestinationAddress("TWGServer");
    oidlist = new LongValueSet(oids);
    aidlist = new String[aids.length];
    // Copied so later changes to the caller's array cannot shift reply lookups.
    System.arraycopy(aids, 0, aidlist, 0, aids.length);

    String lang = locale.getLanguage();
    String country = locale.getCountry();
    byte[] locParm = new byte[IntelByteBuffer.GetCompUnicodeLength(lang) +
                              IntelByteBuffer.GetCompUnicodeLength(country)];
    int off = IntelByteBuffer.WriteCompUnicode(locParm, lang, 0);
    IntelByteBuffer.WriteCompUnicode(locParm, country, off);
    AttachInputParm(locParm);

    byte[] oidParm = new byte[IntelByteBuffer.GetLongValueSetLength(oidlist)];
    IntelByteBuffer.WriteLongValueSet(oidParm, oidlist, 0);
    AttachInputParm(oidParm);

    // attribute id parm: count followed by each id
    int len = 4;
    for (int i = 0; i < aidlist.length; i++)
    {
      len += IntelByteBuffer.GetCompUnicodeLength(aidlist[i]);
    }
    byte[] aidParm = new byte[len];
    off = IntelByteBuffer.WriteLONG(aidParm, aidlist.length, 0);
    for (int i = 0; i < aidlist.length; i++)
    {
      off = IntelByteBuffer.WriteCompUnicode(aidParm, aidlist[i], off);
    }
    AttachInputParm(aidParm);
  }

  private static LongValueSet singleOid(long oid)
  {
    LongValueSet set = new LongValueSet(1);
    set.InsertValue(oid);
    return set;
  }

  /**
   * Returns the values of all requested attributes of the object, in attribute id order (an
   * entry is null where the object has no value), or null if the object was not asked for or the
   * reply holds no entry for it.
   */
  public DataValue[] getAttributeValues(long oid)
  {
    int index = oidlist.Find(oid);
    if (index == -1)
    {
      return null;
    }
    byte[] outp = OutputParm(index);
    if (outp == null)
    {
      return null;
    }
    DataValue[] vals = new DataValue[aidlist.length];
    int off = 0;
    for (int i = 0; i < aidlist.length && off < outp.length; i++)
    {
      DataValue val = TWGDataValue.makeInstanceByType(outp[off]);
      off++;
      if (val != null)
      {
        off = val.readDataValue(outp, off);
      }
      vals[i] = val;
    }
    return vals;
  }

  /**
   * Returns the value of one attribute of the object, or null if there is none.
   */
  public DataValue getAttributeValue(long oid, String aid)
  {
    DataValue[] vals = getAttributeValues(oid);
    if (vals == null)
    {
      return null;
    }
    // Duplicate attribute ids resolve to the first one's value.
    for (int i = 0; i < aidlist.length; i++)
    {
      if (aidlist[i].equals(aid))
      {
        return vals[i];
      }
    }
    return null;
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
