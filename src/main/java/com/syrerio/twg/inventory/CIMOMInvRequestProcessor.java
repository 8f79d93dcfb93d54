package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.log.TWGRas;

//**********************************************************************
//           Inventory Collection Data Request Processor 
//**********************************************************************


public class CIMOMInvRequestProcessor {
    
    private static final String QUEUE_PROCESSOR_THREAD_NAME = "CIMInvQueueProcessor";
    private static final int    PROCESSOR_THREAD_TIMEOUT    = 15000;
    
    /**
     * Lazy singleton without synchronization. Concurrent first calls can create more than one
     * instance, each with its own queue.
     */
    private static CIMOMInvRequestProcessor  processor = null;
    private final QueueBatch                 requestList;
    
    private CIMOMInvRequestProcessor(){
        // The queue is named, has the single-worker argument 1 and the 15 second timeout. How
        // these arguments are interpreted is up to QueueBatch.
        requestList  = new QueueBatch(QUEUE_PROCESSOR_THREAD_NAME, 1, true, PROCESSOR_THREAD_TIMEOUT);
        TWGRas.entryExit(16L, "CIMOMInvRequestProcessor <INIT>");
    }

    /**
     * Obtains the CIMOM Inv request processor single instance.
     * @return CIMOMInvRequestProcessor
     */
    public static CIMOMInvRequestProcessor getCIMOMInvRequestProcessor(){
        if (processor == null) {
            processor  = new CIMOMInvRequestProcessor();
        }
        return processor;
    }
    /**
     * Add a CIMOM request to the processor queue.
     * 
     * @param request CIMOM request to execute
     */
    public void addCIMOMRequest(CIMOMRequest request){
        TWGRas.debug(16L, "CIMOMInvRequestProcessor.addCIMOMInvClass: " + request);
        requestList.enqueue((Object)request);
    }
    
}
