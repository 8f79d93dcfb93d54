/*
 * Collects connection responses for one population attempt, counting them and recording as bit
 * flags which protocol types reported state 5 (normal online) and which reported state 4 (error
 * online). A caller builds the listener with the expected response count and a shared lock object,
 * then blocks in waitForAllResponses while connectionEvent is called for each response.
 * connectionEvent updates the count and flags under this listener's lock and notifies the shared
 * lock once the count reaches the expected total or an online IPC response arrives. Attribute
 * hints from normally online responses are merged into the list given at construction.
 */
package com.syrerio.twg.tier;

/**
 * TierConnectionListener keeps track of all connection responses for one population attempt
 */

class TierConnectionListener implements com.syrerio.twg.engine.ConnectionListener
{
   /**
    * Expected response count; if it is zero or negative, waitForAllResponses returns without
    * waiting.
    */
   private int maxResponses;
   private int responses;
   /**
    * Bitwise OR of the protocol type values that reported state 5; for example SSH (2) then IPC
    * (8) gives 10.
    */
   private byte protoFlags;
   /**
    * Bitwise OR of the protocol type values that reported state 4, read back through
    * getAuthFailures.
    */
   private byte authFlags;
   /**
    * Monitor the waiter blocks on; connectionEvent takes it while already holding this listener's
    * lock, so the lock order is always listener first, then semaphore.
    */
   private Object semaphore;
   private com.syrerio.twg.engine.AttributeHintList attributeHintList;

   TierConnectionListener(int maxResponses, Object semaphore, com.syrerio.twg.engine.AttributeHintList attributeHintList)
   {
      this.maxResponses = maxResponses;
      this.semaphore = semaphore;
      this.attributeHintList = attributeHintList;
   }

   /**
    * Read without a lock, so it reflects whatever responses have been recorded when it is called.
    */
   byte getProtocols()
   {
      return(protoFlags);
   }

   byte getAuthFailures()
   {
      return(authFlags);
   }

   public void connectionEvent(byte protocolType, int moState, com.syrerio.twg.engine.AttributeHintList tempAttributeHintList)
   {
      // Maps codes to names only for the trace message; unknown codes are logged as empty strings.
      if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
      {
         String type;
         String state;

         switch (protocolType)
         {
            case 1:
               type = "DCOM";
               break;
            case 2:
               type = "SSH";
               break;
            case 8:
               type = "IPC";
               break;
            case 16:
               type = "SNMP";
               break;
            case 4:
               type = "CIM";
               break;
            default:
               type = "";
         }

         switch (moState)
         {
            case -1:
               state = "MOSTATE_INVALID_OBJECT";
               break;
            case 0:
               state = "MOSTATE_UNKNOWN";
               break;
            case 1:
               state = "MOSTATE_INDETERMINATE";
               break;
            case 2:
               state = "MOSTATE_ERROR_OFFLINE";
               break;
            case 3:
               state = "MOSTATE_NORMAL_OFFLINE";
               break;
            case 4:
               state = "MOSTATE_ERROR_ONLINE";
               break;
            case 5:
               state = "MOSTATE_NORMAL_ONLINE";
               break;
            case 6:
               state = "MOSTATE_UNLICENSED";
               break;
            default:
               state = "";
         }
         com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                          "connectionEvent: type = " + type + ", state = " + state);
      }
      // Serializes the counter and flag updates, since increment and OR-assign are not atomic
      // across concurrent callers.
      synchronized (this)
      {
         responses++;

         if (com.syrerio.twg.log.TWGRas.isTraceTIER == true)
         {
            com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                             "connectionEvent: response " + responses + " of " + maxResponses);
         }
         // normal online (5) records the protocol, error online (4) records an authentication failure
         if (moState == 5)
         {
            protoFlags |= protocolType;
            // Only normally online responses contribute hints; the list passed with any other
            // state is not used.
            attributeHintList.mergeValues(tempAttributeHintList);
         }
         else if (moState == 4)
         {
            authFlags |= protocolType;
         }
         // if we have an online IPC response then we are done
         if (protocolType == 8 &&
             moState == 5)
         {
            if (com.syrerio.twg.log.TWGRas.isTraceTIER  == true)
            {
               com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                "connectionEvent: Got IPC response, short cutting and waking up semaphore");
            }
            // The waiter's loop stops on bit 8 in protoFlags, which was set just above, so waking
            // it here ends the wait before all responses arrive.
            synchronized (semaphore)
            {
               semaphore.notifyAll();
            }
         }
         else if (responses >= maxResponses)
         {
            if (com.syrerio.twg.log.TWGRas.isTraceTIER  == true)
            {
               com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                "connectionEvent: Got all responses, waking up semaphore");
            }
            // Runs for every response once the count has reached the total, so responses beyond
            // the expected count notify again.
            synchronized (semaphore)
            {
               semaphore.notifyAll();
            }
         }
      }
   }

   /**
    * Blocks until the expected responses are in or an online IPC response was seen; on
    * interruption it returns normally, so flags read afterwards may cover only part of the
    * responses.
    */
   public void waitForAllResponses()
   {
      synchronized (semaphore)
      {
         // The count is checked under the semaphore lock, but it is updated under this object's
         // lock, so a response can land between this check and the wait; its notify then waits
         // for the semaphore lock that the wait releases.
         if (responses < maxResponses)
         {
            if (com.syrerio.twg.log.TWGRas.isTraceTIER  == true)
            {
               com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                                "waitForAllResponses: wait for outstanding responses. " +
                                                responses + " of " + maxResponses + " already received.");
            }
            try
            {
               // The wait ends once every response is in or an online IPC response came, also
               // when that came before this check.
               while (responses < maxResponses && (protoFlags & 8) == 0)
                  semaphore.wait();
            }
            catch(java.lang.InterruptedException e)
            {
               // just return
            }
         }
         if (com.syrerio.twg.log.TWGRas.isTraceTIER  == true)
         {
            com.syrerio.twg.log.TWGRas.debugH(72057594037927936L,
                                             "waitForAllResponses: all responses received. continue processing.");
         }
      }
   }
}
