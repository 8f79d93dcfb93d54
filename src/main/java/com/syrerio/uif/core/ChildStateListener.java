package com.syrerio.uif.core;

/**
 * Children implement this to react to, or refuse, changes in their context.
 */
public interface ChildStateListener extends UFEventListener
{


   /** Notifies a child that its state has changed. */
   public void childStateChanged(ChildStateEvent event) throws ChildVetoException;



}
