/*
 * Asks the event server for action log keys, sending a count, an age index and optional plan keys,
 * with a timeout of 180000. The reply is one output parameter of packed 8-byte keys, which
 * getNumKeys counts and getKeys unpacks.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

public class TWGGetActionLogKeysCommand extends Command {

   public TWGGetActionLogKeysCommand(int count, int ageNdx, long[] planKeys) {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_ACTION_LOG_KEYS);
      SetDestinationAddress("TWGEventServer");
      SetTimeOut(180000);

      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, count, 0);
      AttachInputParm(buf);

      buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf, ageNdx, 0);
      AttachInputParm(buf);

      // plan keys
      if (planKeys == null)
      {
      	  // A null plan key array is sent as a zero-length parameter, so there are always three
      	  // input parameters.
      	  AttachInputParm(new byte[0]);
      }
      else
      {
          buf = new byte[planKeys.length * 8];
          IntelByteBuffer.WriteLong64Array(buf, planKeys, 0);
          AttachInputParm(buf);
      }
   }

   /**
    * Gets the number of log keys contained by the TWGGetActionLogKeysCommand.
    *
    * @return  the number of log keys
    */
   public int getNumKeys() {
      int count = 0;
      if (ReturnCode() == 0 && NumOutputParms() != 0) {
      	 if (OutputParmLength(0) == 0)
		 {
	   		count = 0;	
		 }
		 else
		 {
           // The key count is the parameter length divided by 8; for example, 24 bytes gives 3
           // keys.
           count = (OutputParmLength(0)/8);
		 }
      }

      return count;
   }

   /**
    * Returns a sequence of log keys contained by the TWGGetActionLogKeysCommand.
    *
    * @return   the log keys.
    */
   public long[] getKeys() {
      // Stays null when the call failed or the reply holds no keys, so callers get null rather
      // than an empty array.
      long[] keys = null;

	  if ((ReturnCode() == 0) && (NumOutputParms() != 0)) {
		 if ( OutputParmLength(0) != 0 )
		 {
           int olen = OutputParmLength(0)/8;
           keys = new long[olen];
           IntelByteBuffer lbuf = new IntelByteBuffer(OutputParm(0));
           // Fills the array from the last slot backward, so the first key in the buffer ends up
           // at the highest index: keys stored as A, B, C come back as {C, B, A}.
           for (int i=olen-1; i>=0; i--) {
              keys[i] = lbuf.ReadLong64();
           }
		 }
      }

      return (keys);
   }
}
