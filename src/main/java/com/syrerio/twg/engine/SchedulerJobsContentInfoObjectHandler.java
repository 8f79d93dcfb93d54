package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGRas;

/**
 * SchedulerJobsContentInfoObjectHandler
 * 
 * SchedulerJobsContentInfoObjectHandler extends TWGContentInfoObjectHandler
 */
public class SchedulerJobsContentInfoObjectHandler extends TWGContentInfoObjectHandler
{
	/**
	 * Shared scheduler handler that this class forwards activation to.
	 */
	private SchedulerContentInfoObjectHandler worker = null;

	/*
	 * SchedulerJobsContentInfoObjectHandler - constructor
	 */
	public SchedulerJobsContentInfoObjectHandler()
	{
		super();
		TWGRas.entryExit(2048L, "SchedulerJobsContentInfoObjectHandler.<init>");
	} 


	/**
	 * Initilize Content Information Handeler
	 * 
	 * @param beanid long
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#initializeContent(long)
	 */
	public synchronized void initializeContent (long beanid)
	{
		TWGRas.entryExit(2048L, "SchedulerJobsContentInfoObjectHandler.initializeContent");
        // Get Instance of the shared scheduler content info handler
		worker = SchedulerContentInfoObjectHandler.getInstance();
		// Constructing the handler registers it as the shared instance and as a job listener.
		if (worker == null) worker = new SchedulerContentInfoObjectHandler();
		
		//-- Now Set Parent BeanID
		worker.setJobBeanID(beanid);
	}

	/**
	 * Activate Content Information Handeler
	 * 
	 * @param viewActive boolean
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#activateContentInfo(boolean)
	 */
	public void activateContentInfo(boolean viewActive)
	{
		// Activate Worker
		worker.activateContentInfo(viewActive);
	}
	
	/**
	 * Update Content Information Handeler
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#updateContentInfo()
	 */
	public void updateContentInfo()
	{
		TWGRas.entryExit(2048L, "SchedulerJobsContentInfoObjectHandler.updateContentInfo");
	}

	 /**
	 * Get Content Information Handeler
	 * 
	 * @param oid
	 * 
	 * @see com.syrerio.twg.engine.TWGContentInfoObjectHandler#getContentInfo(long)
	 */
	public void getContentInfo(long oid)
	{
		TWGRas.entryExit(2048L, "SchedulerJobsContentInfoObjectHandler.getContentInfo");
	}
}
