package com.syrerio.uif.core;

import java.beans.Beans;

/**
 * Each component owns one event tracker, created with the component as its source; listener
 * registration and broadcasts all go through it.
 */
public class UFComponent extends Beans implements UFEventSource, UFEventListener
{

   /** Returns this component's event tracker. */
   public UFEventTracker getEventTracker()
   {
      return ivTracker;
   } // getEventTracker


   /** Adds an event listener to the tracker. */
   protected void addEventListener(UFEventListener listener, String eventClass)
   {
      getEventTracker().register(listener, eventClass);
   } // addEventListener


   /** Removes an event listener from the tracker. */
   protected void removeEventListener(UFEventListener listener, String eventClass)
   {
      getEventTracker().unregister(listener, eventClass);
   } // removeEventListener


   /** Broadcasts the event to all registered parties of interest. */
   protected void broadcastEvent(UFEvent event)
   {
      getEventTracker().broadcast(event);
   } // broadcastEvent


   /** Disposes of this component. */
   public void dispose()
   {
      // Disposing the tracker ends this component's event delivery.
      getEventTracker().dispose();
   } // dispose


   /** This component's event tracker. */
   private UFEventTracker ivTracker = new UFEventTracker(this);

}
