/*
 * Task for event plan configuration; the boolean constructor loads the task definition from the
 * properties file below.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class TWGEventPlanConfigurationTask extends TWGDefaultTask {
  private static final String TASK_PROPERTIES_FILE_NAME = "com/syrerio/twg/alertmgr/TWGEventPlanCfg.properties";

  /**
   * Only traces entry; the superclass default constructor runs without the properties file.
   */
  public TWGEventPlanConfigurationTask()
  {
     TWGRas.entryExit(128L,"TWGEventPlanConfigurationTask.TWGEventPlanConfigurationTask");
  }
  
  // creates the task from its properties file
  public TWGEventPlanConfigurationTask(boolean on) throws TWGTaskCreationException 
  {
     // The on argument is not read; choosing this constructor is what loads the properties.
     super(TASK_PROPERTIES_FILE_NAME);
     TWGRas.entryExit(128L,"TWGEventPlanConfigurationTask.TWGEventPlanConfigurationTask");
  }
}
