/*
 * Connects a service node to an RCDataManager. Construction registers the node with the manager,
 * and every command the node receives is passed on to the manager's putData.
 */
package com.syrerio.twg.rcconsole;

import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;

class RCServiceNode extends ServiceNode
{
   RCDataManager dataMgr = null;

   public RCServiceNode
      (
         RCDataManager in_dataMgr
      ) throws BadServiceNodeImplException
             , ServiceNodeClosedException
             , ServiceNodeException
   {
      // in_dataMgr must not be null, or the setServiceNode call on the next line throws
      // NullPointerException.
      dataMgr = in_dataMgr;
      dataMgr.setServiceNode( this );
   }

   public boolean CommandReceived
      (
         Command in_receivedCommand
      )
   {
      dataMgr.putData( in_receivedCommand );
      return true;
   }
}
