package com.syrerio.twg.engine;

/**
  * Implementation for server environment services
  */
public abstract class TWGServerEnvironmentImpl
{
   /**
    * Subclasses need a public no-argument constructor, since the class is created by name.
    */
   public abstract void setServerReady(boolean ready);
}
