package com.syrerio.twg.prob_mgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGConObject;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;

/**
 * This class represents a set of TWGConProblemReport instances, held as a
 * result set of long values.
 *
 * @see TWGConProblemReport
 */   

   
public class TWGConProblemReportSet extends TWGConObject
{
   private LongValueSet result_set = new LongValueSet();

   /**
    * Creates a new instance of the problem report set.  After the object is
    * initially created, it will be updated automatically based on the latest
    * information in the general solution object database.
    *
    * @param obj_id  The ID that the object knows itself by (assigned
    *                by the server)
    */
   public
   TWGConProblemReportSet(long obj_id)
      throws DuplicateObjectIDException
   {
      super(obj_id);
   }
   

   /**
    * Update object parts based on the latest shadow data.
    *
    * @param buf Raw byte buffer to work with
    * @param rec_off Offset from start of buffer to start of record data
    * @param rec_len Size of record data within buffer
    */
   public void UpdateUsingShadowRecord(byte[] buf, int rec_off, int rec_len)
   {
      int off;

      // The header word at offset 4 holds the offset of the set's data, relative to rec_off.
      off = IntelByteBuffer.ReadLONG(buf, 4 + rec_off);
      // Each update replaces the whole set rather than merging into it, so a reference from an
      // earlier getResultSet() call keeps the old contents.
      result_set = IntelByteBuffer.ReadLongValueSet(buf, rec_off + off);
   }

  
   /**
    * Returns a text description of the object.
    *
    * @return A textual description in a format basically suitable for human
    *         consumption
    */
   public String toString()
   {
      StringBuffer s = new StringBuffer(super.toString());

      s.append(", result_set=");
      s.append(result_set);
      return s.toString();
   }


   /**
    * Returns the result set of the problem report set.
    *
    * @return The result set as last delivered by the server.
    */
   public LongValueSet getResultSet()
   {
      return result_set;
   }
}
