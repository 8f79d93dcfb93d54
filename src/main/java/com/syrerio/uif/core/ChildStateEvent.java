package com.syrerio.uif.core;

/**
 * Defines an event that is generated when a child has changed state.
 */
public class ChildStateEvent extends UFEvent
{

   /** Creates a new ChildStateEvent with the specified source. */
   public ChildStateEvent(Object source)
   {
      super(source);
   } // Constructor


   /** Returns a new ChildStateEvent for a child-added notification. */
   public static ChildStateEvent childAdded(BeanContext bc, Object c)
   {
      // The child, not the context, is the event source; the context travels separately in
      // ivContext.
      ChildStateEvent cse = new ChildStateEvent(c);
      cse.ivContext = bc;
      cse.ivTypeName = BeanContext.ADDED;
      return cse;
   } // childAdded


   /** Returns a new ChildStateEvent for a child-removed notification. */
   public static ChildStateEvent childRemoved(BeanContext bc, Object c)
   {
      ChildStateEvent cse = new ChildStateEvent(c);
      cse.ivContext = bc;
      cse.ivTypeName = BeanContext.REMOVED;
      return cse;
   } // childRemoved


   /** Returns a new ChildStateEvent for a child-selected notification. */
   public static ChildStateEvent childSelected(BeanContext bc, Object c)
   {
      // The SELECTED and DESELECTED type names come from SelectableBeanContext even though the
      // context passed in is a plain BeanContext.
      ChildStateEvent cse = new ChildStateEvent(c);
      cse.ivContext = bc;
      cse.ivTypeName = SelectableBeanContext.SELECTED;
      return cse;
   } // childSelected


   /** Returns a new ChildStateEvent for a child-deselected notification. */
   public static ChildStateEvent childDeselected(BeanContext bc, Object c)
   {
      ChildStateEvent cse = new ChildStateEvent(c);
      cse.ivContext = bc;
      cse.ivTypeName = SelectableBeanContext.DESELECTED;
      return cse;
   } // childDeselected


   /** Returns the BeanContext associated with this event. */
   public BeanContext getBeanContext()
   {
      return ivContext;
   } // getBeanContext


   /** Sets this event's BeanContext value. */
   public void setBeanContext(BeanContext bc)
   {
      ivContext = bc;
   } // setBeanContext


   /** Sets this event's TypeName value. */
   public void setTypeName(String type)
   {
      ivTypeName = type;
   } // setTypeName


   /** Returns the TypeName associated with this event. */
   public String getTypeName()
   {
      return ivTypeName;
   } // getTypeName


   /** Notifies the given UFEventListener of this context's state change. */
   public void deliver(UFEventListener listener)
   {
      // A veto raised by the listener is swallowed here, so whoever broadcasts the event never
      // sees it and cannot roll the change back.
      try
      {
         ((ChildStateListener)listener).childStateChanged(this);
      } // end try
      catch (ChildVetoException ex)
      {
         // Ignore
      } // end catch
   } // deliver


   /** Stores the BeanContext associated with this event. */
   private BeanContext ivContext = null;
   /** Stores the TypeName associated with this event. */
   private String ivTypeName = null;

}
