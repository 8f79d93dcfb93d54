/*
 * Event log task; both constructors trace entry, and the boolean constructor passes the event log
 * properties path to the TWGDefaultTask constructor.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

public class TWGEventLogTask extends TWGDefaultTask {

  private static final String
    TASK_PROPERTIES_FILE_NAME = "com/syrerio/twg/alertmgr/TWGEventLog.properties";

  public TWGEventLogTask() {
    super();
    TWGRas.entryExit(128L, "TWGEventLogTask.TWGEventLogTask");
  }

  public TWGEventLogTask(boolean b) throws TWGTaskCreationException {
    super(TASK_PROPERTIES_FILE_NAME);
    TWGRas.entryExit(128L, "TWGEventLogTask.TWGEventLogTask");
  }

}
