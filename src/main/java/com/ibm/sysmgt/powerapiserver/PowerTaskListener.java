/*
 * Turns power task results into log messages on the task activation passed as the token. Codes 0
 * to 5 each select a resource key from the PowerMgmtResources bundle, and any other code is logged
 * as a failure that includes the raw value. The managed object's name is appended to each key, and
 * when power API tracing is on, a debug line names the outcome.
 */
package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.powerapi.PowerConst;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGManagedObjectActionListener;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.log.TWGRas;

/**
 * Interface between Power Subsystem and additional Power Subsystems
 * and Providers
 */
public class PowerTaskListener implements PowerConst, 
    TWGManagedObjectActionListener {
    
    private final static String NLSBUNDLE = 
        "com.ibm.sysmgt.powerapiserver.PowerMgmtResources";
    
    /**
     * These fields hold the arguments of the last notification; taskResult keeps the value as
     * received.
     */
    private TWGManagedObject managedObject;
    private Object taskIDObject;
    private long taskResult;
    /**
     * Log the result of a power task to its task activation
     */
    public void actionResultNofication(TWGManagedObject managedObject, 
        Object taskIDObject, int taskResult) {
        
        this.managedObject = managedObject;
        this.taskIDObject = taskIDObject;
        this.taskResult = taskResult;

        // When the token is not a TWGTaskActivation, nothing is logged and no trace is written.
        if (taskIDObject instanceof TWGTaskActivation) {
            TWGTaskActivation activation = (TWGTaskActivation)taskIDObject;
            String nodeName = managedObject.getName();
            
            if (TWGRas.isTracePOWER_API) {
                TWGRas.entry
                    (274877906944L,"PowerTaskListener.actionResultNofication()");
            }
            
            // Key and node name are joined by '|', as in "POWER_TASK_MO_OFFLINE|node1". Success is
            // logged at level 100 and every other outcome at 0.
            switch(taskResult) {
               case 0:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_SUCCESSFULL|"+nodeName, 100);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - SUCCESSFULL");
                   }
                   break;
               case 1:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_NOT_SUPPORTED|"+nodeName, 0);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - NOT SUPPORTED");
                   }
                   break;
               case 2:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_MO_OFFLINE|"+nodeName, 0);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - MO OFFLINE");
                   }
                   break;
               case 3:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_MO_NOT_ACCESSABLE|"
                            +nodeName, 0);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - MO NOT ACCESSABLE");
                   }
                   break;
               case 4:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_NOT_AUTHORIZED|"
                            +nodeName, 0);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - NOT AUTHORIZED");
                   }
                   break;
               case 5:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_FAILED|"+nodeName, 0);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - FAILED");
                   }
                   break;
               // Unknown codes add the raw value, so code 7 gives
               // "POWER_TASK_FAILED_RESULTS|node1|7".
               default:
                   activation.logMessage
                       (NLSBUNDLE, "POWER_TASK_FAILED_RESULTS|"
                           +nodeName+"|"+taskResult, 0);
                   if (TWGRas.isTracePOWER_API) {
                       TWGRas.debug(274877906944L,"  - FAILED, result - "
                                           +taskResult);
                   }
                   taskResult = 5;
            }
        }
    }
}
