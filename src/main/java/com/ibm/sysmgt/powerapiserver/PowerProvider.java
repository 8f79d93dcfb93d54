package com.ibm.sysmgt.powerapiserver;

/**
 * <p>This interface defines the method for initiating task on a plug-in implementation
 * of PowerProvider. The PowerProvider is a service or application that can provide
 * the capability of performing task with any managed resource with 
 * power family of resource manager interface. The PowerProvider methods are
 * called by the PowerTaskImpl object for each power task request. A 
 * PowerProvider has the opportunity to be selected by a task, however it is 
 * not guaranteed every PowerTask will receive a call to its initTask. This is
 * because the initTask of each PowerProvider is called in order of a evaluation
 * weight, if a provider succeed, the remaining PowerProviders will not be asked
 * to initiate task.  The implementation of the PowerProvider should never
 * attempt to initiate the task synchronously.  The notification on the task 
 * result should be done asynchronously (a thread) and within the time limitation
 * of the caller timeout setting.</p> 
 * 
 * @see com.ibm.sysmgt.powerapiserver.PowerTaskImpl
 */
public interface PowerProvider {
/**
 * Initiate a task for processing the resource based on a PowerTask
 * object.  The implementation of this method should return immediately without
 * waiting for the task to be completed.  Once the task is completed, 
 * notify the result through the PowerTask.
 * @param currentPowerTask - a task object containing all properties
 * needed for the action task
 */
  void initTask (PowerTask currentPowerTask);
}
