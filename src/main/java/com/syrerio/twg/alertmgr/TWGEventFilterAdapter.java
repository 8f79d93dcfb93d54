package com.syrerio.twg.alertmgr;

/**
* This interface is implemented by objects which create event filters.
* This can be used to tie event manager filters with objects that have
* some other way of finding the events of interest.
*/
public interface TWGEventFilterAdapter
{
	/**
	* Creates the filters that are being adapted, creating or modifying
	* the filter classes based on the state of the data that they are
	* adapting.
	*/
	public void createFilters();
}
