/*
 * Carries what the event forwarder needs for one forward: the event, its destination addresses, a
 * time to live, and an optional listener called on completion.
 */
package com.syrerio.twg.alertmgr;

public class ForwardEventObject

{

	private TWGBaseEvent event;
	private String destinations[];	// destination addresses
	private long lifeSpan;		// TTL
	private TWGActionCompleteListener listener = null;

	/*******************/
	/*	Constructors
	/* 
	/**/

	ForwardEventObject(TWGBaseEvent event,String destination, long lifeSpan)
	{
	this.event = event;
		destinations = new String[1];
		destinations[0] = destination;
	this.lifeSpan = lifeSpan;
	}

	ForwardEventObject(TWGBaseEvent event,String destinations[], long lifeSpan)
	{
	this.event = event;
		// The caller's array is stored directly, not copied.
		this.destinations = destinations;
	this.lifeSpan = lifeSpan;
	}
	/*******************/
	/*	Get values from event object
	/**/

	TWGBaseEvent getEvent()
	{
		return event;
	}

	String []getDestinations()
	{
		return destinations;
	}

	long getLifeSpan()
	{
		return lifeSpan;
	}

	TWGActionCompleteListener getListener()
	{
		return listener;
	}

	/**
	 * The listener stays null unless this is called.
	 */
	void setListener(TWGActionCompleteListener listener)
	{
		this.listener = listener;
	}
}
