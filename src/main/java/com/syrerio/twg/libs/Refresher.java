package com.syrerio.twg.libs;

/**
 * Something that brings its value(s) up to date when asked.
 */
public interface Refresher
{
	/** Refreshes the value(s). */
	public void refresh();
}
