package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGConUser;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * This is the TWGGetActionCommand class used to receive information
 * about an event action.
 *
 */
public class TWGGetActionCommand extends Command {

   public TWGGetActionCommand(long key, Locale loc) {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_ACTION);
      SetDestinationAddress("TWGEventServer");

      byte[] buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, key, 0);
      AttachInputParm(buf);

      AttachInputParm(TWGLocale.toByteBuffer(loc));
            
      // When there is no current user, a user id of 0 is sent.
      long userid = 0;
      TWGConUser currentUser = TWGConUser.getCurrent();
      if (currentUser != null) {
            userid = currentUser.ObjectID();
      }
      buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, userid, 0);
      AttachInputParm(buf);
   }

   /**
    * Returns the TWGAction associated with the TWGGetActionCommand.  
    *
    * @return  TWGAction.
    */
   public TWGAction getAction() {
      TWGAction action = null;
      // Returns null when the command failed or the server sent no output.
      if (ReturnCode() == 0 && NumOutputParms() != 0) {
         action = new TWGAction(new IntelByteBuffer(OutputParm(0)));
      }

      return (action);
   } // end getAction

} // end class
