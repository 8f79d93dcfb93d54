/*
 * Represents an event action plan entry among console content-info objects, adding a 64-bit key
 * taken from its shadow record and flag tests over the inherited state bits. The key stays 0 until
 * the first shadow record update; each update lets the parent parse the record first and then
 * reads the key from its tail. toString appends the three flags and the key to the parent's text.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConContentInfoObject;
import com.syrerio.twg.libs.IntelByteBuffer;

public final class TWGConEAPContentInfoObject extends TWGConContentInfoObject
{
    private long key = 0;

    public TWGConEAPContentInfoObject( long obj_id )
                    throws DuplicateObjectIDException
    {
        super(obj_id);
    }

    public void UpdateUsingShadowRecord(byte[] rec, int rec_off, int rec_len)
    {
        super.UpdateUsingShadowRecord( rec, rec_off, rec_len);

        System.out.println( "*********************************************" );
        System.out.println( "UpdateUsingShadowRecord() name=" + getName() );
        System.out.println( "UpdateUsingShadowRecord() ObjectID=" + ObjectID() );
        System.out.println( "UpdateUsingShadowRecord() rec_off=" + rec_off );
        System.out.println( "UpdateUsingShadowRecord() rec_len=" + rec_len );


        // The key is stored in the last 8 bytes of the record
        int off = rec_len - 8;

        System.out.println( "UpdateUsingShadowRecord() off=" + off );
        key = IntelByteBuffer.ReadLong64( rec, rec_off + off  );
        System.out.println( "UpdateUsingShadowRecord() key=" + key );

    }

  /**
   * Bit 0 of state means extended, bit 1 distributed and bit 2 read only; each bit is tested on
   * its own, so a state of 5 is extended and read only but not distributed.
   */
  public boolean isExtended()
  {
    return ( (getState() & 1) == 1 );
  }

  public boolean isReadOnly()
  {
    return ( (getState() & 4) == 4 );
  }

  public boolean isDistributed()
  {
    return ( (getState() & 2) == 2 );
  }

  /**
   * Reads the state field inherited from TWGConContentInfoObject; nothing in this class assigns
   * it.
   */
  private int getState()
  {
    return state;
  }

  public long getKey()
  {
      return key;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer( super.toString() );
    s.append( ", extended=" );
    s.append( isExtended() );
    s.append( ", read only=" );
    s.append( isReadOnly() );
    s.append( ", distributed=" );
    s.append( isDistributed() );
    s.append( ", key=" );
    s.append( getKey() );

    return s.toString();
  }

}
