package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.util.Locale;

/**
 * This is the command used for retrieval of details associated with an event type
 *
 */
public class TWGGetDetailsCommand extends Command
{
   /**
    * Each qualifier array added is kept in the order it was attached, one per input parameter
    * after the locale.
    */
   private Vect eventTypes = new Vect(); // saved arrays for later use...

   /**
    * Constructor.
    */
   public TWGGetDetailsCommand(String[] qualifiers, Locale loc) {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_DETAILS);
      SetDestinationAddress("TWGEventServer");

      AttachInputParm(TWGLocale.toByteBuffer(loc));

      addEventType(qualifiers);
   } // end constructor


   /**
    * Encodes a 4-byte count followed by each qualifier. The size is 4 plus each encoded length;
    * for two qualifiers of encoded lengths 10 and 12, it is 26.
    */
   public void addEventType(String[] qualifiers)
   {
      int size=4;
      for (int i=0; i<qualifiers.length; i++)
         size = size + IntelByteBuffer.GetCompUnicodeLength(qualifiers[i]);
      IntelByteBuffer buf = new IntelByteBuffer(size);
      buf.WriteLONG(qualifiers.length);
      for (int i=0; i<qualifiers.length; i++)
         buf.WriteCompUnicode(qualifiers[i]);
      AttachInputParm(buf.GetBuffer());

      eventTypes.addElement(qualifiers);
   }

   /**
    * Gets the number of desired event types contained by the TWGGetDetailsCommand.
    *
    * @return   the number of desired event types
    */
   public int getNumEventTypes() {
      return (eventTypes.size());
   }

   /**
    * Returns the event types included.  
    *
    * @return   the list of event types.
    */
   public Vect getEventTypes() {
        return eventTypes;
   }

   /**
    * Returns the first event type included.  
    *
    * @return   the array of event type qualifiers, or null if none.
    */
   public String[] getEventType() {
      // Returns the qualifiers passed to the constructor, since that is always the first one
      // added.
      if (eventTypes.size() > 0) {
         return ((String[])eventTypes.elementAt(0));
      }
      return null;
   }

   /**
    * Gets the number of TWGDetail objects contained by the
    * TWGGetDetailsCommand.
    *
    * @return  the number of TWGDetails
    */
   public int getNumDetails() {
      int count = 0;
      if (ReturnCode() == 0 && NumOutputParms() != 0) {
         count = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
      }

      return count;
   }

   /**
    * Returns the list of Details.
    *
    * @return   the list of details.
    */
   public Vect getDetails() {
      Vect det = null;

      if ((ReturnCode() == 0) && (NumOutputParms() >= 2)) {
         // Output 0 is the detail count, and the details are at outputs 1 through count.
         int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
         det = new Vect(cnt);

         for (int i=1; i<=cnt; i++) {
            TWGDetail hdl = new TWGDetail(new IntelByteBuffer(OutputParm(i)));
            det.addElement(hdl);
         }
      }
      return det;
   }

} // end class
