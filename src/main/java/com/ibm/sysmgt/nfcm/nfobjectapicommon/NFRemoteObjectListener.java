/*
 * Relays managed-object notifications from the server to local NFObjectMOListener objects and
 * tells the server when to start or stop sending them for the MOID it was built with. The
 * constructor registers three inner command handlers with the service. Each handler unpacks the
 * incoming command and calls the matching listener method on every entry in the shared vector. The
 * add and remove methods keep that vector and send the start command when the first listener joins
 * and the stop command when the last one leaves; finalize sends stop if listeners are still
 * registered.
 */
package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.ibm.sysmgt.nfcm.libs.NFService;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.ServiceNode;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class NFRemoteObjectListener
   implements NFObjectAPIConst, Serializable
{
   protected long moid;
   protected NFService nfs = null;
   /**
    * Order here is notification order. The vector holds no duplicates, and whether it is empty
    * decides when start and stop commands go to the server.
    */
   protected Vector listeners = new Vector();

   protected NFRemoteObjectListener(long moid, NFService nfs)
      throws NFObjectAPIException
   {
      this.moid = moid;
      this.nfs = nfs;
      try {
         // Each handler class gets its own command code. If any registration fails, the detail is
         // printed and an NFObjectAPIException without a cause is thrown.
         nfs.RegisterCommandListener(30L,
            new moStateChange());

         nfs.RegisterCommandListener(31L,
            new moChanged());

         nfs.RegisterCommandListener(32L,
            new moDestroyed());
      }
      catch(Exception e) {
         System.out.println("NFRemoteObjectListener() " + e.getMessage());
         throw new NFObjectAPIException();
      }
   }

   protected void finalize()
   {

      // Stop is sent here only if listeners remain, because removeMOListener already sent it when
      // the vector emptied. Its return code and any exception are ignored.
      if(!listeners.isEmpty()) {
         try {
            Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_STOP_MOLISTENER_CMD);
            cmd.AddObjectAsInputParm(new Long(moid));
            nfs.Link().sendCommand(cmd);
            cmd.ReturnCode();
         }
         catch(Exception e)
         {
         }
      }
   }

   private class moStateChange
      implements CommandReceivedListener, NFObjectAPIConst
   {
      public boolean CommandReceived(ServiceNode sn, Command cmd)
      {
         // The return code starts as a failure value and becomes 0 only after every listener has
         // been called. A bad parameter cast or a throwing listener therefore leaves the failure
         // code in the reply.
         long rc = 0xFFFF0003L;

         try {

            // Input parameters are a Long MOID, then Integer old and new states. The MOID is
            // passed on as received and is not compared with this.moid.
            long moid = ((Long)cmd.GetObjectFromInputParm(0)).longValue();

            int oldstate = ((Integer)cmd.GetObjectFromInputParm(1)).intValue();

            int newstate = ((Integer)cmd.GetObjectFromInputParm(2)).intValue();

            Enumeration enumeration = null;

            // The lock covers only taking the enumeration; the listeners are called after it is
            // released.
            synchronized(listeners) {
               enumeration = listeners.elements();
            }

            if(enumeration != null) {
               while(enumeration.hasMoreElements()){
                  ((NFObjectMOListener)enumeration.nextElement()).
                     moStateChange(moid, oldstate, newstate);
               }
            }

            rc = 0L;
         }
         catch(Exception e) {
            System.out.println("NFRemoteObjectListener.moStateChange() " +
               e.getMessage());
         }
         cmd.SetReturnCode(rc);

         // This always returns true; success or failure reaches the sender only through the return
         // code set above.
         return true;
      }
   }

   private class moChanged
      implements CommandReceivedListener, NFObjectAPIConst
   {
      public boolean CommandReceived(ServiceNode sn, Command cmd)
      {
         long rc = 0xFFFF0003L;

         try {
            long moid = ((Long)cmd.GetObjectFromInputParm(0)).longValue();

            // The second parameter is an Integer reason code, forwarded unchanged to moChanged.
            int reason = ((Integer)cmd.GetObjectFromInputParm(1)).intValue();

            Enumeration enumeration = null;

            synchronized(listeners) {
               enumeration = listeners.elements();
            }

            if(enumeration != null) {
               while(enumeration.hasMoreElements()){
                  ((NFObjectMOListener)enumeration.nextElement()).
                     moChanged(moid, reason);
               }
            }

            rc = 0L;
         }
         catch(Exception e) {
            System.out.println("NFRemoteObjectListener.moChanged() " +
               e.getMessage());
         }
         cmd.SetReturnCode(rc);

         return true;
      }
   }

   private class moDestroyed
      implements CommandReceivedListener, NFObjectAPIConst
   {
      public boolean CommandReceived(ServiceNode sn, Command cmd)
      {
         long rc = 0xFFFF0003L;

         try {
            // Only the MOID is read; each listener's moDestroyed is called with it.
            long moid = ((Long)cmd.GetObjectFromInputParm(0)).longValue();

            Enumeration enumeration = null;

            synchronized(listeners) {
               enumeration = listeners.elements();
            }

            if(enumeration != null) {
               while(enumeration.hasMoreElements()){
                  ((NFObjectMOListener)enumeration.nextElement()).
                     moDestroyed(moid);
               }
            }
            rc = 0L;
         }
         catch(Exception e) {
            System.out.println("NFRemoteObjectListener.moDestroyed() " +
               e.getMessage());
         }
         cmd.SetReturnCode(rc);

         return true;
      }
   }

   /**
    * A listener already present is ignored. If the start command fails, the listener is not added.
    * Index -1 appends; any other index inserts there, so NFRemoteObject's index 0 puts it ahead of
    * listeners already present. An index larger than the size throws, and the error is rewrapped
    * below.
    */
   synchronized public void addMOListener(NFObjectMOListener listener, int index)
      throws NFObjectAPIException
   {
      try {
         if(listeners.contains(listener)) {
            return;
         }

         if(listeners.isEmpty()) {
            Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_START_MOLISTENER_CMD);
            cmd.AddObjectAsInputParm(new Long(moid));
            cmd.SetDestinationAddress("NFObjectAPI");

            nfs.SendCommand(cmd);

            long rc = cmd.ReturnCode();

            if(rc != 0L) {
               System.out.println("NFRemoteObjectListener.addMOListener. " +
                  "RC from sendCommand = " + rc);
               throw new NFObjectAPIException("sendCommand RC = " + rc);
            }
         }
         if(index == -1) {
            listeners.addElement(listener);
         }
         else {
            listeners.insertElementAt(listener, index);
         }
      }
      catch(Exception e) {
         System.out.println("NFRemoteObjectListener.addMOListener(index) " +
            e.getMessage());
         throw new NFObjectAPIException(e);
      }
   }

   /**
    * Removing a listener that was never added still sends stop when the vector is empty, so
    * repeated calls on an empty vector send stop each time.
    */
   synchronized public void removeMOListener(NFObjectMOListener listener)
      throws NFObjectAPIException
   {
      try {
         listeners.removeElement(listener);

         if(listeners.isEmpty()) {
            Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_STOP_MOLISTENER_CMD);
            cmd.AddObjectAsInputParm(new Long(moid));
            nfs.Link().sendAsynchCommand(cmd);

            long rc = cmd.ReturnCode();

            if(rc != 0L) {
               System.out.println("NFRemoteObjectListener.removeMOListener. " +
                  "RC from sendCommand = " + rc);
               throw new NFObjectAPIException("sendCommand RC = " + rc);
            }
         }
      }
      catch(Exception e) {
         System.out.println("NFRemoteObjectListener.removeMOListener exception " +
            e.getMessage());
         throw new NFObjectAPIException(e);
      }
   }
}
