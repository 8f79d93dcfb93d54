/*
 * Holds one filter key and its list of action keys, and converts them to and from a binary record
 * in an IntelByteBuffer. The record is a 24-byte header followed by the action keys. The header
 * holds, in order, the overall length, the header length, the 64-bit filter key, the key count and
 * the offset of the keys. Reading and writing rebase the buffer start onto the record, then
 * restore the caller's start and offset. The overloads without an explicit offset then advance the
 * buffer offset past the record.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Vector;

public class TWGEventActionStore 
{

  private long         filterKey;
  private long[]       actionKeys;
  
  public TWGEventActionStore(TWGEventAction eventAction)
   {
      filterKey   = eventAction.getFilterHandle().getKey();
      Vector v = eventAction.getActionHandles();
      actionKeys = new long[v.size()];
      for (int i = 0; i < actionKeys.length; i++)
      {
         actionKeys[i] = ((TWGActionHandle) v.elementAt(i)).getKey();
      }
   }
   /**
    * Copies the key array element by element, so the new store does not share its array with the
    * source.
    */
   public TWGEventActionStore(TWGEventActionStore eventAction)
   {
      filterKey   = eventAction.getFilterKey();
      long[] action_k = eventAction.getActionKeys();
      actionKeys = new long[action_k.length];
      for (int i = 0; i < actionKeys.length; i++)
      {
         actionKeys[i] = action_k[i];
      }
   }
  public TWGEventActionStore(IntelByteBuffer buf)
  {
    // Moves the buffer's own offset past the record so consecutive records can be read in
    // sequence; the two-argument constructor leaves the offset untouched.
    int newOff =readEventAction(buf,buf.GetOffset());
    buf.SetOffset(newOff);
  }
  public TWGEventActionStore(IntelByteBuffer buf, int off)
  {
    readEventAction(buf, off);
  }

  public int readEventAction(IntelByteBuffer buf, int off)
  {
    int savedStart  = buf.GetStart();
    int savedOffset = buf.GetOffset();

    // set up remote buffer offsets to read in Intel byte order
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen  = buf.ReadLONG();
    buf.ReadLONG(); // header length, not needed
     
    filterKey       = buf.ReadLong64();
    int ak_count    = buf.ReadLONG();
    int ak_offset   = buf.ReadLONG();
    
    actionKeys       = new long[ak_count];
    // Keys are read from the stored offset, relative to the record start, rather than assumed to
    // follow the header.
    buf.SetOffset(ak_offset);
    for (int i = 0; i < ak_count; i++)
     {
        actionKeys[i] = buf.ReadLong64();
     }
    // restore remote buffer offsets to original values
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);
    // Uses the stored overall length, so any extra bytes in the record are skipped.
    return (off + overallLen);
  }

  /**
   * 4 (overall length) + 4 (header length) + 8 (filter key) + 4 (count) + 4 (key offset) = 24.
   */
  public static int sizeOfHeader()
    { return( 24 ); }

  public int sizeOfEventAction()
  {
    int cnt = sizeOfHeader();
    // For example, three action keys give 24 + 3 * 8 = 48 bytes.
    if (actionKeys != null ) cnt += (actionKeys.length * 8);
    return(cnt);
  }

  public IntelByteBuffer toIntelByteBuffer()
  {
    IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventAction());
    writeIntelByteBuffer(buf);
    return(buf);
  }

  public int writeIntelByteBuffer(IntelByteBuffer buf)
  {
    int newOff =writeIntelByteBuffer(buf, buf.GetOffset());
    buf.SetOffset(newOff);
    return newOff;
  }

  public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
  {
    int savedStart  = buf.GetStart();
    int savedOffset = buf.GetOffset();

    // set up remote buffer offsets to write in Intel byte order
    buf.SetStart(savedStart + off);
    buf.SetOffset(0);

    int overallLen  = sizeOfEventAction();
    int headerLen   = sizeOfHeader();
    int appendOff   = headerLen;

    buf.WriteLONG(overallLen);//BUFFER_LEN_OFFSET
    buf.WriteLONG(headerLen); //HEADER_LEN_OFFSET
    buf.WriteLong64(filterKey);
    if (actionKeys != null && actionKeys.length > 0)
    {
       buf.WriteLONG(actionKeys.length);
       buf.WriteLONG(appendOff);
      
       for (int i = 0; i < actionKeys.length; i++)
       {
          // Keys go at 24, 32, 40 and so on relative to the record start, each call returning the
          // next position.
          appendOff  = buf.WriteLong64(actionKeys[i],appendOff);
       }
    }
    else
    {
       // With no keys, count and offset are both zero and the record is just the 24-byte header.
       buf.WriteLONG(0);
       buf.WriteLONG(0);
    }

    // restore remote buffer offsets to original values
    buf.SetStart(savedStart);
    buf.SetOffset(savedOffset);

    return (off + overallLen);
  }

  public long getFilterKey()
  { return(filterKey); }

  public long[] getActionKeys()
  { return(actionKeys); }

  public void setFilterKey(long key)
  {  filterKey  = key; }

  public void setActionKeys(long[] keys)
  {  actionKeys = keys; }

  public void print()
  {
    System.out.println("\tFilter key  = " + filterKey);
    for (int i = 0; i < actionKeys.length; i++)
      System.out.println("\tAction key  = " + actionKeys[i]);
  }

} // End of TWGEventActionStore
