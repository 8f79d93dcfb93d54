package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntKeyTable;
import com.syrerio.twg.libs.IntelByteBuffer;

/**
 * Common structure header and string table; subclasses call readBlock first and then getStrings.
 */
class SMBiosTableData
{
  protected int type;
  protected int revision;
  protected int fixedLength;
  protected int variableLength;
  protected boolean hasData;

  private IntKeyTable strings;

  public SMBiosTableData(int revision)
  {
    super();
    this.revision = revision;
    hasData = false;
  }

  protected void finalize() throws Throwable
  {
    if (strings != null)
      strings.EmptyTable();
    strings = null;
    super.finalize();
  }

  public int readBlock(byte[] ibb,int offset)
  {
    // Byte 0 is the structure type and byte 1 the length of the formatted area, both unsigned.
    type  = (int)(ibb[offset]) & 0xff;
    fixedLength = (int)(ibb[offset+1]) & 0xff;
    // Starts at 1 to count the extra zero byte that ends the string set.
    variableLength = 1;
    hasData = true;
    // Clears strings left from a previous read so indexes never mix between structures.
    strings = null;
    return offset + fixedLength;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("\nSMBios Header");
    sb.append("\n   type  :"+type);
    sb.append("\n   length:"+fixedLength);
    return sb.toString();
  }

  /**
   * Retrieves a string given its 1-based index in the string table.
   *
   * @param index The index (index zero is used for no string)
   *
   * @return The associated string, or an empty string if there is none.
   */
  public String stringFromIndex(int index)
  {
    // Index 0, a missing index and an unread table all give an empty string rather than null.
    if (strings == null)
      return new String("");
    String s = (String)strings.FindObject(index);
    if (s==null)
      return new String("");
    return new String(s);
  }

  /**
   * Reads the zero-terminated strings that follow the formatted area,
   * numbering them from 1, until the terminating zero byte is reached.
   */
  public void getStrings(byte[] ibb,int offset)
  {
    String s;
    int cur=offset;
    int i=1;
    int len;

    // Always runs once, so a structure with no strings still stores one entry, at index 1.
    do
    {
     s = IntelByteBuffer.ReadASCIIZ(ibb,cur);
     len = IntelByteBuffer.GetASCIIZLength(s);
     // Assumes the length covers the string and its terminator, so cur lands on the next string.
     cur+= len;
     variableLength +=len;
     if (strings == null)
       strings = new IntKeyTable();
     strings.InsertObject(i, s);
     i++;
    }
    while (ibb[cur] != 0);
  }

  /**
   * Returns true if this table contains data
   *
   * @return True if this table contains data
   */
  public boolean hasData()
  {
    return hasData;
  }

  /**
   * Returns the revision as a string in the for "2.1"
   *
   * @return The revision as a string in the for "2.1"
   */
  public String getRevisionAsString()
  {
     // Revision is packed as BCD-like nibbles: 0x23 becomes "2.3".
     byte maj = (byte)((revision & 0xf0) >> 4);
     byte min = (byte)(revision  & 0x0f);
     return new String(maj +"." +min);
  }

}
