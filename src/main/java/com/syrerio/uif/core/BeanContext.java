package com.syrerio.uif.core;

import java.io.IOException;

/**
 * A bean context owns a set of child objects and tells its listeners when children are added or
 * removed.
 */
public interface BeanContext extends BeanContextChild
{

   /** Adds an instance of the Object as a child of this context. */
   public Object instantiateChild(String beanName) throws IOException, ClassNotFoundException, Exception;

   /** Adds the specified Objects as children of this context. */
   public void addChildren(Object[] objectBlock) throws ChildVetoException;

   /** Removes the specified Objects as children of this context. */
   public void removeChildren(Object[] objectBlock) throws ChildVetoException;

   /** Returns all of this context's children. */
   public Object[] getChildren();

   /** Determines if a particular Object is a child of this context. */
   public boolean isChild(Object child);

   /** Adds the passed BeanContextListener so that it listens to beanContextChanged events. */
   public void addBeanContextListener(BeanContextListener listener);

   /** Removes the passed BeanContextListener so that it stops listening to beanContextChanged events. */
   public void removeBeanContextListener(BeanContextListener listener);

   /** Adds the passed NestedStateListener so that it listens to nestedStateChanged events. */
   public void addNestedStateListener(NestedStateListener listener);

   /** Removes the passed NestedStateListener so that it stops listening to nestedStateChanged events. */
   public void removeNestedStateListener(NestedStateListener listener);

   /** Returns the Aggregator with which this context is associated. */
   public Aggregate contextServices();



   /** Identifies the operation type as add. */
   public static final String ADDED = "Added";
   /** Identifies the operation type as remove. */
   public static final String REMOVED = "Removed";
}
