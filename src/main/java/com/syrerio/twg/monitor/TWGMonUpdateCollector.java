/*
 * Collects monitor attribute updates for each consumer, keyed by a return address, and tears down
 * collectors that are not polled in time. A static table maps each return address to one
 * collector: createCollectorFor registers it, getCollectorFor looks it up and destroyCollectorFor
 * unregisters it. Producers add updated attributes, while getAllUpdatedAttributes drains them and,
 * when a timeout is set, re-enqueues the collector on the shared timer queue. process is this
 * QueueElement's callback; when it runs for a live collector it stops monitoring of every watched
 * attribute and unregisters the collector. stopSessionTimeout cancels a pending timeout and
 * records in okToDestroy whether that succeeded, which process checks.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.engine.InvalidObjectIDException;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.QueueTimer;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.util.Hashtable;

public class TWGMonUpdateCollector implements QueueElement {

    /**
     * Attributes with new values waiting for the consumer; each is held at most once and the list
     * is emptied by every drain.
     */
    private Vect updateList;
    /**
     * Attributes whose metadata changed, held at most once; nothing in this class drains this
     * list.
     */
    private Vect updateMetaDataList;
    /**
     * Attributes this consumer watches, used at timeout to build the list of monitors to stop.
     */
    private Vect watchList;
    private String myReturnAddress;
    /**
     * Zero means no timeout: the timer queue is then never used for this collector.
     */
    private long timeout;
    /**
     * Set once the collector has been unregistered, so a later timer callback does nothing; reads
     * and writes are guarded by this object's lock, apart from the final write in process.
     */
    private boolean destroyed = false;
    /**
     * Starts true; stopSessionTimeout sets it false when the pending timeout could not be pulled
     * from the queue.
     */
    private boolean okToDestroy = true;
    /**
     * Handles already seen, kept only so the debug trace reports the first update per handle once.
     */
    private LongValueSet handlesWithUpdates = new LongValueSet();

    /**
     * Registry of live collectors by return address; a Hashtable, so each single get or put is
     * synchronized, but get-then-put sequences are not atomic.
     */
    private static Hashtable allCollectors = null;
    /**
     * One timer queue shared by all collectors.
     */
    private static QueueTimer timeoutQueue = null;

    static {
        allCollectors = new Hashtable();
        timeoutQueue = new QueueTimer("UpdateCollectorTimeout");
    }

    /**
     * Private: instances come only from createCollectorFor, which also registers them.
     */
    private TWGMonUpdateCollector(String returnAddress, long timeout) {
        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.entry(512L,
                         "Entering TWGMonUpdateCollector.ctor");
        }

        updateList = new Vect();
        updateMetaDataList = new Vect();
        watchList = new Vect();
        myReturnAddress = returnAddress;
        this.timeout = timeout;

        if (TWGRas.isDebugEnabled(512L)) {
            TWGRas.exit(512L,
                        "Exiting TWGMonUpdateCollector.ctor");
        }
    }

    public void addUpdatedAttribute(TWGMonActiveAttribute attrib) {
        // put the attribute into our list
        if (TWGRas.isDebugEnabledH(512L)) {
            // Stays 0 in the trace when the attribute has no valid object ID.
            long attribHandle = 0;

            try {
                attribHandle = attrib.ObjectID();
                if (!handlesWithUpdates.containsValue(attribHandle)) {
                    TWGOutput.println("Received first update for handle = " +
                                      attribHandle);
                    handlesWithUpdates.InsertValue(attribHandle);
                }
            }
            catch (InvalidObjectIDException ex) {}

            TWGRas.debugH(512L,
                          "TWGMonUpdateCollector.addUpdatedAttribute: handle=" +
                          attribHandle);
        }

        // The contains check and the add share one lock so concurrent producers cannot insert the
        // same attribute twice.
        synchronized (updateList) {
            if (!updateList.contains(attrib)) {
                updateList.addElement(attrib);
            }
        }
    }

    public void addUpdatedAttributeMetaDataInfo(TWGMonActiveAttribute attrib) {
        // put the attribute into our list

        synchronized (updateMetaDataList) {
            if (!updateMetaDataList.contains(attrib)) {
                updateMetaDataList.addElement(attrib);
            }
        }
    }

    public boolean removeUpdatedAttribute(TWGMonActiveAttribute attrib) {
        boolean removed = false;

        // take the attribute out of our list
        synchronized (updateList) {
            // Returns false when the attribute was not queued, for example after a drain already
            // took it.
            if (updateList.contains(attrib)) {
                removed = updateList.removeElement(attrib);
            }
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            long attribHandle = 0;

            try {
                attribHandle = attrib.ObjectID();
            }
            catch (InvalidObjectIDException ex) {}

            TWGRas.entryExitH(512L,
                              "TWGMonUpdateCollector.removeUpdatedAttribute: handle=" +
                              attribHandle + " removed =" + removed);
        }
        return removed;
    }

    public boolean removeUpdatedAttributeMetaDataInfo(TWGMonActiveAttribute attrib) {
        boolean removedMeta = false;

        // take the attribute out of our list

        synchronized (updateMetaDataList) {
            if (updateMetaDataList.contains(attrib)) {
                removedMeta = updateMetaDataList.removeElement(attrib);
            }
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            long attribHandle = 0;

            try {
                attribHandle = attrib.ObjectID();
            }
            catch (InvalidObjectIDException ex) {}

            TWGRas.entryExitH(512L,
                              "TWGMonUpdateCollector.removeUpdatedAttributeMetaDataInfo: handle=" +
                              attribHandle + " removed =" + removedMeta);
        }
        return removedMeta;
    }

    public void addWatchedAttribute(TWGMonActiveAttribute attrib) {
        if (TWGRas.isDebugEnabledH(512L)) {
            long attribHandle = 0;

            try {
                attribHandle = attrib.ObjectID();
            }
            catch (InvalidObjectIDException ex) {}

            TWGRas.debugH(512L,
                          "TWGMonUpdateCollector.addWatchedAttribute: handle=" +
                          attribHandle);
        }

        // put the attribute into our list
        synchronized (watchList) {
            // Unlike the update lists there is no duplicate check, so adding the same attribute
            // twice stores two entries.
            watchList.addElement(attrib);
        }
    }

    public boolean removeWatchedAttribute(TWGMonActiveAttribute attrib) {
        boolean removed = false;

        synchronized (watchList) {
            if (watchList.contains(attrib)) {
                removed = watchList.removeElement(attrib);
            }
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            long attribHandle = 0;

            if (TWGRas.isDebugEnabledH(512L)) {
                try {
                    attribHandle = attrib.ObjectID();
                }
                catch (InvalidObjectIDException ex) {}
            }

            TWGRas.entryExitH(512L,
                              "TWGMonUpdateCollector.removeWatchedAttribute: handle=" +
                              attribHandle + " removed =" + removed);
        }

        return removed;
    }

    public boolean stopSessionTimeout() {
        // stop the pending timeout, if any, in the timer queue

        boolean removed = true;

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryH(512L,
                          "Entering TWGMonUpdateCollector.stopSessionTimeout: stop timeout for " +
                          this);
        }

        synchronized (this) {
            // A false result from remove means the collector was not in the queue, e.g. the
            // timeout already fired.
            if (timeout != 0) {
                removed = timeoutQueue.remove(this);
            }

            if (!removed) {
                okToDestroy = false;
            }
            else {
                okToDestroy = true;
            }
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.exitH(512L,
                         "Exiting TWGMonUpdateCollector.stopSessionTimeout: removed from queue =" +
                         removed);
        }

        return removed;
    }

    public TWGMonActiveAttribute[] getAllUpdatedAttributes() {
        TWGMonActiveAttribute[] list = null;

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryH(512L,
                          "Entering TWGMonUpdateCollector.getAllUpdatedAttributes");
        }

        // Copy and clear happen under one lock, so an attribute added concurrently lands in either
        // this snapshot or the next, never neither; e.g. three queued entries give an array of
        // length 3 and an empty list.
        synchronized (updateList) {
            int listSize = updateList.size();
            list = new TWGMonActiveAttribute[listSize];

            for (int i = 0; i < listSize; i++) {
                list[i] = (TWGMonActiveAttribute) updateList.elementAt(i);
            }

            // clear the list only after all updates have been copied
            updateList.removeAllElements();
        }

        // start the timeout process again
        if (timeout != 0) {
            // Restarts the countdown after each poll, so the consumer must poll again within the
            // timeout or process will tear the collector down.
            timeoutQueue.enqueue(this, timeout, false);
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.exitH(512L,
                         "Exiting TWGMonUpdateCollector.getAllUpdatedAttributes");
        }
        return list;
    }

    public TWGMonActiveAttribute[] getAllWatchedAttributes() {
        TWGMonActiveAttribute[] list = null;

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryH(512L,
                          "Entering TWGMonUpdateCollector.getAllWatchedAttributes");
        }

        // Returns a snapshot; unlike the update list, the watch list is not cleared.
        synchronized (watchList) {
            int listSize = watchList.size();
            list = new TWGMonActiveAttribute[listSize];

            for (int i = 0; i < listSize; i++) {
                list[i] = (TWGMonActiveAttribute) watchList.elementAt(i);
            }
        }

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.exitH(512L,
                         "Exiting TWGMonUpdateCollector.getAllWatchedAttributes");
        }
        return list;
    }

    public synchronized void destroy() {
        destroyed = true;
    }

    public void process(int qType) {
        boolean isDestroyed = false;
        boolean isOkToDestroyed = false;

        // Both flags are read under the same lock that destroy and stopSessionTimeout use.
        synchronized (this) {
            isDestroyed = destroyed;
            isOkToDestroyed = okToDestroy;
        }

        if (!isDestroyed && okToDestroy) {
            TWGRas.error(512L,
                         "TWGMonUpdateCollector.process: " +
                         "Error - Timeout Waiting for console to collect data, tell active attributes to stop monitoring for " +
                         this);

            // Entries whose object ID cannot be read stay 0 in this array.
            long stopList[] = new long[ watchList.size()];

            for (int i = 0; i < watchList.size(); i++) {
                TWGMonActiveAttribute attrib =
                    (TWGMonActiveAttribute) watchList.elementAt(i);
                long attribHandle = 0;

                try {
                    attribHandle = attrib.ObjectID();
                    stopList[i] = attribHandle;
                }
                catch (InvalidObjectIDException ex) {
                    TWGRas.error(512L,
                                 "TWGMonUpdateCollector.process: Error, attribute id not available during timeout shutdown");
                }
            }

            // stop monitoring for all requested items

            TWGMonActiveAttribute.stopMonitors(stopList, this);
            watchList.removeAllElements();

            // destroy this collector

            destroyCollectorFor(myReturnAddress);

            if (TWGRas.isDebugEnabled(512L)) {
                TWGRas.debug(512L,
                             "TWGMonUpdateCollector.process: destroyed an update collector due to timeout");
            }

            destroyed = true;
        }
    }

    public String collectorName() {
        return myReturnAddress;
    }

    public long getTimeout() {
        return timeout;
    }

    public String toString() {
        return myReturnAddress;
    }

    /**
     * Returns null when no collector is registered for the address.
     */
    public static TWGMonUpdateCollector getCollectorFor(String returnAddress) {
        TWGMonUpdateCollector collector =
            (TWGMonUpdateCollector) allCollectors.get(returnAddress);

        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryExitH(512L,
                              "Entering/Exiting TWGMonUpdateColector.getCollectorFor: collector returned = " +
                              collector);
        }
        return collector;
    }

    public static void destroyCollectorFor(String returnAddress) {
        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryExitH(512L,
                              "TWGMonUpdateCollector.destroyCollectorFor: drop collector for:" +
                              returnAddress);
        }

        TWGMonUpdateCollector collector =
            (TWGMonUpdateCollector) allCollectors.get(returnAddress);

        // Pulls any pending timeout first, and destroy then sets the flag so a callback already
        // under way returns without acting.
        if (collector.getTimeout() != 0) {
            timeoutQueue.remove(collector);
        }

        collector.destroy();
        allCollectors.remove(returnAddress);
    }

    /**
     * An existing collector is kept unchanged, including its timeout; only an error is logged. No
     * timeout is queued here; the first enqueue happens on the first drain.
     */
    public static void createCollectorFor(String returnAddress, long timeout) {
        if (TWGRas.isDebugEnabledH(512L)) {
            TWGRas.entryExitH(512L,
                              "TWGMonUpdateCollector.createCollectorFor: create collector for:" +
                              returnAddress);
        }

        TWGMonUpdateCollector collector =
            (TWGMonUpdateCollector) allCollectors.get(returnAddress);

        if (collector == null) {
            if (TWGRas.isDebugEnabledH(512L)) {
                TWGRas.debugH(512L,
                              "TWGMonUpdateCollector.getCollectorFor: Creating new collector for :" +
                              returnAddress);
            }

            collector = new TWGMonUpdateCollector(returnAddress, timeout);
            allCollectors.put(returnAddress, collector);
        }
        else {
            TWGRas.error(512L,
                         "TWGMonUpdateCollector.createCollectorFor: Error,  collector already exists");
        }
    }
}
