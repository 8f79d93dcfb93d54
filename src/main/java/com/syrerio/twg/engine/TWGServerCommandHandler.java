package com.syrerio.twg.engine;

import com.syrerio.twg.libs.Command;

/**
  * <p>Event Handler for ServiceNode server commands</p>
  */
public interface TWGServerCommandHandler
{
   /**
    * Called with the sender's origin string and the received command.
    */
   void ServerCommandReceived(String origin,Command cmd);
}
