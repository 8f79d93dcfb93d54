/*
 * Registers a distributed configuration record type for event policy through the
 * TWGDistConfigRecordDef superclass and handles its agent update and delete callbacks. On update,
 * the record's bytes are decoded into a TWGDistEventPolicyConfigRecord and handed to every
 * registered listener, then sent onward as an update command; on delete only a delete command is
 * sent. Listeners live in a static list shared by all instances, and commands go out
 * asynchronously through the server service node.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.DuplicateObjectIDException;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGDistConfigRecordDef;
import com.syrerio.twg.engine.TWGManagedObject;
import com.syrerio.twg.engine.TWGPersistentObjectSaveException;
import com.syrerio.twg.engine.TWGServerServiceNode;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.io.IOException;
import java.util.Vector;

/**
 *  Define a distributed configuration record for the event policy.
 */
public class TWGDistEventPolicyConfigRecordDef extends TWGDistConfigRecordDef {

   /**
    * Managed object class names passed to the superclass constructor.
    */
   private static String[] moClasses = { "com.syrerio.twg.engine.TWGNativeManagedObject" };

   /**
    * Used as the record id and as the base of the file name passed to the superclass.
    */
   public static String DIST_EVENT_POLICY_RECORD_ID = "DistEventPolicy";

   // listeners
   private static Vector listeners = new Vector();

   public TWGDistEventPolicyConfigRecordDef() throws TWGPersistentObjectSaveException, DuplicateObjectIDException {

      super(DIST_EVENT_POLICY_RECORD_ID, moClasses, true, false, false, DIST_EVENT_POLICY_RECORD_ID + ".dcf", true);

   }

   public void distConfigAgentRecordUpdated(TWGManagedObject mo, long obj_id) {

      System.out.println("distConfigAgentRecordUpdated() !!!!!!!!");

      if (TWGRas.isTraceALERTS)
         TWGRas.debug(128L, "Record Updated: ID=" + getIDString() + ", ObjID=" + obj_id + ", MO=" + mo.getName());

      try {

         // A null result means no record exists for this object, and nothing is notified or sent.
         TWGDistConfigRecord rec = getRecordForObject(obj_id);
         if (rec != null) {
            // BEGIN Notify the dist policy listeners
            System.out.println("listeners.size()=" + listeners.size());
            if (listeners.size() > 0) {
               // Decoding is skipped when no listener is registered; every listener receives the
               // same decoded instance.
               TWGDistEventPolicyConfigRecord depcr = new TWGDistEventPolicyConfigRecord(new IntelByteBuffer(rec.getRecordData()));
               for (int i = 0; i < listeners.size(); i++) {
                  System.out.println("listener=" + listeners.elementAt(i));
                  ((TWGDistEventPolicyListener) listeners.elementAt(i)).distConfigAgentRecordUpdated(mo, depcr);
               }
            }
            // END Notify the dist policy listeners

            DistEventPolicyConfigRecordUpdatedCmd policyRecordUpdate = new DistEventPolicyConfigRecordUpdatedCmd(obj_id, rec.getRecordData());
            // The raw record bytes are forwarded whether or not any listener exists.
            sendAsynch(policyRecordUpdate);
            rec = null;
         }
      } catch (IOException iox) {
         // An IOException in this block is logged with the record and object ids, and the callback
         // returns normally.
         TWGRas.error(128L, "Error loading dist config record " + getIDString() + "::" + obj_id);
      }
   }

   public void distConfigAgentRecordDeleted(TWGManagedObject mo, long obj_id) {
      if (TWGRas.isTraceALERTS)
         TWGRas.debug(128L, "Record Deleted: ID=" + getIDString() + ", ObjID=" + obj_id + ", MO=" + mo.getName());

      // Deletion carries only the object id and does not notify listeners.
      DistEventPolicyConfigRecordDeletedCmd policyRecordDelete = new DistEventPolicyConfigRecordDeletedCmd(obj_id);
      sendAsynch(policyRecordDelete);
   }

   /**
    * Register a listener for distributed event policy record updates
    */
   public static void addTWGDistEventPolicyListener(TWGDistEventPolicyListener l) {
      System.out.println("addTWGDistEventPolicyListener()");
      // Vector keeps duplicates, so a listener added twice is notified twice; removeElement drops
      // only its first occurrence.
      listeners.addElement(l);
      System.out.println("addTWGDistEventPolicyListener() listeners.size()=" + listeners.size());
   }

   /**
    * Unregister a distributed event policy listener
    */
   public static void removeTWGDistEventPolicyListener(TWGDistEventPolicyListener l) {
      System.out.println("removeTWGDistEventPolicyListener()");
      listeners.removeElement(l);
      System.out.println("removeTWGDistEventPolicyListener() listeners.size()=" + listeners.size());
   }

   private static void sendAsynch(Command cmd) {
      try {
         ServiceNode sn = TWGServerServiceNode.GetServiceNode();
         // With no service node available the command is dropped without any log.
         if (sn != null) {
            sn.SendAsynchCommand(cmd);
            sn = null;
         }
      }
      catch (ServiceNodeException e) {
         // Send failures are only logged when ALERTS tracing is on; otherwise they are swallowed.
         if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "sendAsynch() failed - " + e);
      }
      catch (InterruptedException e) {
         if (TWGRas.isTraceALERTS) TWGRas.debug(128L, "sendAsynch() failed - " + e);
      }
   }

}//TWGDistEventPolicyConfigRecordDef
