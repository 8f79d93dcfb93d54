package com.syrerio.twg.alertmgr;

/**
 * A managed object as the event action plan views show it: its object id and name, and whether
 * the console user may not act on it.
 */
public class TWGEventManagedObject
{
	private long id;
	private String name;
	private boolean accessDenied = false;

	public TWGEventManagedObject(long id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public long getID()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean isAccessDenied()
	{
		return accessDenied;
	}

	public void setAccessDenied(boolean accessDenied)
	{
		this.accessDenied = accessDenied;
	}

	public String toString()
	{
		return name;
	}
}
