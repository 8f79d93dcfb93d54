/*
 * Carries a serializable snapshot of a managed object's name, IDs, state, ping interval, services,
 * task IDs and capability flags in public fields.
 */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import java.io.Serializable;

/**
 * Data for the NFRemoteObject
 */
public class NFRemoteObjectData
   implements NFObjectAPIConst, Serializable
{
   public String objName;
   public int pid;
   public long moid;
   public long pingInterval;
   public int state;
   public String[] clientServices;
   public int[] taskids;
   public boolean isShutdown;
   public boolean isPowerdown;
   public boolean isRestart;
   public boolean isLocked;

   public NFRemoteObjectData()
   {
   }

   public NFRemoteObjectData(NFObjectAPIInitializer initializer)
      throws NFObjectAPIException
   {
      // The initializer writes its values straight into this new instance, and any exception it
      // throws reaches the caller.
      initializer.initialize(this);
   }
}
