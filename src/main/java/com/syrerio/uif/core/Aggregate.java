package com.syrerio.uif.core;

import java.util.Enumeration;

/**
 * Lets a caller look up collaborators by class rather than holding direct references to them.
 */
public interface Aggregate
{

   /** Returns an instance of the given class. */
   public Object getInstanceOf(Class refClass);

   /** Returns an Enumeration of all registered instances of the given class. */
   public Enumeration getAllInstancesOf(Class refClass);

   /** Determines if the given class is currently being aggregated. */
   public boolean isInstanceOf(Class refClass);



 
}
