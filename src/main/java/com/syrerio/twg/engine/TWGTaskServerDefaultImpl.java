package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

/** 
 * This class is a place holder so that agents who support subtask 
 * activations do not need to include stubs for each subtask method needed.
 * 
 */

public abstract class TWGTaskServerDefaultImpl implements TWGTaskServer {

   /**
    * This method provides a default implementation of the interface that only traces
    * the call. Success is assumed. 
    * @param task the TWGTask    
    */
   public boolean serverActivate(TWGTask task) {
      // Default implementation: succeeds and only traces when task tracing is on.
      if (TWGRas.isTraceTASK)
         TWGRas.entryExit(8192L, getClass().getName()+".serverActivate()");
      return true;
   }


   /**
    * This method provides a default implementation of the interface that only traces
    * the call. 
    */
   public void serverDeactivate() {
      if (TWGRas.isTraceTASK)
         TWGRas.entryExit(8192L, getClass().getName()+".serverDeactivate()");
   }


   /**
    * This method provides a default implementation of the interface that only traces
    * the call. Success is assumed. 
    */
   public int subtaskActivate(TWGTaskActivation act) {
      if (TWGRas.isTraceTASK)
         TWGRas.entryExit(8192L, getClass().getName()+".subtaskActivate()");
        // 0 is returned as the success result.
        return 0;
   }

   
   /**
    * This method provides a default implementation of the interface that only traces
    * the call. 
    */
   public void subtaskDeactivate(TWGTaskActivation act) {
      if (TWGRas.isTraceTASK)
         TWGRas.entryExit(8192L, getClass().getName()+".subtaskDeactivate()");
   }

}
