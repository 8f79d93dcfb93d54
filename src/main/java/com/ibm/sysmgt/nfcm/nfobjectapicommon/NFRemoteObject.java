package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.LongValueSet;

import java.io.Serializable;

/**
 *   This class is the Proxy for the NFMicroCell TWGManagedObject object
 *   on the agent side.
 */
public class NFRemoteObject
   extends NFObjectAPI
   implements NFObjectMOListener, Serializable
{
   protected NFRemoteObjectData remoteObjectData;
   protected NFRemoteObjectListener moListener = null;
   protected boolean monitorActive = false;
   protected boolean moDestroyed = false;
   protected boolean moChanged = false;

   /**
    * This constructor is intended to be called by serialization from remote.
    */
   public NFRemoteObject()
      throws NFObjectAPIException
   {

   }
   /**
    * Sets the object data built by the given initializer.
    */
   public void initData(NFObjectAPIInitializer initializer) throws NFObjectAPIException{
      setObjectData(new NFRemoteObjectData(initializer));
   }

   public NFRemoteObject(NFRemoteObjectData remoteObjectData)
      throws NFObjectAPIException
   {
      super(remoteObjectData.moid);
      this.remoteObjectData = remoteObjectData;
   }

   /**
    * Releases the listener's server registration before this proxy goes away; the listener's
    * finalize only sends the release when it still holds listeners.
    */
   protected void finalize()
      throws Throwable
   {

      if(moListener != null) {
         moListener.finalize();
      }

      super.finalize();
   }

   /**
    *   This routine is used to initialize information needed for proxy object.
    */
   public void initialize(NFObjectAPIInterface objectAPI)
      throws NFObjectAPIException
   {
      super.initialize(objectAPI);
      // The listener must exist before startObjDataMonitor runs, since addMOListener and
      // removeMOListener delegate to it and would fail on a null field.
      moListener = new NFRemoteObjectListener(getMOID(), getServiceNode());
      startObjDataMonitor();
   }

   /**
    * Start monitoring changes to Managed Object information.
    */
   synchronized public void startObjDataMonitor()
      throws NFObjectAPIException
   {
      // Calling this again while monitoring is a no-op, so the listener is never registered twice.
      if(!monitorActive) {
         // Registering at index 0 puts this proxy first, so it sees each notification before other
         // listeners do. Registration happens before the fetch so that no change made between the
         // fetch and the registration is missed.
         addMOListener(this, 0);
         try {
            NFRemoteObjectData objdata = getObjDataFromServer();
            setObjectData(objdata);
            monitorActive = true;
         }
         catch(Exception e) {
            System.out.println("NFRemoteObject.startObjDataMonitor exception " +
               e.getMessage());
            // On a failed fetch the registration is undone, leaving monitorActive false and the
            // object as it was before the call.
            removeMOListener(this);
            throw new NFObjectAPIException(e);
         }
      }
   }

   /**
    * Stop monitoring changes to Managed Object information.
    */
   synchronized public void stopObjDataMonitor()
      throws NFObjectAPIException
   {
      if(monitorActive) {
         removeMOListener(this);
         monitorActive = false;
      }
   }

   /**
    * This routine is used to initialize object data information needed for proxy object.
    */
   private NFRemoteObjectData getObjDataFromServer()
      throws NFObjectAPIException
   {
      NFRemoteObjectData objdata = null;
      try {
         // The command carries this object's moid; output parameter 0 is expected to hold the full
         // data record.
         Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_GETOBJECTDATA_CMD);
         cmd.AddObjectAsInputParm(new Long(moid));
         nfs.Link().sendCommand(cmd);
         long rc = cmd.ReturnCode();
         // A nonzero return code is turned into an exception, so the cast below runs only on a
         // successful reply.
         if(rc != 0L)
            throw new NFObjectAPIException("Unable to send command to server, rc="
               + rc);

         objdata = (NFRemoteObjectData)cmd.GetObjectFromOutputParm(0);
      }
      catch(Exception e) {
         System.out.println("NFRemoteObject.getObjDataFromServer exception " +
            e.getMessage());
         throw new NFObjectAPIException(e);
      }
      return objdata;
   }

   /**
    * This routine is used to set object data information
    */
   public void setObjectData(NFRemoteObjectData remoteObjectData)
   {
      this.remoteObjectData = remoteObjectData;
      // The moid follows the data record, so a refreshed record also updates the identity used in
      // later commands.
      this.moid = remoteObjectData.moid;
   }

   /**
    * This routine is used to return object data information
    */
   public NFRemoteObjectData getObjData()
      throws NFObjectAPIException
   {
      return remoteObjectData;
   }


   /**
    * Get the name of the object.
    * @return object name
    * @exception NFObjectAPIException if error occurs and object should be destroyed
    */
   public String getName()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.objName;
   }


   /**
    * Get the ID of the object.
    * @return persistent ID
    */
   public int getPID()
      throws NFObjectAPIException
   {
      // No change check is made here; the persistent ID is read from the cached data as is.
      return remoteObjectData.pid;
   }

   /**
    * Get the state of the object.
    * @return object state
    * @exception NFObjectAPIException if error occurs and object should be destroyed
    */
   public int getState()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.state;
   }

   /**
    * Get the client services of the object.
    * @return services
    * @exception NFObjectAPIException if error occurs and object should be destroyed
    */
   public String[] getClientServices()
      throws NFObjectAPIException
   {
      checkMOChanged();
      String[] clientServices = remoteObjectData.clientServices;

      // A copy is returned so that callers cannot alter the cached array, which a refresh replaces
      // anyway.
      String[] copy = new String[clientServices.length];

      System.arraycopy(clientServices, 0, copy, 0, clientServices.length);

      return copy;
   }

   /**
    * Get object list of int ids
    * @return tasks
    * @exception NFObjectAPIException if error occurs and object should be destroyed
    */
   public int[] getTaskListAsIds()
      throws NFObjectAPIException
   {
      checkMOChanged();
      int[] taskids = remoteObjectData.taskids;

      // A copy is returned for the same reason as getClientServices.
      int[] copy = new int[taskids.length];

      System.arraycopy(taskids, 0, copy, 0, taskids.length);

      return copy;
   }

   /**
    * is shutdown support
    *
    * @exception NFObjectAPIException if unable to contact objectserver
    */
   public boolean isShutdownSupported()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.isShutdown;
   }

   /**
    * is restart support
    *
    * @exception NFObjectAPIException if unable to contact objectserver
    */
   public boolean isRestartSupported()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.isRestart;
   }

   /**
    * is powerdown support
    *
    * @exception NFObjectAPIException if unable to contact objectserver
    */
   public boolean isPowerdownSupported()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.isPowerdown;
   }

   /**
    * is locked
    *
    * @exception NFObjectAPIException if unable to contact objectserver
    */
   public boolean isLocked()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.isLocked;
   }

   /**
    * ping interval
    *
    * @exception NFObjectAPIException if unable to contact objectserver
    */
   public long getPingInterval()
      throws NFObjectAPIException
   {
      checkMOChanged();
      return remoteObjectData.pingInterval;
   }

   ///////////////////////////// NFObjectMOListener methods /////////////////////////
   /**
    * Notification that the state of the monitored object has changed.
    *
    * @param moid MOID of the object
    * @param oldstate old state of the object
    * @param newstate new state of the object
    */
   synchronized public void moStateChange(long moid, int oldstate, int newstate)
   {
      // The new state is applied straight from the notification without a server fetch, so
      // getState stays current even when moChanged is not set.
      remoteObjectData.state = newstate;
   }

   /**
    * Notification that the TWGManagedObject has been destroyed
    *
    * @param moid MOID of the TWGManagedObject
    */
   synchronized public void moDestroyed(long moid)
   {
      // Only sets a flag; the next getter that calls checkMOChanged throws instead of returning
      // stale data.
      moDestroyed = true;
   }

   /**
    * Notification that the TWGManagedObject data has changed
    *
    * @param moid MOID of the TWGManagedObject
    */
   synchronized public void moChanged(long moid, int reason)
   {
      // Only marks the data stale; the refetch is deferred to the next getter, so a burst of
      // notifications costs one server call.
      moChanged = true;
   }

   /**
    * Get object data if changed
    */
   synchronized protected void checkMOChanged()
      throws NFObjectAPIException
   {
      // Without an active monitor no notifications arrive, so the cached data is returned as it
      // stands and no refresh or destroy check happens.
      if(monitorActive) {
         if(moDestroyed) {
            throw new NFObjectAPIException("NFRemoteObject/TWGManagedObject " +
               "has been destroyed");
         }
         else {
            if(moChanged) {
               try {
                  NFRemoteObjectData objdata = getObjDataFromServer();
                  setObjectData(objdata);
                  // The flag is cleared only after a successful fetch, so a failed refresh is
                  // retried on the next getter call.
                  moChanged = false;
               }
               catch(Exception e) {
                  System.out.println("NFRemoteObject.moChanged exception " +
                     e.getMessage());
                  throw new NFObjectAPIException(e);
               }
            }
         }
      }
   }

   /**
    * Get a list of remote objects that belong to the microcell
    */
   public NFRemoteObject[] getMemberObjects()
      throws NFObjectAPIException
   {
      NFRemoteObject[] rmobjs = null;
      try {
         long[] moids = getMemberMOIDs();
         rmobjs = new NFRemoteObject[moids.length];
         for(int i = 0; i < moids.length; i++) {
            // Members go through the shared cache, so repeated calls return the same proxy for
            // each moid.
            rmobjs[i] = NFRemoteObjects.getRemoteObject(moids[i]);
         }
      }
      catch(Exception e) {
         System.out.println("NFClusterRemoteObject.getMemberObjects exception " +
            e.getMessage());
         // The cause is not kept in the thrown exception; only the printed message shows it.
         throw new NFObjectAPIException();
      }
      return rmobjs;
   }

   /**
    * Get a list of monitored object moids from the server.
    */
   public long[] getMemberMOIDs()
      throws NFObjectAPIException
   {
      long[] rmmoids = null;
      try {
         Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_GETASSOCIATED_MEMBERS_CMD);
         cmd.AddObjectAsInputParm(new Long(moid));
         nfs.Link().sendCommand(cmd);

         long rc = cmd.ReturnCode();
         if(rc != 0)
            throw new NFObjectAPIException("Unable to send command to server, rc="
               + rc);

         LongValueSet longSet = (LongValueSet)cmd.GetObjectFromOutputParm(0);
         // An empty set gives a zero-length array, so getMemberObjects then returns an empty
         // array.
         rmmoids = longSet.GetValues();
      }
      catch(Exception e) {
         System.out.println("NFClusterRemoteObject.getMemberMOIDs exception " +
            e.getMessage());
         throw new NFObjectAPIException();
      }
      return rmmoids;
   }

   synchronized public void addMOListener(NFObjectMOListener listener)
      throws NFObjectAPIException
   {
      // An index of -1 appends the listener at the end of the list.
      moListener.addMOListener(listener, -1);
   }

   synchronized public void addMOListener(NFObjectMOListener listener, int index)
      throws NFObjectAPIException
   {
      moListener.addMOListener(listener, index);
   }

   synchronized public void removeMOListener(NFObjectMOListener listener)
      throws NFObjectAPIException
   {
      moListener.removeMOListener(listener);
   }

   public String toString()
   {
      return remoteObjectData.objName;
   }
}
