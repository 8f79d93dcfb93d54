package com.syrerio.twg.alertmgr;

/**
 * A group as the event action plan views show it: its object id and name.
 */
public class TWGEventGroupObject
{
	private long id;
	private String name;

	public TWGEventGroupObject(long id, String name)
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

	public String toString()
	{
		return name;
	}
}
