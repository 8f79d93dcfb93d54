package com.syrerio.uif.core;

/**
 * Defines an event that is generated when a nested child has changed state.
 */
public class NestedStateEvent extends ChildStateEvent
{

   /** Creates a new NestedStateEvent with the specified source. */
   public NestedStateEvent(Object source)
   {
      super(source);
   } // Constructor


   /** Returns a new NestedStateEvent for a children-added notification. */
   public static NestedStateEvent childrenAdded(BeanContext bc, Object[] children)
   {
      // Unlike ChildStateEvent, the source here is the context itself, and the affected children
      // are carried as an array.
      NestedStateEvent nse = new NestedStateEvent(bc);
      nse.ivChildren = children;
      nse.setBeanContext(bc);
      nse.setTypeName(BeanContext.ADDED);
      return nse;
   } // childrenAdded


   /** Returns a new NestedStateEvent for a children-removed notification. */
   public static NestedStateEvent childrenRemoved(BeanContext bc, Object[] children)
   {
      NestedStateEvent nse = new NestedStateEvent(bc);
      nse.ivChildren = children;
      nse.setBeanContext(bc);
      nse.setTypeName(BeanContext.REMOVED);
      return nse;
   } // childrenRemoved


   /** Returns a new NestedStateEvent for a children-selected notification. */
   public static NestedStateEvent childrenSelected(BeanContext bc, Object[] children)
   {
      NestedStateEvent nse = new NestedStateEvent(bc);
      nse.ivChildren = children;
      nse.setBeanContext(bc);
      nse.setTypeName(SelectableBeanContext.SELECTED);
      return nse;
   } // childrenSelected


   /** Returns a new NestedStateEvent for a children-deselected notification. */
   public static NestedStateEvent childrenDeselected(BeanContext bc, Object[] children)
   {
      NestedStateEvent nse = new NestedStateEvent(bc);
      nse.ivChildren = children;
      nse.setBeanContext(bc);
      nse.setTypeName(SelectableBeanContext.DESELECTED);
      return nse;
   } // childrenDeselected


   /** Returns this state event's Object children. */
   public Object[] getChildren()
   {
      // Returns the array passed to the factory method as is; it may be null.
      return ivChildren;
   } // getChildren


   /** Always returns <code>false</code>. */
   public boolean isChild(Object child)
   {
      // These stubs make a nested event never report children as members and never look
      // propagated.
      return false;
   }


   /** Does nothing. */
   public void setPropagationID(BeanContext id)
   {
      ;  // do nothing
   } // setPropagationID


   /** Always returns <code>null</code>. */
   public BeanContext getPropagationID()
   {
      return null;
   } // getPropagationID


   /** Always returns <code>false</code>. */
   public boolean isPropagated()
   {
      return false;
   } // isPropagated


   /** Notifies the given UFEventListener of this context's state change. */
   public void deliver(UFEventListener listener)
   {
      ((NestedStateListener)listener).nestedStateChanged(this);
   } // deliver


   /** Stores the children associated with this event. */
   private Object[] ivChildren = null;

}
