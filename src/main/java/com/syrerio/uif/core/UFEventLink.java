package com.syrerio.uif.core;

/**
 * This class defines an object which represents a connection between
 * an <code>UFEventSource</code> and an <code>UFEventListener</code> to
 * provide only one connection between each.
 */
class UFEventLink
{

   /**
    * Constructs a new link that keeps none of the given values.
    *
    * @param     source   the associated <code>UFEventSource</code>
    * @param     listener the associated <code>UFEventListener</code>
    * @param     eventClass the associated event instance
    */
   public UFEventLink(UFEventSource source, UFEventListener listener, UFEvent eventClass)
   {
	}

   /**
    * Constructs a new source/listener pair but without an instance
		* of the event type in question.  The <code>ivEventClassName</code> variable
    * is used instead.
    *
    * @param     source   the associated <code>UFEventSource</code>
    * @param     listener the associated <code>UFEventListener</code>
    * @param     eventClass the associated event class name
    */
   public UFEventLink(UFEventSource source, UFEventListener listener, String eventClass)
   {
      ivSource = source;
      ivListener = listener;
      ivEventClassName = eventClass;
	}

   /** Disposes of the link. */
   public void dispose()
   {
      ;  // do nothing
   } // end dispose


   /** Determines if the passed link has the same members as this link. */
   public boolean equals(UFEventLink otherLink)
   {
      // Overloads rather than overrides Object.equals, so collections that call equals(Object) use
      // identity.
      boolean  ret = false;
      String   ourEventType = null;
      String   theirEventType = null;

      // First determine which type of event we are dealing with
      if (otherLink.getEventClassName() != null)
         theirEventType = otherLink.getEventClassName();
      else
         theirEventType = otherLink.getEventClass().getClass().getName();

      // Getting the Event Class name for our link
      if (ivEventClassName != null)
         ourEventType = ivEventClassName;
      else
         ourEventType = this.getEventClass().getClass().getName();
         
      // Now figure out if we are the same object
      if ((otherLink.getSource() == this.getSource()) && 
         (otherLink.getListener() == this.getListener()) &&
         (ourEventType.equals(theirEventType)))
      {
         ret = true;
			} // end if
      else
         ret = false;

      return ret;

   } // equals



   /** Returns the source associated with the UFEventLink. */
   public UFEventSource getSource()
   {
      return ivSource;
   } // end getSource



   /** Returns the listener associated with the UFEventLink. */
   public UFEventListener getListener()
   {
      return ivListener;
   } // end getListener



   /** Returns the event instance associated with the UFEventLink. */
   public UFEvent getEventClass()
   {
      return ivEventClass;
   } // end getEventClass



   /** Returns the event class name associated with the UFEventLink. */
   public String getEventClassName()
   {
      return ivEventClassName;
   } // end getEventClassName



	/** The <code>UFEventSource</code> variable holding the model source.*/
   private UFEventSource ivSource;

	/** The <code>UFEventListener</code> variable holding the listener.*/
   private UFEventListener ivListener;

	/**
    * The class name of the event type for this
		* object.
    */
   private String ivEventClassName;

	/**
    * The event instance for this
		* object.
    */
   private UFEvent ivEventClass;


} // end UFEventLink
