/*
 * Keeps alert events that are waiting to be forwarded: in memory they are grouped by primary
 * destination address, and on disk each is a record in a DataStore file. initialize opens the
 * file, either seeding reserved blank slots or reloading stored events through the inner
 * enumerator. saveEvent stores new events and files them under their destination. getQueuedEvent
 * hands out one unsent event at a time by flagging it in progress, and removeEvent deletes it from
 * both file and memory. Aged-out events are dropped wherever they are met: on load, save and
 * lookup.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.TWGEnvironment;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStore;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

public class QueuedEventManager {


    /**
     * Given to DataStore as the file signature when opening or creating the store.
     */
    private static final int QUEUED_EVENTS_FILE_SIGNATURE = 621656666;

    /**
     * A new file gets blank records at keys 1 through 15, and the loader ignores every key up to
     * and including 15.
     */
    private static final int RESERVED_SLOTS = 15;

    private static final String RAS_HEADER = "QueuedEventManager: ";


    private DataStore file;

    /**
     * Maps a destination address string to a LongKeyTable of QueuedEvent objects keyed by record
     * key. Empty tables are removed, so each entry here holds at least one event.
     */
    private Hashtable queuedEventTables = new Hashtable();


    public QueuedEventManager() {

      initialize(TWGEnvironment.getDataDirectory(), "QueuedEvents.ini");
    }


    public QueuedEventManager(String filepath, String filename) {

      initialize(filepath, filename);
    }


    /**
     * Errors are logged and not thrown; the method always returns true, even if file was never
     * opened, and saveEvent then keeps events in memory only.
     */
    public boolean initialize(String filepath, String filename) {

       // For example, a path of "data" and the default name give "data" + separator +
       // "QueuedEvents.ini".
       String filespec = filepath + File.separator + filename;
  
       try	{

          file = new DataStore(filespec, QUEUED_EVENTS_FILE_SIGNATURE, true, false);

          if (file.isNew()) { 

             // initialize with blanks
  
             byte[] blank = new byte[0];

             // Writes 15 empty records, one per reserved key from 1 to 15.
             for (int i = 1; i <= RESERVED_SLOTS; i++) {
                file.addUpdate(i, blank, 0);
             }
				       
          } else {

              // load queued events into memory
  
              QueuedEventEnumerator queuedEventEnumerator = new QueuedEventEnumerator(queuedEventTables);
              // DataStore calls element once per stored record, filling queuedEventTables before
              // any event is served.
              file.enumerate (queuedEventEnumerator);
            }
				
          } catch (DataStoreException dse) {

               TWGRas.error(128L, RAS_HEADER + "Datastore exception involving " + filespec, dse);
          } 

          return(true);
    }

		
    public void terminate() {

      try	{
        // Every failure is swallowed, including a NullPointerException when the file never opened.
        file.close();
      } catch (DataStoreException e) {
      } catch (Throwable t) {
      }
    }


    public synchronized void saveEvent(QueuedEvent queuedEvent) {

      // Clearing the flag lets an event that is saved back after a failed send be handed out again
      // by getQueuedEvent.
      queuedEvent.setSendInProgress(false);

      if (queuedEvent.hasAgedOut()) {

        // discard aged out event
        return;
      }
			
      long key = queuedEvent.getKey();

      // Only events not yet stored get a new record; re-saving a keyed event only puts it back
      // into memory. Without a file (it failed to open) the event is kept in memory only.
      if (key == 0 && file != null) {

        byte[] data = queuedEvent.toIntelByteBuffer().GetBuffer();

        try	{ 

          // If add throws, key stays 0, and the event is filed in memory under key 0.
          key = file.add(data, data.length);

        } catch (DataStoreException dse) {

            String msg = "QueuedEventManager.saveEvent() failed !";
            TWGRas.error(128L, msg);
        }
				
        queuedEvent.setKey(key);
      }

      String primaryDestination = queuedEvent.getPrimaryDestinationAddress();

      // The per-destination table is created on first use.
      LongKeyTable queuedEventTable = (LongKeyTable)queuedEventTables.get(primaryDestination);

      if (queuedEventTable == null) {
        queuedEventTable = new LongKeyTable();
        queuedEventTables.put(primaryDestination, queuedEventTable);
      }
		
      queuedEventTable.InsertObject(key, queuedEvent);
    }

		
    public void removeEvent(QueuedEvent queuedEvent) {
			
      if (queuedEvent != null) {

        removeEvent(queuedEvent.getPrimaryDestinationAddress(), queuedEvent.getKey());
      }
    }


    public synchronized void removeEvent(String primaryDestination, long key) {
    	
      // Key 0 marks an event that was never stored, so it is rejected and only logged.
      if (key != 0) {

        try	{ 

          // The file record is removed first. The in-memory removal below still runs even if this
          // call fails.
          file.remove(key);

       	} catch (DataStoreException dse) {
       
		      String msg = "QueuedEventManager.removeEvent() failed ! Datastore key not found for key " + key;
        	TWGRas.error(128L, msg);
       	}

        LongKeyTable queuedEventTable = (LongKeyTable)queuedEventTables.get(primaryDestination);

       	if (queuedEventTable != null) { 

          QueuedEvent qe = (QueuedEvent)queuedEventTable.FindObject(key);

          if (qe != null) {

            queuedEventTable.RemoveObject(key);

            // Dropping the empty table keeps the destination out of getDestinations.
            if (queuedEventTable.Count() == 0) {
          
                queuedEventTables.remove(primaryDestination);
            }

          } else {

              String msg = "QueuedEventManager.removeEvent() failed ! Queued event not found for key " + key;
              TWGRas.error(128L, msg);
          }

        } else {
       	
           String msg = "QueuedEventManager.removeEvent() failed ! Table not found for destination '" + primaryDestination + "'";
           TWGRas.error(128L, msg);
        }

       } else {

          String msg = "QueuedEventManager.removeEvent() failed ! Queued event key = 0";
          TWGRas.error(128L, msg);
       }		
    }
    

    // get list of forwarding table keys
    
    public String[] getDestinations() {

      // The array is sized to the current number of destinations and filled in Hashtable
      // enumeration order, which is not insertion order.
      String[] destinations = null; 

      int numDest = queuedEventTables.size();

      destinations = new String[numDest];

      int i = 0;
      
      for (Enumeration e = queuedEventTables.keys(); e.hasMoreElements();) {
      
        destinations[i] = (String)e.nextElement();
        i++;
      }

      return(destinations);
   }



    /**
     * Returns null when the destination is unknown or when every live event is already in
     * progress. The in-progress flag is cleared only by saveEvent, so each returned event must
     * later be passed to removeEvent or saveEvent.
     */
    public synchronized QueuedEvent getQueuedEvent(String primaryDestination) {

      LongKeyTable queuedEventTable = (LongKeyTable)queuedEventTables.get(primaryDestination);

      if (queuedEventTable != null) {

        // The keys are copied into an array first, so removeEvent can change the table during this
        // loop without disturbing the walk.
        long[] keys = queuedEventTable.GetAllKeys();

        for (int i = 0; i < keys.length; i++) {

          QueuedEvent queuedEvent = (QueuedEvent)queuedEventTable.FindObject(keys[i]);

          if (!queuedEvent.hasAgedOut()) {

            if (!queuedEvent.sendInProgress()) {

              queuedEvent.setSendInProgress(true);

              return(queuedEvent);
            }
							
          } else { 

              if (TWGRas.isTraceALERTS ) {
			   
                 String msg = RAS_HEADER + "Event forwarding to Server " + primaryDestination + " aged out";
			        TWGRas.debug(128L,  msg);
              }

                // Calling removeEvent here is allowed because the monitor is reentrant for the
                // thread that already holds it.
                removeEvent(queuedEvent);
          }
        }
      }

      return((QueuedEvent)null);
    }


    /**
     * Makes the same scan as getQueuedEvent and also purges aged-out events, but it flags nothing.
     */
    public synchronized boolean hasMoreQueuedEvents(String primaryDestination) {

      LongKeyTable queuedEventTable = (LongKeyTable)queuedEventTables.get(primaryDestination);

      if (queuedEventTable != null) {

        long[] keys = queuedEventTable.GetAllKeys();

        for (int i = 0; i < keys.length; i++) {

          QueuedEvent queuedEvent = (QueuedEvent)queuedEventTable.FindObject(keys[i]);

          if (!queuedEvent.hasAgedOut()) {

            if (!queuedEvent.sendInProgress()) {

              return(true);
            }
							
          } else { 

              if (TWGRas.isTraceALERTS ) {
			   
                 String msg = RAS_HEADER + "Event forwarding to Server " + primaryDestination + " aged out";
			        TWGRas.debug(128L,  msg);
              }

            removeEvent(queuedEvent);
          }
        }
      }

      return(false);
   }


   /**
    * Loads events stored in the file into the shared destination map during initialize. Reserved
    * slots, aged-out events and events without a destination are left out of memory.
    */
   private class QueuedEventEnumerator implements DataStoreEnumeration {

      private Hashtable eventTables = null;

      
      public QueuedEventEnumerator(Hashtable table) {
        eventTables = table;
      }


      public void element(long key, byte[] data, int len) {
      
         if (key > RESERVED_SLOTS) {

           QueuedEvent queuedEvent = new QueuedEvent(new IntelByteBuffer(data));

           // skip aged out events

           if (queuedEvent.hasAgedOut()) {
             // Aged-out records are skipped here but stay in the file.
             return;
           }

           // The record key comes from the file, so removeEvent can delete this record later.
           queuedEvent.setKey(key);

    	     String primaryDestination = queuedEvent.getPrimaryDestinationAddress(); 

           // An event without a destination is logged and not loaded.
           if (primaryDestination != null) {

             LongKeyTable queuedEventTable = (LongKeyTable)eventTables.get(primaryDestination);
       
             if (queuedEventTable == null) {
               queuedEventTable = new LongKeyTable();
               eventTables.put(primaryDestination, queuedEventTable);
             }
		
             queuedEventTable.InsertObject(key, queuedEvent);

           } else {

               String msg = "QueuedEventEnumerator.element() error ! Primary destination of event is null for key " + key;
               TWGRas.error(128L, msg);
           }
         }
      }
   }			
}
