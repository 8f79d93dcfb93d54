package com.ibm.sysmgt.powerapiserver;

import com.ibm.sysmgt.powerapi.PowerException;

/**
 * Define an interface to implement a PowerProviderAgent.  This allows the 
 * agent object to be passed to the framework as a parameter for the setSupportedTasks() 
 * method.  The PowerProviderAgent provides methods for the PowerMgmtService to
 * inquire a PowerProvider's task supportability on a given managed object.
 * @see com.ibm.sysmgt.powerapiserver.PowerMgmtService
 */
public interface PowerProviderAgent {
  /**
   * Set the state of supporting isSupportedTask status.  This will be 
   * invoked when the PowerProviderAgent determines the state of the
   * task.
   * @param powerProvider the provider the state applies to
   * @param taskID the task the state applies to
   * @param state true if the task is supported
   */

  void setSupportedTask (PowerProvider powerProvider, String taskID, boolean state);
  
  /**
   * Determine if the PowerProviderAgent has an isSupportedTask result
   * for the provider and task.
   * @param powerProvider - the provider in inquiry
   * @param taskID - the task in inquiry
   * @return true if the agent has results for the provider and task
   */ 

  boolean hasSupportedTaskResults (PowerProvider powerProvider, String taskID);

  /**
   * Determine if the particular taskID is supported for the powerProvider
   * within the scope of the managed object.
   * @param powerProvider - the provider in inquiry
   * @param taskID - the task in inquiry
   * @return boolean - true, if task is supported, otherwise is false 
   * @throws PowerException - thrown if the support state cannot be determined
   */ 
  boolean isSupportedTask (PowerProvider powerProvider, String taskID) throws PowerException;
}
