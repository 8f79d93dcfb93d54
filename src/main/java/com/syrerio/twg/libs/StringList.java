package com.syrerio.twg.libs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;

/**
 * A list of distinct strings, kept in the order in which they were first inserted. Inserting
 * a string that is already listed does nothing. GetStrings enumerates a copy taken when it is
 * called, so the list may be changed while it is read. The methods are synchronized on the list.
 */
public class StringList
{
	private final LinkedHashSet<String> strings = new LinkedHashSet<String>();

	public StringList()
	{
	}

	/** Adds the string unless it is already listed. */
	public synchronized void InsertString(String s)
	{
		strings.add(s);
	}

	/** True if the string is listed. */
	public synchronized boolean ContainsString(String s)
	{
		return strings.contains(s);
	}

	/** Removes the string; returns it, or null if it was not listed. */
	public synchronized String RemoveString(String s)
	{
		return strings.remove(s) ? s : null;
	}

	/** Enumerates the strings in insertion order. */
	public synchronized Enumeration GetStrings()
	{
		return Collections.enumeration(new ArrayList<String>(strings));
	}
}
