package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGDefaultTask;
import com.syrerio.twg.engine.TWGTaskCreationException;
import com.syrerio.twg.log.TWGRas;

/**
 * The <CODE>TWGEventServerTask</CODE> class represents the Event Server task.
 *
 */
public class TWGEventServerTask
	extends TWGDefaultTask
{
	private static final String TASK_PROPERTIES_FILE_NAME =
			"com/syrerio/twg/alertmgr/TWGEventServerTask.properties";
	/**
	 * Creates a new TWGEventServerTask object.
	 */
	public TWGEventServerTask()
	{
		super();
		TWGRas.entryExit( 128L, "TWGEventServerTask.TWGEventServerTask" );
	}

	/**
	 * Creates a new TWGEventServerTask object from its task properties file.
	 */
	public TWGEventServerTask( boolean notUsed )
			throws TWGTaskCreationException
	{
		// The flag is ignored; it only picks this constructor, which loads settings from the task
		// properties file.
		super( TASK_PROPERTIES_FILE_NAME );
		TWGRas.entryExit( 128L, "TWGEventServerTask.TWGEventServerTask" );
	}
}
