package com.syrerio.twg.libs;

/**
 * Something that asks a Refresher to refresh, for example before its value is read.
 */
public interface RefreshSource
{
	/** Sets the Refresher to ask. */
	public void setRefresher(Refresher aRefresher);
}
