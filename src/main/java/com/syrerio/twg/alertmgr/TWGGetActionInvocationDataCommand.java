/*
 * Asks the event server for invocation data on a set of action plans and filters, and decodes the
 * reply into handle lists. Output parameter 0 holds two 4-byte counts, plans at byte 0 and filters
 * at byte 4. Plan handles fill output parameters 1 to the plan count, and filter handles follow
 * straight after them. The getters depend on this layout.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.Vect;

import java.util.Locale;

/**
 * This is the TWGGetActionInvocationDataCommand class which is used for getting 
 * action invocation data from the server.
 */
public class TWGGetActionInvocationDataCommand extends Command {

   public TWGGetActionInvocationDataCommand(long[] planHandles, long[] filterHandles, Locale loc) {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_INVOCATION_DATA);
      SetDestinationAddress("TWGEventServer");

	  AttachInputParm(TWGLocale.toByteBuffer(loc));

      // Both key arrays must be non-null, since their lengths size the buffers; each key takes 8
      // bytes.
      byte [] buf = new byte[planHandles.length * 8];
      IntelByteBuffer.WriteLong64Array(buf, planHandles, 0);
      AttachInputParm(buf);

      buf = new byte[filterHandles.length * 8];
      IntelByteBuffer.WriteLong64Array(buf, filterHandles, 0);
      AttachInputParm(buf);
   }
   
   public int getNumPlans() {
      int count = 0;
      if (ReturnCode() == 0 && NumOutputParms() != 0) {
			count = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
      }
	  return count;
   }

   public int getNumFilters() {
      int count = 0;
      if (ReturnCode() == 0 && NumOutputParms() != 0) {
			// The filter count is the second int, at byte offset 4 of output parameter 0.
			count = IntelByteBuffer.ReadLONG(OutputParm(0), 4);
      }
	  return count;
   }
   
   /**
    * Returns the set of TWGEventActionPlanHandles which were requested.  
    *
    * @return   Vect of action plan handles.
    */
   public Vect getPlanHandles() {
      Vect vct=null;
      if ((ReturnCode() == 0) && (NumOutputParms() >= 2)) {
         int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
		  // Leaves the result null, not an empty Vect, when the count is zero or the call failed.
		  if (cnt > 0) {
	         vct = new Vect(cnt);
   	      	 for (int i=1; i<=cnt; i++) {
         	    TWGEventActionPlanHandle hdl = new TWGEventActionPlanHandle(new IntelByteBuffer(OutputParm(i)));
         	    vct.addElement(hdl);
            	}
         }
      }
      return (vct);
   }

   public Vect getFilterHandles() {
      Vect vct=null;
      if ((ReturnCode() == 0) && (NumOutputParms() >= 2)) {
         // The plan count doubles as the index offset: with 2 plans and 3 filters, filter handles
         // are read from output parameters 3, 4 and 5.
         int offset = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
         int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 4);
		 if (cnt > 0) {
	         vct = new Vect(cnt);
   	      	 for (int i=1; i<=cnt; i++) {
         	    TWGEventFilterHandle hdl = new TWGEventFilterHandle(new IntelByteBuffer(OutputParm(offset+i)));
         	    vct.addElement(hdl);
            	}
         }
      }
      return (vct);
   }
   
}
