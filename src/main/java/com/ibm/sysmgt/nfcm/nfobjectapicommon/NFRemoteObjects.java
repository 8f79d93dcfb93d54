package com.ibm.sysmgt.nfcm.nfobjectapicommon;

import com.ibm.sysmgt.nfcm.libs.NFService;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.ServiceNode;

import java.util.Locale;

/**
 *   This class is the Remote Smart Proxy for TWGManagedObject objects.<br>
 *   It contains the remote calls, local variables and properties<br>
 *   needed to make remote calls to access TWGManagedObject objects on the server.
 */
public final class NFRemoteObjects
   implements NFObjectAPIConst
{
   private static NFService nfs = null;

   private static ServiceNode snsend = null;

   private static Locale locale = null;

   /**
    * A timeout of 120000 ms, that is two minutes.
    */
   private static long cmdTimeout = 120000;

   private static boolean serverup = false;

   static{
      try {
         nfs = new NFService(null, true);

         locale = Locale.getDefault();

         snsend = nfs.Link().getServiceNode();

         nfs.Link().setDestinationAddress("NFObjectAPI");

         // Set only when every setup step succeeds; when it stays false, lookups that check it
         // fail fast instead of sending commands.
         serverup = true;

      }
      catch(Exception e) {
         System.out.println("NFRemoteObjects.static exception " + e.getMessage());
      }
   }

   /**
    * A cache of proxies keyed by moid; only the lookup by moid fills it.
    */
   private static LongKeyTable all_robjs = new LongKeyTable();

   public static void removeAll()
   {
      // Cached proxies keep their server listeners until they are finalized.
      all_robjs.EmptyTable();
   }

   // Hide constructor
   private NFRemoteObjects()
   {
   }

   /**
    * This is used to obtain an instance of the NFRemote Objects agent
    * side object which is a smart proxy object for the remote objects.
    * The object is keyed by the objects moids.
    */
   static public NFRemoteObject getRemoteObject(long moid)
      throws NFObjectAPIException
   {
      try {
         // A moid of 0 is refused here because the lookup by name sends 0 to mean "no moid".
         if(moid == 0) {
            System.out.println("NFRemoteObjects.getObject. invalid args");
            throw new NFObjectAPIException("invalid args");
         }

         NFRemoteObject obj = (NFRemoteObject)all_robjs.FindObject(moid);

         if(obj == null) {
            if(!serverup) {
               System.out.println("NFRemoteObjects.getObject. server not running");
               throw new NFObjectAPIException("server not running");
            }

            Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_GETREMOTEOBJECT_CMD);

            cmd.AddObjectAsInputParm(new Long(moid));

            nfs.Link().sendCommand(cmd);

            long rc = cmd.ReturnCode();

            if(rc != 0L) {
               System.out.println("NFRemoteObjects.getObject. " +
                  "RC from sendCommand = " + rc);
               throw new NFObjectAPIException("sendCommand RC = " + rc);
            }

            obj = (NFRemoteObject)cmd.GetObjectFromOutputParm(0);

            // Initializing the proxy creates its listener and starts monitoring before it is
            // cached, so a cached object is always live.
            obj.initialize(obj);

            all_robjs.InsertObject(moid, obj);
         }
         return obj;
      }
      catch(Exception e){
         System.out.println("NFRemoteObjects.getObject exception " + e.getMessage());
         throw new NFObjectAPIException(e);
      }
   }

  /**
    * This is used to obtain an instance of the NFRemoteObject agent
    * side object which is a smart proxy object for the remote objects.
    * The object is looked up by system name.
    */
   static public NFRemoteObject getRemoteObject(String systemName)
      throws NFObjectAPIException
   {
      try {
         if(!serverup) {
            System.out.println("NFRemoteObjects.getObject. server not running");
            throw new NFObjectAPIException("server not running");
         }

         Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_GETREMOTEOBJECT_CMD);
         // The placeholder moid 0 tells the server to match by systemName instead.
         cmd.AddObjectAsInputParm(new Long(0));
         cmd.AddObjectAsInputParm(systemName);
         nfs.Link().sendCommand(cmd);

         long rc = cmd.ReturnCode();
         if(rc != 0)
         {
            System.out.println(
               "NFRemoteObjects.getRemoteObject() - RC from sendCommand = "+rc);

            throw new NFObjectAPIException("sendCommand RC = "+rc);
         }
         NFRemoteObject obj = (NFRemoteObject)cmd.GetObjectFromOutputParm(0);

         // The result is not cached, so each call makes a new proxy with its own monitor.
         obj.initialize(obj);

         return obj;
      }
      catch(Exception e){
         System.out.println("NFRemoteObjects.getRemoteObject() " +e.getMessage());
         throw new NFObjectAPIException(e);
      }
   }

   /**
    * This is used to obtain an array of NFRemoteObject objects
    * that are known to NFCM.
    *
    * @return NFRemoteObject[] Array of Remote Microcell Objects
    * @exception Indicates error occurred.
    */
   public static NFRemoteObject[] getRemoteObjects()
      throws NFObjectAPIException
   {
      try{
         Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_GETREMOTEOBJECTS_CMD);

         // This call does not check serverup; when the static setup failed, nfs is null and the
         // resulting exception is wrapped below.
         nfs.Link().sendCommand(cmd);

         long rc = cmd.ReturnCode();

         if(rc != 0L) {
            throw new NFObjectAPIException("sendCommand RC = " + rc);
         }

         NFRemoteObject[] remoteObjects = (NFRemoteObject[])cmd.GetObjectFromOutputParm(0);

         for(int i = 0; i < remoteObjects.length; i++) {
            remoteObjects[i].initialize(remoteObjects[i]);
         }

         return remoteObjects;
      }
      catch(Exception e) {
         // NFObjectAPIException is not printed again, but it is still wrapped in a new exception.
         if(!(e instanceof NFObjectAPIException)) {
            System.out.println("NFRemoteObjects.getRemoteObjects() " + e.getMessage());
         }
         throw new NFObjectAPIException(e);
      }
   }

   /**
    * This is used to obtain an array of NFRemoteObject objects
    * that are known to NFCM, selected by name.
    *
    * @return NFRemoteObject[] Array of Remote Microcell Objects
    * @exception Indicates error occurred.
    */
   public static NFRemoteObject[] getRemoteObjects(String name)
      throws NFObjectAPIException
   {
      try{
         Command cmd = new Command(NFObjectAPIConst.NFCAPI_SVR_GETREMOTEOBJECTS_CMD);

         cmd.AddObjectAsInputParm(name);

         nfs.Link().sendCommand(cmd);

         long rc = cmd.ReturnCode();

         if(rc != 0L) {
            throw new NFObjectAPIException("sendCommand RC = " + rc);
         }

         NFRemoteObject[] remoteObjects = (NFRemoteObject[])cmd.GetObjectFromOutputParm(0);

         for(int i = 0; i < remoteObjects.length; i++) {
            remoteObjects[i].initialize(remoteObjects[i]);
         }

         return remoteObjects;
      }
      catch(Exception e) {
         if(!(e instanceof NFObjectAPIException)) {
            System.out.println("NFRemoteObjects.getRemoteObjects() " + e.getMessage());
         }
         throw new NFObjectAPIException(e);
      }
   }

   /**
    * This is used to get list of objects that current login has access to.
    *
    * @return LongValueSet Value set indicating allowed moids
    */
   static public LongValueSet getAllowedMoids()
   {
      LongValueSet allowedMoids = null;

      try {
         Command cmd = new Command(8227L);

         cmd.SetDestinationAddress("TWGServer");

         snsend.SendCommand(cmd);

         // A reply with a failure code or an empty output gives an empty set, never null.
         if(cmd.ReturnCode() == 0L &&
            cmd.OutputParmLength(0) > 0) {

            allowedMoids = IntelByteBuffer.ReadLongValueSet(cmd.OutputParm(0), 0);
         }
         else{
            allowedMoids = new LongValueSet();
         }

      }
      catch(Exception e) {

         // Every failure also gives an empty set, so callers cannot tell an error apart from
         // having no access.
         allowedMoids = new LongValueSet();
      }

      return allowedMoids;
   }

   public static NFService SvcNode()
   {
      return nfs;
   }

}
