/*
 * Keeps, for one owning event source, a table from event class name to a list of links that each
 * pair the owner with a listener. register and unregister wrap the listener in a new link and add
 * it to, or remove it from, the list for that name. broadcast looks up the list by the event's
 * runtime class name and hands each listener to the event's deliver method. dispose empties every
 * list and disposes each link. The constructor and broadcast write entry, exit and elapsed-time
 * records through a trace bean.
 */
package com.syrerio.uif.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//----------------------------------------------------------------------------
/**
Keeps the listeners registered with an event source, grouped by event class,
and delivers broadcast events to them.
<br>
*/
public class UFEventTracker
{
	/**
	  Constructor.  The argument is the objec that owns this event sink.  This
	  is passed to the event links that get created.
	*/
	public UFEventTracker(UFEventSource owner)
	{
			
		myComponent = UIFTraceLoader.COMP_UIF;

		// The trace bean must be loaded here, because broadcast calls traceRecord on it without a
		// null check.
		uftb = UIFTraceLoader.loadTraceBean();

		long startTime = uftb.traceRecord( UFTraceBean.PREFIX_ENTRY, 
										   myComponent, 
										   UIFTraceLoader.TYPE_CONSTRUCTOR,
										   this.getClass().getName() );
			
		ivOwner = owner;

		long endTime = uftb.traceRecord( UFTraceBean.PREFIX_EXIT, 
										 myComponent, 
										 UIFTraceLoader.TYPE_CONSTRUCTOR,
										 this.getClass().getName() );
			
		// The reported time is the exit value minus the entry value returned by traceRecord; for
		// example, 1500 minus 1480 is logged as 20 milliseconds.
		uftb.traceRecord( UFTraceBean.PREFIX_ELAPSED_TIME, 
						  myComponent, 
						  UIFTraceLoader.TYPE_ELAPSED_TIME,
						  "for constructor " + this.getClass().getName() + " was: " 
						  + (endTime-startTime) + " milliseconds" );

												  
	}

	/**
	  Register the given listener for the specified event.  If the event does
	  not exist in the vector of events, then add it.
	*/
	public void register( UFEventListener listener, String eventClass )
	{
		// A link equal to one already in the list is not added again, so registering the same
		// listener twice for one class still delivers once per broadcast.
		add( new UFEventLink( ivOwner, listener, eventClass ) );
	}

	public void unregister( UFEventListener listener, String eventClass )
	{
		// Removal matches by equals against a freshly built link, so only the first equal entry in
		// the list is removed.
		remove( new UFEventLink( ivOwner, listener, eventClass ) );
	}

	/**
	  Broadcast the specified event to all the registered listeners my calling 
	  each one's deliver() method.
	*/
	public void broadcast( UFEvent event )
	{
			long startTime = uftb.traceRecord( UFTraceBean.PREFIX_ENTRY, 
											   myComponent, 
											   UIFTraceLoader.TYPE_METHOD_ENTRY, 
											   this.getClass().getName() + "::broadcast()" );

		// The lookup uses the event's exact runtime class name. For example, a listener registered
		// under "a.B" does not receive an event whose class is "a.C", even when "a.C" extends
		// "a.B".
		String eventType = event.getClass().getName();
		// If no list exists for this name, an empty one is created and stored, so the table gains
		// an entry even for event types with no listeners.
		Vector sinkList = getListenersForType( eventType );
		
		if ( sinkList != null )
		{
			UFEventLink link = null;
			Enumeration iter = sinkList.elements();
			while ( iter.hasMoreElements() )
			{
				link = (UFEventLink)iter.nextElement();
				uftb.traceRecord( UFTraceBean.PREFIX_BLANK,
								  myComponent, 
								  UIFTraceLoader.TYPE_EVENT_DELIVERED, 
								  "Event delivered to: " + link.getListener().toString() );

				event.deliver( link.getListener() );
			}
		}
			long endTime = uftb.traceRecord( UFTraceBean.PREFIX_EXIT,
											 myComponent, 
											 UIFTraceLoader.TYPE_METHOD_EXIT, 
											 this.getClass().getName() + "::broadcast()" );
			uftb.traceRecord( UFTraceBean.PREFIX_ELAPSED_TIME, 
							  myComponent, 
							  UIFTraceLoader.TYPE_ELAPSED_TIME,
							  "for " + this.getClass().getName() + " broadcast() was: " 
							  + (endTime-startTime) + " milliseconds" );
					
	}

	public void dispose()
	{
			
		Enumeration hashIter = ivSinkLists.elements();
		Vector v = null;
			
		while( hashIter.hasMoreElements() ) {
			v = (Vector)hashIter.nextElement();
			Enumeration listeners = v.elements();
			v.removeAllElements();
				
			while ( listeners.hasMoreElements() )
			{
				UFEventLink link = (UFEventLink)listeners.nextElement();
				link.dispose();	
			}
		}
		// Clearing the owner releases the source reference held by this tracker.
		ivOwner = null;
	}

	private void add( UFEventLink link )
	{
		String eventType = getEventType( link );
		Vector v = getListenersForType( eventType );
		Enumeration e = v.elements();
		UFEventLink l;
		
		while ( e.hasMoreElements() )
		{
			l = (UFEventLink)e.nextElement();
			if ( link.equals( l ) == true )
			{
				return;
			}
		}

		v.addElement( link );
	}

	private UFEventLink remove( UFEventSource source, 
								UFEventListener listener,
								UFEvent eventClass )
	{
		UFEventLink link = null;
		UFEventLink target = new UFEventLink( source, listener, eventClass );

		Vector v = getListenersForType( eventClass.getClass().getName() );
		
		for ( int i = 0; i < v.size(); i++ )
		{
			link = (UFEventLink)v.elementAt( i );

			if ( link.equals( target ) == true )
			{
				v.removeElementAt( i );
				break;
			}
		}				
		return link;
	}

	private void remove( UFEventLink link )
	{
		String eventType = getEventType( link );
		Vector v = getListenersForType( eventType );
		
		for ( int i = 0; i < v.size(); i++ )
		{
			UFEventLink test_link = (UFEventLink)v.elementAt( i );
			
			if ( test_link.equals( link ) )
			{
				v.removeElementAt( i );
				break;
			}
		}
	}

	private Vector getListenersForType( String eventClass )
	{
		// Creating the list on a miss lets add, remove and broadcast use the result without
		// checking for null.
		Vector v = (Vector)ivSinkLists.get( eventClass );
		if ( v == null )
		{
			v = new Vector();
			ivSinkLists.put( eventClass, v );
		}		
		return v;
	}

	public Vector getEventTypes()	
	{
		return null;
	}

	private String getEventType( UFEventLink link )
	{
		// The key comes from the runtime class of the link's event object when it has one;
		// otherwise it comes from the stored class-name string.
		String eventType = null;
		if ( link.getEventClass() != null )
		{
			eventType = link.getEventClass().getClass().getName();
		}
		else
		{
			eventType = link.getEventClassName();
		}
		return eventType;
	}

	/*
	 * Attributes and associations.
	 */
	private int myComponent = 0;
	private UFTraceBean uftb = null;

	/**
	 * Maps an event class name (String) to a Vector of UFEventLink entries, in registration order.
	 */
	private Hashtable ivSinkLists = new Hashtable();
	private UFEventSource ivOwner;	
}
