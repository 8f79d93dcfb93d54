/*
 * Keeps parsed TicTable objects in a Hashtable keyed by their Long group ID. AddTicTable parses a
 * byte buffer, stores the result and returns its key. The GetTicTable overloads fetch by that key,
 * and one of them also requires the table's group version to match a version string.
 */
package com.syrerio.twg.inventory;

import com.syrerio.tic.TicTable;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;

public class TWGInvTicTableHandler extends Hashtable
{

  Hashtable TicTableHash = null;

  public TWGInvTicTableHandler()
  {
    super(10);
  }

  public TWGInvTicTableHandler(int initsize)
  {
    super(initsize);
  }

  public Long AddTicTable(byte tic[]) // returns the ID of the table added
  {
    new IntelByteBuffer(tic);
    Long Id = null;
    try {
      TicTable temp = new TicTable();

      // Parsing starts at offset 0. A buffer too short for the parse raises
      // ArrayIndexOutOfBoundsException, which is logged along with a dump of the bytes, and the
      // method then returns null.
      temp.readBuffer(tic, 0);

      long id = temp.getGroupId();
      Id = new Long(id);
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debugH(16L, "Adding table " + Id.toString() + " to the Handler.");
      // A table whose group ID is already stored replaces the earlier one.
      put(Id, temp);
    } catch (ArrayIndexOutOfBoundsException ae)
    {
      TWGRas.error(16L, "ARRAY INDEX OUT OF BOUNDS EXCEPTION IN TWGInvTicTableHandler.AddTicTable()");
      TWGRas.dump(16L, "Data packet", tic, tic.length);
    }
    return Id;
  }

  public TicTable GetTicTable(long key)
  {
    Long tmp_key = new Long(key);
    return (TicTable) get(tmp_key);
  }

  public TicTable GetTicTable(Long key)
  {
    return (TicTable) get(key);
  }

  // Returns the table only if its group version matches the number after the first four characters of version
  public TicTable GetTicTable(Long key, String version)
  {
    TicTable temp = null;
    temp = (TicTable) get(key);

    if (temp == null)
      return null;

    try
    {
      int dotindex = version.indexOf(".");

      String ver = "";

      // For "ABCD12.3" the dot is at index 6, so ver is "12". With no dot past index 4, as in
      // "ABCD7", ver is "7". An empty ver fails to parse and gives null.
      if (dotindex > 4)
        ver = version.substring(4, dotindex);
      else
        ver = version.substring(4);

      Long verl = new Long(ver);
      if (temp.getGroupVersion() != verl.longValue())
      {
        return null;
      }
    } catch (NumberFormatException e)
    {
      if (TWGRas.isTraceINVENTORY)
        TWGRas.debugH(16L, "NumberFormatException: Table " + key.toString() + " does not exist in the handler, probably bad version information in the *.TWGInventory file.");
      return null;
    }
    return temp;
  }


}
