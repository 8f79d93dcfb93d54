package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.Vector;

/**
 * This is the TWGGetActionHandlesCommand class which is used for getting multiple
 * action handles from the server.
 * The input parms are the locale and a mask.
 * The return value is the number of handles and the array of handles
 */
public class TWGGetActionHandlesCommand extends Command {

   /**
    * Input parameter 0 is the locale and 1 is the flags mask; getMask reads back index 1.
    */
   public TWGGetActionHandlesCommand(Locale locale, int flags) {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_ACTION_HANDLES);
      SetDestinationAddress("TWGEventServer");

      AttachInputParm(TWGLocale.toByteBuffer(locale));

      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, flags, 0);
      AttachInputParm(buf);
   }

   public int getMask() {
      return IntelByteBuffer.ReadLONG(InputParm(1), 0);
   }

   /**
    * Gets the number of TWGActionHandles contained by the TWGGetActionHandlesCommand.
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
    * Returns a list of TWGActionHandles contained by the TWGGetActionHandlesCommand.
    *
    * @return   a Vector of TWGActionHandles.
    */
   public Vector getHandles() {
	  // Output 0 holds the count and outputs 1 through count hold one handle each. The result is
	  // null on failure or when fewer than two outputs are present.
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
