package com.syrerio.uif.core;

/**
 * A child in a bean context is itself notified of child state changes through ChildStateListener.
 */
public interface BeanContextChild extends ChildStateListener
{

   /** Returns this child's BeanContext. */
   public BeanContext getBeanContext();



}
