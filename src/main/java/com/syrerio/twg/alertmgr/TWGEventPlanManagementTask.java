/*
 * Task for event plan management; the boolean constructor builds the task from the properties file
 * below.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class TWGEventPlanManagementTask extends TWGDefaultTask {
  private static final String TASK_PROPERTIES_FILE_NAME = "com/syrerio/twg/alertmgr/TWGEventPlanMgmt.properties";

  /**
   * Only traces entry; no properties file is loaded on this path.
   */
  public TWGEventPlanManagementTask()
  {
     TWGRas.entryExit(128L,"TWGEventPlanManagementTask.TWGEventPlanManagementTask");
  }
  
  // creates the task from its properties file
  public TWGEventPlanManagementTask(boolean on) throws TWGTaskCreationException 
  {
     // The on argument is not read; this constructor alone loads the task properties.
     super(TASK_PROPERTIES_FILE_NAME);
     TWGRas.entryExit(128L,"TWGEventPlanManagementTask.TWGEventPlanManagementTask");
  }
}
