/*
 * Copies a server-side managed object's properties into an NFRemoteObjectData. set stores the moid
 * and looks up the matching managed object, and initialize must come after it because every field
 * except moid is read from that object. Without set, managedObject is null and the resulting
 * exception is wrapped like any other failure.
 */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObject;

/**
 *   Initialize interface for NFRemoteObject
 */
public class NFRemoteObjectInitializer
   implements NFObjectAPIInitializer
{
   protected long moid;
   protected TWGManagedObject managedObject;

   public NFRemoteObjectInitializer()
   {
   }

   public void set(long moid)
   {
      this.moid = moid;
      this.managedObject =
         TWGManagedObject.getManagedObjectByID(TWGPersistentObject.toPersistID(moid));
   }

   public void initialize(Object objectData)
      throws NFObjectAPIException
   {
      try {
         // An argument of any other type throws ClassCastException, which the catch below wraps.
         NFRemoteObjectData data = (NFRemoteObjectData)objectData;
         data.moid = moid;
         data.pid = managedObject.PersistID();
         data.objName = managedObject.getName();
         data.pingInterval = managedObject.getPingInterval();
         data.state = managedObject.getState();
         data.clientServices = managedObject.GetClientServices();
         data.taskids = managedObject.getTaskListAsIds().GetValues();
         data.isRestart = managedObject.isRestartSupported();
         data.isPowerdown = managedObject.isPowerdownSupported();
         data.isShutdown = managedObject.isShutdownSupported();
         // isLocked comes from the object's access-denied flag.
         data.isLocked = managedObject.isAccessDenied();
      }
      catch(Exception e) {
         System.out.println("NFRemoteObjectInitializer.initialize() " + e.getMessage());
         throw new NFObjectAPIException(e);
      }
   }



}
