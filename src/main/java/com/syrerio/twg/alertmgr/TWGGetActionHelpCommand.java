package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * Gets the help (documentation) information for specified event action.
 *
 */
public class TWGGetActionHelpCommand extends Command
{
   /**
    * Constructs a command to get the help for an event action.
    *
    * @param   key      the event action's key.
    * @param   loc      the locale for the action.
    */
   public TWGGetActionHelpCommand(long key, Locale loc) {
      super(TWGEventManagerServiceNode.EVENTMGR_GET_ACTION_HELP);
      SetDestinationAddress("TWGEventServer");

      byte[] buf = new byte[8];
      IntelByteBuffer.WriteLong64(buf, key, 0);
      AttachInputParm(buf);
      AttachInputParm(TWGLocale.toByteBuffer(loc));
   } // end constructor


   /**
    * Assumes output 0 is present; no return-code check is made before reading it.
    */
   public String getHelp() {
      IntelByteBuffer buf = new IntelByteBuffer(OutputParm(0));
      return buf.ReadCompUnicode();
   } // end getHelp
} // end class
