/*
 * Command with code 0x540000 addressed to TWGEvent, prefixed by destination and "::" when
 * destination is non-empty; getServerAddress returns the raw destination.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

public class RequestToSendEventCmd extends Command
{
   public static final int CommandCode = 0x540000;
   private String dest;

   public RequestToSendEventCmd(String destination){
      super(CommandCode);
      dest = destination;
      if ((destination != null) && (destination.length() != 0))
         SetDestinationAddress(destination + "::" + "TWGEvent");
      else
         SetDestinationAddress("TWGEvent");
   }

   public String getServerAddress(){
      return dest;
   }

}
