package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.Vector;

/**
 * This class returns a list of TWGActionHandle objects contained by an
 * action plan GlobalID.
 *
 */
public class TWGGetChildActionHandlesCommand extends Command {

   /*
    * Constructs an object used to get a list of handles of the child
    * actions contained as a part of an action plan.
    *
    * @param   loc      the locale associated with the get command.
    * @param   parent      the long containing the action plan GlobalId.
    */
   public TWGGetChildActionHandlesCommand(Locale loc, long parent)
   {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_CHILD_ACTION_HANDLES);
      SetDestinationAddress("TWGEventServer");

	  AttachInputParm(TWGLocale.toByteBuffer(loc));

      byte[] buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, parent, 0);
      AttachInputParm(buf);
   }


   /**
    * Gets the number of TWGActionHandles contained by the command.
    *
    * @return  the number of TWGActionHandles
    */
   public int getNumHandles() {
      int count = 0;
      if (ReturnCode() == 0 && NumOutputParms() != 0) {
         count = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
      }
      return count;
   }

   /**
    * Returns a list of TWGActionHandles.
    *
    * @return   a Vector of TWGActionHandles.
    */
   public Vector getHandles() {
      Vector hdls = null;

      if ((ReturnCode() == 0) && (NumOutputParms() >= 2)) {
         int cnt = IntelByteBuffer.ReadLONG(OutputParm(0), 0);
         hdls = new Vector(cnt);

         for (int i=1; i<=cnt; i++) {
            TWGActionHandle hdl = new TWGActionHandle(new IntelByteBuffer(OutputParm(i)));
            hdls.addElement(hdl);
         }
      }
      return (hdls);
   }
}
