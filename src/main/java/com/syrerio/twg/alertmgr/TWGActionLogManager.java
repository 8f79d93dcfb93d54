package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.QueueBatch;
import com.syrerio.twg.libs.QueueElement;
import com.syrerio.twg.libs.StringList;
import com.syrerio.twg.libs.Vect;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.twg.util.DataStoreEnumeration;
import com.syrerio.twg.util.DataStoreException;

import java.util.Locale;

public class TWGActionLogManager {
    static final int LOG_COUNT_MAXIMUM = 10000;
    static final int LOG_COUNT_DEFAULT = 2000;
    static final int LOG_ENTRY_SIZE = 256;

    private static final int NUM_RESERVED_SLOTS = 15;
    private static final long MAX_COUNT_KEY = 1;
    private static final int ACTION_LOG_FILE_SIGNATURE = 923425308;
    private static final int EXTRA_ENTRIES = 50;

    private static LogDataStore file;
    private static String fileName;

    private static int maxCount = LOG_COUNT_DEFAULT;

    private static LongKeyTable pending_log_recs = new LongKeyTable();
    private static final long LOG_TIMEOUT = (30 * 1000);

    private static QueueBatch log_queue = new QueueBatch("Action Log", 1, true, 15000);

    private TWGActionLogManager() {
        // Should never be called
    }

    /**
     * Does not open the file itself. It queues an element whose first processing loads the file on
     * the queue thread, so fileReady stays false until that has run.
     */
    static boolean initialize(String logFileName) {
        fileName = logFileName;

        // Load the existing file at the first opportunity
        LogQueueElement test = new LogQueueElement();
        log_queue.enqueue(test);

        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager: Initialization complete");

        if (TWGOutput.outputEnabled) System.out.println(
            "TWGActionLogManager: Initialization complete");

        return true;
    }

    /**
     * Waits for the queue to drain so pending writes land before the file is closed. Entries that
     * have not reached their timeout may still be held in memory.
     */
    static void shutdown() {
        if (log_queue != null) {
            log_queue.waitForIdle();
        }
        try {
            if (file != null) file.close();
        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.shutdown(): exception!", e);

            if (TWGOutput.outputEnabled) System.out.println(
                "TWGActionLogManager.shutdown(): exception! " + e.getMessage());

        } catch (Throwable e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.shutdown(): exception!", e);

            if (TWGOutput.outputEnabled) System.out.println(
                "TWGActionLogManager.shutdown(): exception! " + e.getMessage());
        }
    }

    //=========================================================================
    // Data Access Methods
    //=========================================================================
    static boolean fileReady() {
        return (file != null);
    }

    private static void loadFile() {
        try {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.loadFile(): starting");

            if (TWGOutput.outputEnabled) System.out.println(
                "TWGActionLogManager.loadFile(): starting");

            // The store holds EXTRA_ENTRIES (50) more slots than maxCount. With the default of
            // 2000, the file holds up to 2050 records. Keys up to NUM_RESERVED_SLOTS (15) are
            // reserved, and key 1 holds the stored maximum count.
            file = new LogDataStore(fileName, ACTION_LOG_FILE_SIGNATURE, true, false, LOG_ENTRY_SIZE,
                                    NUM_RESERVED_SLOTS, maxCount + EXTRA_ENTRIES);

            // A new file records the current maxCount in key 1. An existing file overrides
            // maxCount with its stored value, so a count set through setMaxCount survives a
            // restart.
            if (file.isNew()) {
                // A new file is being created, so initialize it
                byte[] data = new byte[4];
                IntelByteBuffer.WriteLONG(data, maxCount, 0);
                file.addUpdate(MAX_COUNT_KEY, data, data.length);

            } else {
                // Not a new file, so use the current max count
                byte[] data = new byte[4];
                file.read(MAX_COUNT_KEY, data, data.length);
                maxCount = IntelByteBuffer.ReadLONG(data, 0);
                file.setMaxCount(maxCount + EXTRA_ENTRIES);
            }

            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.loadFile(): complete");

            if (TWGOutput.outputEnabled) System.out.println(
                "TWGActionLogManager.loadFile(): complete");

        } catch (DataStoreException ex) {
            TWGRas.error(128L, "TWGActionLogManager.loadFile(): exception!", ex);
            System.out.println("TWGActionLogManager.loadFile(): exception! " + ex.getMessage());
            ex.printStackTrace();
            return;
        }
    }

    //=========================================================================
    // Interface Methods
    //=========================================================================
    private static class EnumerateEventTypes implements DataStoreEnumeration {
        private StringList typeList;

        EnumerateEventTypes(StringList typeList) {
            this.typeList = typeList;
        }

        public void element(long key, byte[] data, int length) {
            // Keys 1 to 15 are reserved for settings such as the max count and are not log
            // entries.
            if (key > NUM_RESERVED_SLOTS) {
                // Add the unique event type strings to a string list
                typeList.InsertString(TWGActionLogEntry.readEventType(data));
            }
        }
    }

    static void getEventTypes(StringList typeList) {
        EnumerateEventTypes process = new EnumerateEventTypes(typeList);
        try {
            file.enumerate(process);
        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.getEventTypes() unable to enumerate data from file");
        }
    }

    /**
     * Returns the maximum number of log entries kept.
     */
    static int getMaxCount() {
        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.getMaxCount(), maxCount = " + maxCount);

        return maxCount;
    }

    /**
     * Sets the maximum number of log entries kept and stores the
     * new value in the log file so that it survives termination.
     */
    static void setMaxCount(int newMaxCount) {
        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.setMaxCount(), maxCount = " + newMaxCount);

        try {
            // The store capacity is changed before the value is persisted and before the field is
            // updated. If either step throws, maxCount keeps its old value.
            file.setMaxCount(newMaxCount + EXTRA_ENTRIES);

            byte[] data = new byte[4];
            IntelByteBuffer.WriteLONG(data, newMaxCount, 0);
            file.update(MAX_COUNT_KEY, data, data.length);

            maxCount = newMaxCount;

        } catch (DataStoreException ex) {
            TWGRas.error(128L, "TWGActionLogManager.setMaxCount() unable to save new max count into file", ex);
        }
    }

    /**
     * Only allocates a key and holds the entry in memory. The write happens later on the queue
     * thread, after launch status arrives or after LOG_TIMEOUT. Returns 0 when the file is not
     * loaded yet. Callers pass that 0 on, and it is ignored by launchComplete and actionComplete.
     */
    static long logAction(TWGActionLogEntry entry) {
        long newKey;

        if (!fileReady()) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.logAction() unable to log action, file is not ready");

            return 0;
        }

        // The key is set on the entry before it is queued, because writePendingRecords takes the
        // file key from entry.getKey().
        newKey = file.nextKey();

        // Link TWGActionLogEntry to allocated log file key
        entry.setKey(newKey);

        // Queue the logEntry for insertion into file later
        pending_log_recs.InsertObject(newKey, entry);

        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.logAction(), log entry key = " + newKey);

        return newKey;
    }

    /**
     * The keys are sorted and deduplicated in place. The full array is still passed to remove, so
     * entries past numKeys keep whatever DropDuplicates left there.
     */
    static void deleteEntries(long[] keyList) {
        // Sort and remove duplicate keys
        LongValueSet.Sort(keyList, 0, keyList.length);
        int numKeys = LongValueSet.DropDuplicates(keyList, 0, keyList.length);

        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.deleteEntries(), number of keys = " + numKeys);

        try {
            file.remove(keyList);
        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.deleteEntries() unable to delete log entries");
        }
    }

    static TWGActionLogEntry getEntry(long entryKey, Locale locale) {
        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.getEntry(), entry key = " + entryKey);

        try {
            int num = file.length(entryKey);
            byte[] buf = new byte[num];
            file.read(entryKey, buf, buf.length);
            TWGActionLogEntry retval = new TWGActionLogEntry(new IntelByteBuffer(buf));
            retval.setKey(entryKey);

            // The event type is rebuilt as the localized name parts joined with dots. If no
            // localized name exists, the stored value is kept.
            String eventType[] = TWGPublishManager.getEventType(locale, retval.getEventType());
            if (eventType != null) {
                StringBuffer fmtEventType = new StringBuffer(eventType[0]);
                for (int ix=1; ix<eventType.length; ++ix) {
                    fmtEventType.append(".");
                    fmtEventType.append(eventType[ix]);
                }
                retval.setEventType(fmtEventType.toString());
            }

            return retval;

        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.getEntry() unable to find log entry");

            return null;
        }
    }

    /**
     * This functions creates a LongSortSet of TWGPartialActionLogEntry objects,
     * using the passed array of action keys for filtering.  If the keys array is
     * null then all entries are included.  If the hours value is non-zero,
     * then only entries within the last number of hours will be returned.
     * The number of entries in the returned set is limited by the maxCount value.
     */
    static LongSortSet getPartialEntries(Locale locale, int hours, long[] keys) {
        return getPartialEntries(locale, maxCount, hours, keys);
    }

    static LongSortSet getPartialEntries(Locale locale, int numToReturn, int hours, long[] keys) {
        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.getPartialEntries()"            );

        // Set numToReturn to maxCount whether 0 or greater is passeed in
        int curMaxCount = maxCount;
        // A request of 0, or one above maxCount, is clamped to maxCount. A negative value is
        // passed through unchanged.
        if (numToReturn == 0 || numToReturn > curMaxCount) {
            numToReturn = curMaxCount;
        }

        EnumerateEntries process = new EnumerateEntries(locale, numToReturn, hours, keys);
        try {
            file.enumerate(process);
        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.getPartialEntries() unable to enumerate data from file");
        }
        return process.getResult();
    }

    /**
     * This functions creates a LongSortSet of TWGPartialActionLogEntry objects
     * read from the log file for the passed array of log entry keys.
     */
    static LongSortSet getPartialEntries(Locale locale, long[] keys) {
        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.getPartialEntries() using keys");

        // Read in entries
        byte[][] buffers;

        // Reverse the order of the keys array before reading the records.
        long[] reverseKeys = new long[keys.length];
        for (int ix=0, max=keys.length-1; ix<=max; ++ix) {
            reverseKeys[ix] = keys[max - ix];
        }

        // Build sort set of log entries
        LongSortSet retval = new LongSortSet(reverseKeys.length);
        try {
            buffers = file.read(reverseKeys);
            if (buffers != null) {
                for (int ix=0; ix<buffers.length; ++ix) {
                    if (buffers[ix] != null) {
                        TWGPartialActionLogEntry entry = new TWGPartialActionLogEntry(new IntelByteBuffer(buffers[ix]));
                        entry.setKey(reverseKeys[ix]);
                        retval.unsortedInsertValue(entry.getActionLaunchTime().getTime(), entry);
                    }
                }

                retval.sortValues();
            }

        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.getPartialEntries() unable to read data from file");
        }

        return retval;
    }

    /**
     * This functions creates a LongSortSet of entryKey objects,
     * using the passed array of action keys for filtering.  If the keys array is
     * null then all entries are included.  If the hours value is non-zero,
     * then only entries within the last number of hours will be returned.
     * The number of entries in the returned set is limited by the maxCount value.
     */
    static LongSortSet getEntryKeys(int hours, long[] keys) {
        return getEntryKeys(maxCount, hours, keys);
    }

    static LongSortSet getEntryKeys(int numToReturn, int hours, long[] keys) {
        if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
            "TWGActionLogManager.getEntryKeys()");

        // Set numToReturn to maxCount whether 0 or greater is passeed in
        int curMaxCount = maxCount;
        if (numToReturn == 0 || numToReturn > curMaxCount) {
            numToReturn = curMaxCount;
        }

        EnumerateEntries process = new EnumerateEntries(numToReturn, hours, keys);
        try {
            file.enumerate(process);
        } catch (DataStoreException e) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.getEntryKeys() unable to enumerate data from file");
        }

        return process.getResult();
    }

    static void launchComplete(long key, boolean status) {
        if (key == 0) {
            return;
        }
        LogQueueElement element = new LogQueueElement();
        element.key = key;
        element.status = status;
        log_queue.enqueue(element);
    }

    public static void actionComplete(TWGActionEndInfo info) {
        long key = info.getKey();
        if (key == 0) {
            return;
        }
        LogQueueElement element = new LogQueueElement();
        element.key = key;
        element.info = info;
        log_queue.enqueue(element);
    }

    private static class EnumerateEntries implements DataStoreEnumeration {
        private LongSortSet sortSet;
        private Locale locale;
        private int count;
        private long time;
        private LongValueSet actionKeys;
        private boolean getKeys = false;

        EnumerateEntries(Locale locale, int count, int hours, long[] keys) {
            sortSet = new LongSortSet(file.numRecords());
            this.locale = locale;
            this.count = count;
            if (hours == 0) {
                time = 0;
            } else {
                // The hours value is widened with long constants so that large values do not
                // overflow int. For example, 24 hours gives 86400000 ms before now.
                time = System.currentTimeMillis() - (hours * 60L * 60L * 1000L);
            }

            if (keys == null) {
                actionKeys = null;
            } else {
                actionKeys = new LongValueSet(keys,0,keys.length);
            }
        }

        EnumerateEntries(int count, int hours, long[] keys) {
            this(null, count, hours, keys);
            getKeys = true;
        }

        /**
         * Entries outside the time window or outside the action key filter are skipped. Entries
         * that pass are keyed by their launch time so getResult can keep the newest ones.
         */
        public void element(long key, byte[] data, int length) {
            if (key > NUM_RESERVED_SLOTS) {
                if (time != 0) {
                    // Only collect log entries that are during or after the
                    // given cutoff time
                    long logtime = IntelByteBuffer.ReadLong64(data, 24);
                    if (logtime < time) {
                        return;
                    }
                }

                // Add this log entry to the current list
                TWGPartialActionLogEntry entry = new TWGPartialActionLogEntry(new IntelByteBuffer(data));
                entry.setKey(key);

                if (actionKeys == null) {
                    // OK to save this entry
                } else if (actionKeys.Find(entry.getActionKey()) != -1) {
                    // OK to save this entry
                } else {
                    // Action is not in the requested key list, do not save
                    return;
                }

                if (getKeys) {
                    // Add the key to the sort set
                    sortSet.unsortedInsertValue(entry.getActionLaunchTime().getTime(),new Long(key));
                } else {
                    // Add the entry to the sort set
                    sortSet.unsortedInsertValue(entry.getActionLaunchTime().getTime(),entry);
                }
            }
        }

        /**
         * The sort is ascending by launch time, so the newest count entries are at the end. For
         * example, with 2500 matches and a count of 2000, positions 500 to 2499 are returned.
         */
        LongSortSet getResult() {
            // Note that the LongSortSet always sorts into ascending order,
            // so we need to only return the last "count" number of entries
            sortSet.sortValues();
            if (sortSet.Length() > count) {
                int startpos = sortSet.Length() - count;
                LongSortSet retset = new LongSortSet( sortSet.AccessValues(), startpos,
                                                      sortSet.AccessObjects(), startpos, count);
                sortSet = retset;
            }

            return sortSet;
        }
    }


    //=========================================================================
    // TWGActionLogManager internal QueueElement class
    //=========================================================================
    private static class LogQueueElement implements QueueElement {
        static LongKeyTable changed_log_recs = new LongKeyTable();
        static boolean noWriteElement = true;

        long key = 0;
        boolean status;
        TWGActionEndInfo info;

        /**
         * All file access runs on the single log_queue worker, so elements are handled one at a
         * time in enqueue order. The first element processed while the file is not open only loads
         * the file and does nothing else. A launch or end update that arrives before the load is
         * therefore dropped.
         */
        public void process(int type) {
            if (!fileReady()) {
                // This queue element will load the file
                if (fileName != null) loadFile();
                // Wait for next element
                return;

            } else if (noWriteElement) {
                // Enqueue an empty element that triggers pending writes
                enqueueWriteElement();
                noWriteElement = false;
            }

            // key 0 marks a write element. logAction returns 0 when it could not allocate a key,
            // and launchComplete and actionComplete ignore 0, so a real update never carries key
            // 0.
            if (key == 0) {
                // This is a writePendingRecords element
                writePendingRecords();

            } else if (info == null) {
                // this is a launchComplete call
                doLaunchComplete(key, status);

            } else {
                // this is an actionComplete call
                doActionComplete(key, info);
            }
        }

        private static void enqueueWriteElement() {
            LogQueueElement element = new LogQueueElement();
            log_queue.enqueue(element);
        }

        private static void doLaunchComplete (long key, boolean status) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.launchComplete(), log entry key = " + key);
            try {
                // An entry is looked up first among the unwritten entries, then among changed ones
                // awaiting write, and only then read back from the file. This way an update never
                // overwrites newer in-memory state with stale file data. An entry read from the
                // file is parked in changed_log_recs so the next flush writes it back.
                TWGActionLogEntry entry = (TWGActionLogEntry)pending_log_recs.FindObject(key);
                if (entry == null) {
                    entry = (TWGActionLogEntry)changed_log_recs.FindObject(key);
                }
                if (entry == null) {
                    // The item is not in a list so has been written out,
                    // read in the log entry record from the file
                    int num = file.length(key);
                    byte[] buf = new byte[num];
                    file.read(key, buf, buf.length);
                    entry = new TWGActionLogEntry(new IntelByteBuffer(buf));
                    entry.setKey(key);

                    changed_log_recs.InsertObject(key, entry);
                }
                // A launch status of 1 means success and 2 means failure. Any non-zero status lets
                // writePendingRecords flush the entry without waiting for the timeout.
                entry.setActionLaunchStatus((status)? (short) 1 : (short) 2);

            } catch (DataStoreException e) {
                if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                    "TWGActionLogManager.launchComplete() unable to update log entry");
            }
        }

        private static void doActionComplete (long key, TWGActionEndInfo info) {
            if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                "TWGActionLogManager.actionComplete(), log entry key = " + key);

            try {
                // Uses the same lookup order as doLaunchComplete so that both updates land on the
                // same in-memory object.
                TWGActionLogEntry entry = (TWGActionLogEntry)pending_log_recs.FindObject(key);
                if (entry == null) {
                    entry = (TWGActionLogEntry)changed_log_recs.FindObject(key);
                }
                if (entry == null) {
                    // The item is not in a list so has been written out,
                    // read in the log entry record from the file
                    int num = file.length(key);
                    byte[] buf = new byte[num];
                    file.read(key, buf, buf.length);
                    entry = new TWGActionLogEntry(new IntelByteBuffer(buf));
                    entry.setKey(key);

                    changed_log_recs.InsertObject(key, entry);
                }
                entry.setActionEndInfo(info);

            } catch (DataStoreException e) {
                if (TWGRas.isTraceALERTS) TWGRas.debug(128L,
                    "TWGActionLogManager.actionComplete() unable to update log entry");
            }
        }

        /**
         * Flushes entries that are ready and re-arms itself while any remain pending. An entry in
         * pending_log_recs is written once it has a launch status (non-zero) or once its launch
         * time is more than LOG_TIMEOUT (30000 ms) old. For example, an entry launched at t=100000
         * with status still 0 is held back until a flush runs after t=130000. Entries taken from
         * pending_log_recs come first in the list and are counted in numNew. Entries from
         * changed_log_recs follow them. addUpdateMultiple depends on this order to tell new
         * records from updates.
         */
        private static void writePendingRecords() {
            // First collect pending log entries that have a launch status
            // or are more than 30 seconds old
            long now = System.currentTimeMillis();
            Vect list = new Vect();

            // Get the pending records
            if (pending_log_recs.Count() > 0) {
                long[] keys = pending_log_recs.GetAllKeys();
                for (int ix=0; ix<keys.length; ++ix) {
                    TWGActionLogEntry entry = (TWGActionLogEntry)pending_log_recs.FindObject(keys[ix]);
                    if (entry != null) {
                        if ((entry.getActionLaunchStatus() != 0) ||
                            (entry.getActionLaunchTime().getTime() + LOG_TIMEOUT) < now ) {
                            // Add to the list of records to update in the file
                            pending_log_recs.RemoveObject(keys[ix]);
                            list.addElement(entry);
                        }
                    }
                }
            }

            // Get the changed records
            int numNew = list.size();
            if (changed_log_recs.Count()  > 0) {
                Object[] items = changed_log_recs.GetAllObjects();
                for (int ix=0; ix<items.length; ++ix) {
                    list.addElement(items[ix]);
                }
                changed_log_recs.EmptyTable();
            }

            if (list.size() > 0) {
                int num = list.size();
                long[] keys = new long[num];
                byte[][] buf = new byte[num][];
                int[] len = new int[num];

                // Convert the TWGActionLogEntry objects into parallel
                // data structure arrays for the addUpdateMultiple call
                for (int ix=0; ix<num; ++ix) {
                    TWGActionLogEntry entry = (TWGActionLogEntry)list.elementAt(ix);
                    keys[ix] = entry.getKey();
                    buf[ix] = entry.toIntelByteBuffer().GetBuffer();
                    // Records are padded with zeros to at least LOG_ENTRY_SIZE (256) bytes. A
                    // 200-byte serialized entry is written as 256 bytes, while a longer one is
                    // kept at its own length.
                    if (buf[ix].length < LOG_ENTRY_SIZE) {
                        byte[] newBuf = new byte[LOG_ENTRY_SIZE];
                        System.arraycopy(buf[ix], 0, newBuf, 0, buf[ix].length);
                        buf[ix] = newBuf;
                    }
                    len[ix] = buf[ix].length;
                }

                if (TWGRas.isTraceALERTS) {
                    StringBuffer keyString = new StringBuffer();
                    for (int ix =0; ix<keys.length; ++ix) {
                        keyString.append(keys[ix] + " ");
                    }
                    TWGRas.debug(128L,
                        "TWGActionLogManager.writePendingRecords(), log entry keys = " + keyString.toString());
                }

                try {
                    // Update the log file with the new data write it out
                    file.addUpdateMultiple(numNew, num, keys, buf, len);

                } catch (DataStoreException ex) {
                    TWGRas.error(128L, "TWGActionLogManager.writePendingRecords() unable to write to action log", ex);
                }
            }

            // Restart the flush timer for the next round of entries
            if (pending_log_recs.Count() > 0) {
                enqueueWriteElement();
            } else {
                noWriteElement = true;
            }
        }
    }

}
