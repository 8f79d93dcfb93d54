/*
 * Content-info handler that passes activation on to a SchedulerContentInfoObjectHandler.
 * initializeContent gets that handler from getInstance, or creates one when that returns null, and
 * gives it the object ID through setActBeanID. initializeContent must run before
 * activateContentInfo, because worker stays null until then. The update and get callbacks only
 * print trace lines.
 */
package com.syrerio.twg.engine;

public class SchedulerActsContentInfoObjectHandler extends TWGContentInfoObjectHandler
{

	public SchedulerActsContentInfoObjectHandler()
	{
		worker = null;
		System.out.println("SchedulerActsContentInfoObjectHandler.ctor");
	}

	public void initializeContent(long oid)
	{
		System.out.println("SchedulerActsContentInfoObjectHandler.initializeContent()");
		worker = SchedulerContentInfoObjectHandler.getInstance();
		if (worker == null)
			worker = new SchedulerContentInfoObjectHandler();
		worker.setActBeanID(oid);
	}

	public void activateContentInfo(boolean activate)
	{
		worker.activateContentInfo(activate);
	}

	public void updateContentInfo()
	{
		System.out.println("SchedulerActsContentInfoObjectHandler.updateContentInfo()");
	}

	public void getContentInfo(long taskInstanceId)
	{
		System.out.println("SchedulerActsContentInfoObjectHandler.getContentInfo()");
	}

	private void createPrimaryObject()
	{
	}

	private SchedulerContentInfoObjectHandler worker;
}
