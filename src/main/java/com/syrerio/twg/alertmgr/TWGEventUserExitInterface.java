/*
 * Sets the contract for user exits, with three result codes for processEvent. INTERFACE_NAME is
 * compared by name during reflective loading.
 */
package com.syrerio.twg.alertmgr;

public interface TWGEventUserExitInterface
{
   public static final String INTERFACE_NAME = "com.syrerio.twg.alertmgr.TWGEventUserExitInterface";
      
   public static final int PASS_EVENT = 0;
   
   public static final int BLOCK_EVENT = 1;
   
   public static final int MODIFIED_EVENT = 2;

   public int processEvent(TWGBaseEvent event);
}
