package com.syrerio.uif.core;

/**
 * Extends a bean context with a selection, which is a subset of its children.
 */
public interface SelectableBeanContext extends BeanContext
{

   /** Selects the specified Objects. */
   public void selectChildren(Object[] objectBlock) throws ChildVetoException;

   /** Deselects the specified Objects. */
   public void deselectChildren(Object[] objectBlock) throws ChildVetoException;

   /** Returns all of this context's currently selected children. */
   public Object[] getSelectedChildren();

   /** Determines if a particular Object is a selected child of this context. */
   public boolean isSelectedChild(Object child);



   /** Identifies the operation type as select. */
   public static final String SELECTED = "Selected";
   /** Identifies the operation type as deselect. */
   public static final String DESELECTED = "Deselected";
}
