package com.syrerio.twg.evtsub;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

/**
 * Event subscriber task. Only the boolean constructor loads TWGEventSubscriber.properties.
 */
public class TWGEventSubscriberTask extends TWGDefaultTask
{
  	/**
  	 * Properties file of the task.
  	 */
  	private static final String  TASK_PROPERTIES_FILE_NAME   = "com/syrerio/twg/evtsub/TWGEventSubscriber.properties";


  	/**
  	 * Constructs a TWGEventSubscriberTask object.
  	 *
  	 */
  	public TWGEventSubscriberTask() {
  		// The implicit no-argument superclass constructor runs here, so no properties file is
  		// loaded.
  		TWGRas.entryExit(128L, "TWGEventSubscriberTask.TWGEventSubscriberTask");
}
  	
    /**
	 * Create a new instance of TWGEventSubscriberTask from its properties file.
	 * @param container not used.
	 * @throws TWGTaskCreationException
	 * @see com.syrerio.twg.engine.TWGDefaultTask#TWGDefaultTask(String)
	 */
	public TWGEventSubscriberTask(boolean container) throws TWGTaskCreationException
	{
		// The boolean only selects this constructor; its value is never read.
		super(TASK_PROPERTIES_FILE_NAME);
		TWGRas.entryExit(128L, "TWGEventSubscriberTask.TWGEventSubscriberTask");
	}
}
