package com.syrerio.twg.engine;

/**
 * The TWGTaskServer is implemented by the optional server code of a TWGTask.
 *
 * @see com.syrerio.twg.engine.TWGTaskServerDefaultImpl
 */

public interface TWGTaskServer extends Runnable {

   /**
    * This method is invoked when the Agent is activated.
    * If the agent has any initialization to perform, it should be performed here.  The
    * method does not return until such initialization is complete, or an error code
    * is detected.
    *
    * @param thisTask  the TWGTask definition that represents this server task
    * @return  true if initialization was completed successfully
    */
   boolean serverActivate(TWGTask thisTask);

   
   /**
    * This method is invoked when the Agent is deactivated.
    * If the agent has any cleanup to perform, it should be performed here.  This method 
    * does not return until such cleanup is complete.  It normially should return with
    * no exception conditions.
    */
   void serverDeactivate();


   /**
    * This method is invoked when an agent subtask is activated.
    * If the subtask agent has any initialization to perform, it should be performed here.  The
    * method does not return until such initialization is complete, or an error code
    * is detected.
    *
    * @param thisConActivation  the activator definition that represents this server agent subtask
    * @return  the result of the activation
    */
   int subtaskActivate(TWGTaskActivation thisConActivation);

   
   /**
    * This method is invoked when an agent subtask is deactivated.
    * If the subtask agent has any cleanup to perform, it should be performed here.  This 
    * method does not return until such cleanup is complete.  It normially should return with
    * no exception conditions.
    *
    * @param thisConActivation  the activator definition that represents this server subtask
    */
   void subtaskDeactivate(TWGTaskActivation thisConActivation);
}
