package com.syrerio.uif.core;

import java.util.EventObject;

/**
 * This class defines a generic event.
 */
public abstract class UFEvent extends EventObject
{

   /**
    * Constructs a new UFEvent with the given arguments.
    *
    * @param EvSource      The object instantiating this event.
    */
   public UFEvent(Object EvSource)
   {
      // The source must be non-null, as EventObject requires.
      super(EvSource);
   }


   /** Abstract deliver method that ensures this event's context supplies delivery. */
   public abstract void deliver(UFEventListener listener);


   /**
    * Returns the type of this event, or 0 if no type has been set.
    *
    * @return    The type of the event.
    *
    * @see       UFEvent#setInfo
    */
   public long getType()
   {
      return ivType;
   } // end getType


   /** Returns the topic of this event. */
   public Object getTopic()
	{
		return ivTopic;
	} // getTopic


   /**
    * Returns a description of the event or null if no description
    * is available.
    *
    * @return    The description of the event.
    *
    * @see       UFEvent#setInfo
    */
   public String getDescription()
   {
      return ivDescription;
   } // end getDescription


   /** Returns a string describing the type, description and topic of this event. */
   public String toString()
   {
      String  strTemp = null;

      strTemp = new String();
      // For example, type 5 with description "x" and topic t gives "(5: x Topic:t)".
      strTemp = new StringBuffer().append("(").append(ivType).append(": ").toString();
      if (ivDescription != null) {
         strTemp = new StringBuffer()
            .append(strTemp).append(ivDescription).toString();
      } // end if
      if (ivTopic != null) {
         strTemp = new StringBuffer().append(strTemp).append(" Topic:")
                              .append(ivTopic.toString()).toString();
      } // end if
      strTemp = new StringBuffer().append(strTemp).append(")").toString();

      return strTemp;
   } // end toString


   /**
    * Sets the information of this event.
    *
    * <P> This method updates the information associated with this event,
    * similar to a constructor.
    *
    * @param     EvType    type of the event
    * @param     Desc      description for the event
    * @param		 Topic		topic of the event
    *
    * @see       UFEvent#getType
    * @see       UFEvent#getDescription
    */
   protected void setInfo(long EvType, String Desc, Object Topic)
   {
      // Any null description or topic is kept as null, and toString then skips that part.
      ivType 				= EvType;
      ivDescription 	= Desc;
      ivTopic 			= Topic;
   } // end setInfo


    /**
     * Variable holding the type of event.
     */
   private long ivType;


   /**
    * Variable holding the topic of event.
    */
   private Object ivTopic;


   /**
    * Variable holding the String description of event.
    */
   private String ivDescription;


} // class UFEvent
