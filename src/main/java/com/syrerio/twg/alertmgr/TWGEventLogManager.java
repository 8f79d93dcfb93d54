/*
 * Keeps a persistent event log in a LogDataStore. Events passed to enqueueEvent are gathered in a
 * shared vector and written in batches by LogQueueElement objects run on log_queue. Readers
 * enumerate or read records back as partial or full events, then filter them, sort them by date
 * and localize them. The store opens lazily: initialize only records the file name and queues an
 * element whose first run loads the file, so file stays null until then. Key MAX_COUNT_KEY holds
 * the configured maximum count, and enumerators ignore every key up to NUM_RESERVED_SLOTS.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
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

import java.util.Hashtable;
import java.util.Locale;

public class TWGEventLogManager {
  final static int LOG_COUNT_MAXIMUM = 50000;
  /**
   * Used for maxCount until loadFile reads the value stored in an existing file.
   */
  final static int LOG_COUNT_DEFAULT = 10000;

  /**
   * Minimum stored record size; shorter serialized events are zero-padded up to this length before
   * being added.
   */
  final static int LOG_ENTRY_SIZE = 512;

  /**
   * Keys at or below this value are reserved for settings records such as the max count, so both
   * enumerators skip them.
   */
  private final static int NUM_RESERVED_SLOTS = 15;
  /**
   * Record key under which the configured maximum event count is stored as 4 bytes.
   */
  private final static long MAX_COUNT_KEY = 1;
  private final static int EVENT_LOG_FILE_SIGNATURE = 923425307;

  /* The event log keeps extra entries in addition to those required
   * to support the maximum user-specified event count.
   */
  private final static int EXTRA_ENTRIES = 50;

  /**
   * Null until loadFile constructs the store; fileReady and every read or write path depend on it
   * being set.
   */
  private static LogDataStore file;
  private static String fileName;
  private static int maxCount=LOG_COUNT_DEFAULT;
  /**
   * Events waiting to be written; null means no flush element is currently queued for them.
   */
  private static Vect accum = null;
  /**
   * Lock guarding accum between enqueueEvent callers and the queue thread that takes the batch.
   */
  private static Object mux = new Object();

  private static QueueBatch log_queue = new QueueBatch("Event Log", 1, true, 15000);

  /**
   * Only stores the name and queues one element whose process call finds the file not ready and
   * loads it. Returns true even if the load later fails, since loadFile only logs its errors.
   */
  public static boolean initialize(String logFileName) {
    fileName = logFileName;
    LogQueueElement element = new LogQueueElement();
    log_queue.enqueue(element);

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager: Initialization complete");
    }
    if (TWGOutput.outputEnabled) {
      System.out.println("TWGEventLogManager: Initialization complete");
    }
    return true;
  }

  /**
   * Waits for the queue to go idle first so batches already queued are written before the store is
   * closed; close failures are only logged.
   */
  static void shutdown() {
    if (log_queue != null) {
      log_queue.waitForIdle();
    }
	  
    try {
      if (file != null) {
        file.close();
      }
    } catch (DataStoreException e) {
    	if (TWGRas.isTraceALERTS) {
    		TWGRas.debug(128L, "TWGEventLogManager.shutdown(): exception!", e);
    	}
    	if (TWGOutput.outputEnabled) {
    		System.out.println("TWGEventLogManager.shutdown(): exception! " + e.getMessage());
    	}
    } catch (Throwable t) {
        if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "TWGEventLogManager.shutdown(): exception!", t);
        }
        if (TWGOutput.outputEnabled) {
            System.out.println("TWGEventLogManager.shutdown(): exception! " + t.getMessage());
        }
      }

  }

  static boolean fileReady() {
    return file != null;
  }

  private static void loadFile() {
    try {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.loadFile(): starting");
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventLogManager.loadFile(): starting");
      }
      // Store capacity is the user maximum plus EXTRA_ENTRIES, e.g. the default 10000 gives room
      // for 10050 records. If this constructor throws, file stays null and the next queue element
      // retries the load.
      file = new LogDataStore(fileName,EVENT_LOG_FILE_SIGNATURE,true,false,256,NUM_RESERVED_SLOTS,maxCount+EXTRA_ENTRIES);
      // A new file gets the current maxCount saved; an existing file's saved value replaces
      // maxCount and resizes the store's capacity to match.
      if (file.isNew()) {
        byte[] buf = new byte[4];
        IntelByteBuffer.WriteLONG(buf,maxCount,0);
        file.addUpdate(MAX_COUNT_KEY,buf,buf.length);
      } else {
        byte[] buf = new byte[4];
        file.read(MAX_COUNT_KEY,buf,buf.length);
        maxCount = IntelByteBuffer.ReadLONG(buf,0);
        file.setMaxCount(maxCount+EXTRA_ENTRIES);
      }

      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.loadFile(): complete");
      }
      if (TWGOutput.outputEnabled) {
        System.out.println("TWGEventLogManager.loadFile(): complete");
      }
     } catch (DataStoreException e) {
      TWGRas.error(128L, "TWGEventLogManager.loadFile(): exception!", e);
      System.out.println("TWGEventLogManager.loadFile(): exception! " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Adds the event type read from each non-reserved record to the caller's list.
   */
  private static class EnumerateEventTypes implements DataStoreEnumeration {
    private StringList typeList;

    EnumerateEventTypes(StringList typeList) {
      this.typeList = typeList;
    }

    public void element(long key, byte[] data, int length) {
      if (key > NUM_RESERVED_SLOTS) {
        typeList.InsertString(TWGPartialEvent.readEventType(data));
      }
    }
  }

  /**
   * Requires the file to be loaded; with file still null the enumerate call throws
   * NullPointerException. Enumeration errors are only traced, leaving the list with whatever was
   * added.
   */
  static void getEventTypes(StringList typeList) {
    EnumerateEventTypes enumerator = new EnumerateEventTypes(typeList);
    try {
      file.enumerate(enumerator);
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.getEventTypes() unable to enumerate data from file");
      }
    }
  }

  public static int getMaxCount() {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.getMaxCount(), maxCount = "+maxCount);
    }
    return maxCount;
  }

  /**
   * Resizes the store, then persists the value, then updates the field, so if either store call
   * throws maxCount keeps its old value. For example 20000 sets capacity 20050.
   */
  public static void setMaxCount(int newMaxCount) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.setMaxCount(), maxCount = "+newMaxCount);
    }
    try {
      file.setMaxCount(newMaxCount+EXTRA_ENTRIES);
      byte[] buf = new byte[4];
      IntelByteBuffer.WriteLONG(buf,newMaxCount,0);
      file.update(MAX_COUNT_KEY,buf,buf.length);
      maxCount = newMaxCount;
    } catch (DataStoreException e) {
      TWGRas.error(128L, "TWGEventLogManager.setMaxCount() unable to save new max count into file", e);
    }
  }

  /**
   * The first event after a flush creates accum and queues exactly one element; later events join
   * that vector until the element takes it, so many events share one batched write.
   */
  public static void enqueueEvent(TWGEvent event) {
    synchronized (mux) {
      if (accum != null) {
        accum.addElement(event);
      } else {
        accum = new Vect();
        accum.addElement(event);
        log_queue.enqueue(new LogQueueElement());
      }
    }
  }

  /**
   * Writes one event synchronously, bypassing the queue, and returns the key chosen by the store.
   * A 300-byte serialized event is stored as 512 bytes with trailing zeros, while a 600-byte one
   * is stored as is.
   */
  public static long logEvent(TWGEvent event) throws DataStoreException {
    TWGBaseEvent baseEvent = new TWGBaseEvent(event);
    byte[] data = baseEvent.toIntelByteBuffer().GetBuffer();
    if (data.length < LOG_ENTRY_SIZE) {
      byte[] temp = new byte[LOG_ENTRY_SIZE];
      System.arraycopy(data,0,temp,0,data.length);
      data = temp;
    }
    long key = file.add(data, data.length);

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.logEvent(), log entry key = "+key);
    }
    return key;
  }

  public static long[] logEvents(TWGEvent[] events) throws DataStoreException {
    int start = 0;
    int addCount = events.length;
    // Local copy keeps one maxCount value for both the check and the slice below.
    int curMaxCount = maxCount;

    // Only the last maxCount events are kept: 10005 events with maxCount 10000 give start 5,
    // writing events 5 through 10004.
    if (events.length > curMaxCount) {
      start = events.length - curMaxCount;
      addCount = curMaxCount;
    }

    byte[][] data = new byte[addCount][];
    int[] length = new int[addCount];
    for (int i=0; i < addCount; i++) {
      TWGBaseEvent baseEvent = new TWGBaseEvent(events[i+start]);
      data[i] = baseEvent.toIntelByteBuffer().GetBuffer();
      if (data[i].length < LOG_ENTRY_SIZE) {
        byte[] temp = new byte[LOG_ENTRY_SIZE];
        System.arraycopy(data[i],0,temp,0,data[i].length);
        data[i] = temp;
      }
      length[i] = data[i].length;
    }
    // All records go to the store in one call; the returned keys line up with the kept events.
    long[] keys = file.addMultiple(addCount, data, length);

    if (TWGRas.isTraceALERTS) {
      StringBuffer s = new StringBuffer();
      for (int i=0; i < keys.length; i++) {
        s.append(keys[i]+" ");
      }
      TWGRas.debug(128L, "TWGEventLogManager.logEvents(), log entry keys = "+s.toString());
    }
    return keys;
  }

  /**
   * Sorts the caller's array in place and drops duplicate keys before removing; removal errors are
   * only traced.
   */
  public static void deleteEvents(long[] keys) {
    LongValueSet.Sort(keys,0,keys.length);
    int length = LongValueSet.DropDuplicates(keys,0,keys.length);

    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.deleteEvents(), number of keys = "+length);
    }
    try {
      file.remove(keys);
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.deleteEvents() unable to delete log entries");
      }
    }
  }

  /**
   * Sizes the buffer from the stored record length and decodes a full TWGBaseEvent. The key is set
   * on it, and null is returned when the store reports an error such as a missing key.
   */
  public static TWGEvent getEvent(long key, Locale locale) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.getEvent(), event key = "+key);
    }
    try {
      int length = file.length(key);
      byte[] data = new byte[length];
      file.read(key, data, data.length);
      IntelByteBuffer buf = new IntelByteBuffer(data);
      TWGBaseEvent event = new TWGBaseEvent(buf);
      event.setKey(key);

      return TWGPublishManager.toLocalizedEvent(locale, event);
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.getEvent() unable to find log entry");
      }
      return null;
    }
  }

  /**
   * Uses maxCount as the limit on how many events are returned.
   */
  public static LongSortSet getPartialEvents(Locale locale, int hours, TWGEventLogFilter filter) {
    return getPartialEvents(locale, maxCount, hours, filter);
  }

  public static LongSortSet getPartialEvents(Locale locale, int maxNumEvents, int hours, TWGEventLogFilter filter) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.getPartialEvents()");
    }
    
    int count = maxNumEvents;
    int curMaxCount = maxCount;
    // Zero or anything above maxCount means maxCount: with maxCount 10000, a request of 0 gives
    // 10000 and a request of 500 gives 500.
    if (count == 0 || count > curMaxCount) {
      count = curMaxCount;
    }
    EnumerateEvents enumerator = new EnumerateEvents(locale,count,hours,filter);
    try {
      file.enumerate(enumerator);
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.getPartialEvents() unable to enumerate data from file");
      }
    }
    return enumerator.getResult();
  }

  /**
   * Reads the given keys in reverse order as partial events; keys whose data comes back null are
   * skipped, and the result is re-sorted by event date, so input order does not decide output
   * order.
   */
  public static LongSortSet getPartialEvents(Locale locale, long[] inKeys) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.getPartialEvents() using keys");
    }
    long[] keys = new long[inKeys.length];
    int maxIndex = inKeys.length - 1;
    for (int i=0; i <= maxIndex; i++) {
      keys[i] = inKeys[maxIndex - i];
    }

    LongSortSet eventSet = new LongSortSet(keys.length);
    EventLocalizer eventLocalizer = new EventLocalizer(locale);
    try {
      byte[][] data = file.read(keys);
      if (data != null) {
        for (int i=0; i < data.length; i++) {
          if (data[i] != null) {
            TWGPartialEvent event = new TWGPartialEvent(new IntelByteBuffer(data[i]));
            // keys[i] is the reversed array, matching the order in which the data rows were read.
            event.setKey(keys[i]);

            eventLocalizer.localize(event);

            eventSet.unsortedInsertValue(event.getDateAsLong(),event);
          }
        }
        eventSet.sortValues();
      }
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.getPartialEvents() unable to read data from file");
      }
    }
    return eventSet;
  }

  public static LongSortSet getEventKeys(int hours, TWGEventLogFilter filter) {
    return getEventKeys(maxCount, hours, filter);
  }

  /**
   * Same limit and filtering as getPartialEvents, but the set holds Long keys and no localization
   * is done.
   */
  public static LongSortSet getEventKeys(int maxNumKeys, int hours, TWGEventLogFilter filter) {
    if (TWGRas.isTraceALERTS) {
      TWGRas.debug(128L, "TWGEventLogManager.getEventKeys()");
    }
    
    int count = maxNumKeys;
    int curMaxCount = maxCount;
    if (count == 0 || count > curMaxCount) {
      count = curMaxCount;
    }
    EnumerateEvents enumerator = new EnumerateEvents(count,hours,filter);
    try {
      file.enumerate(enumerator);
    } catch (DataStoreException e) {
      if (TWGRas.isTraceALERTS) {
        TWGRas.debug(128L, "TWGEventLogManager.getEventKeys() unable to enumerate data from file");
      }
    }
    return enumerator.getResult();
  }

  /**
   * Replaces the text template only when the locale differs from the event's; the first localized
   * qualifier becomes the family name and any others become replacement qualifiers. No caching is
   * done here, unlike EventLocalizer.
   */
  private static void localizeEvent(Locale locale, TWGPartialEvent event) {
    if (!locale.equals(event.getTextLocale())) {
      String locTextTemplate = TWGPublishManager.getLocalizedTextTemplate(locale,
          event.getTextLocale(), event.getTypeFamily(), event.getTypeQualifiers(),
          event.getTextKeyword(), event.getTextBundleName());
      if (locTextTemplate != null) {
        event.setTextTemplate(locTextTemplate);
      }
    }

    String[] locQuals = TWGPublishManager.getLocalizedTypeQualifiers(locale, event.getTypeFamily(),
        event.getTypeQualifiers());
    if (locQuals != null) {
      event.setLocalizedTypeFamily(locQuals[0]);
      if (locQuals.length > 1) {
        event.setReplacementQualifiers(TWGPublishManager.dropFirstName(locQuals));
      }
    }
  }

  /**
   * One enumerator serves both event and key queries: it collects matching records unsorted, then
   * getResult sorts by date, trims to count and localizes.
   */
  private static class EnumerateEvents implements DataStoreEnumeration {
    private LongSortSet sortSet;
    private Locale locale;
    private int count;
    private long time;		
    private TWGEventLogFilter logFilter;
    private TWGEventFilter filter;
    private boolean hasDetail = false;
    private EventLocalizer eventLocalizer = null;
    private boolean getKeys = false;

    EnumerateEvents(Locale locale, int count, int hours, TWGEventLogFilter logFilter) {
      // Set maximum possible size of sort set, all possible in file.
      this.sortSet = new LongSortSet(file.numRecords());
	
      this.locale = locale;
      this.count = count;
      this.logFilter = logFilter;
      this.eventLocalizer = new EventLocalizer(locale);

      // Zero hours means no time cutoff; 24 hours sets the cutoff to the current time minus
      // 86,400,000 ms.
      if (hours == 0) {
        time = 0;
      } else {
        time = System.currentTimeMillis() - (((long)hours) * 60L * 60L * 1000L);
      }

      // A filter key of 0 means no stored filter, so matching then rests only on the managed
      // object id.
      if (logFilter == null || logFilter.getKey() == 0) {
        filter = null;
      } else {
        filter = TWGEventFilterManager.getFilterObject(logFilter.getKey());
      }
      // If any filtered event type has details, records are decoded as full TWGBaseEvent objects
      // so the filter gets that fuller form.
      if (filter != null && filter instanceof TWGSimpleEventFilter) {
        TWGSimpleEventFilter filter2 = (TWGSimpleEventFilter)filter;
        FilterEventType[] types = filter2.getEventTypes();
        for (int i=0; i < types.length && !hasDetail; i++) {
          if (types[i].getNumDetails() > 0) {
            hasDetail = true;
          }
        }
      }
    }

    /**
     * Locale stays null, and getKeys makes getResult store keys and skip localization.
     */
    EnumerateEvents(int count, int hours, TWGEventLogFilter logFilter) {
      this(null,count,hours,logFilter);
      this.getKeys = true;
    }

    public void element(long key, byte[] data, int length) {
      if (key > NUM_RESERVED_SLOTS) {
        // The cutoff check reads the time straight from the raw bytes, so older records are
        // rejected before any decoding.
        if (time != 0) {
          // Event time is stored at byte offset 18 of the record.
          long eventTime = IntelByteBuffer.ReadLong64(data,18);
          if (eventTime < time) {
            return;
          }
        }
        TWGPartialEvent event;
        if (hasDetail) {
          event = new TWGBaseEvent(new IntelByteBuffer(data));
        } else {
          event = new TWGPartialEvent(new IntelByteBuffer(data));
        }
        event.setKey(key);

        // Accepted when there is no log filter, or when the managed object id matches and either
        // no filter key is set or the loaded filter matches. A non-zero key whose filter object
        // came back null matches nothing.
        if (logFilter == null
            ||
            (
              (logFilter.matchManagedObjectId(event.getManagedObjectId()))
              &&
              (
                logFilter.getKey() == 0 ||
                (
                  (filter != null)
                  &&
                  (filter.matchEvent(event))
                )
              )
            )
          ) {
          if (getKeys) {
            sortSet.unsortedInsertValue(event.getDateAsLong(),new Long(key));
          } else {
            sortSet.unsortedInsertValue(event.getDateAsLong(),event);
          }
        }
      }
    }

    /**
     * Sorts by date and keeps only the last count entries, e.g. 120 matches with count 100 give
     * start 20 and entries 20 through 119. Localization runs after trimming, so dropped events are
     * never localized.
     */
    LongSortSet getResult() {
      sortSet.sortValues();

      if (sortSet.Length() > count) {
        int start = sortSet.Length() - count;
        LongSortSet temp = new LongSortSet(sortSet.AccessValues(), start, sortSet.AccessObjects(), start, count);
        sortSet = temp;
      }

      if (!getKeys && locale != null) {  // Localize if not just acquire keys.
        for (int i=0; i < sortSet.Length(); i++) {
          eventLocalizer.localize((TWGPartialEvent)sortSet.GetObject(i));
        }
      }

      return this.sortSet;
    }
  }

  /**
   * Localizes events for one locale and caches localized qualifiers by event type for the life of
   * one query. Only non-null lookups are cached, so failed lookups repeat.
   */
  private static class EventLocalizer {
    private Hashtable eventTypeTable = new Hashtable();
    private Locale locale;

    public EventLocalizer(Locale locale) {
      this.locale = locale;
    }

    public void localize(TWGPartialEvent event) {
      // The template is also rebuilt when it is missing, even if the locale already matches.
      if (!locale.equals(event.getTextLocale()) || event.getTextTemplate() == null) {
        String locTextTemplate = TWGPublishManager.getLocalizedTextTemplate(locale,
            event.getTextLocale(), event.getTypeFamily(), event.getTypeQualifiers(),
            event.getTextKeyword(), event.getTextBundleName());
        if (locTextTemplate != null) {
          event.setTextTemplate(locTextTemplate);
        }
      }
      String eventType = event.getType();
      String[] locQuals = (String[])eventTypeTable.get(eventType);
      if (locQuals == null) {
        locQuals = TWGPublishManager.getLocalizedTypeQualifiers(locale, event.getTypeFamily(),
            event.getTypeQualifiers());
        if (locQuals != null) {
          eventTypeTable.put(eventType, locQuals);
        }
      }
      if (locQuals != null) {
        event.setLocalizedTypeFamily(locQuals[0]);
        if (locQuals.length > 1) {
          event.setReplacementQualifiers(TWGPublishManager.dropFirstName(locQuals));
        }
      }
    }
  }

  /**
   * Runs on the queue thread: while the file is not ready it only attempts the load and returns;
   * otherwise it writes the pending batch.
   */
  private static class LogQueueElement implements QueueElement {
    public void process(int type) {
      if (!fileReady()) {
        if (fileName != null) {
          loadFile();
        }
        return;
      }
      Vect v = null;
      // Takes and clears accum under the lock, so the next enqueueEvent starts a new vector and
      // queues a fresh element. A failed write is logged and that batch is not retried.
      synchronized (mux) {
        v = accum;
        accum = null;
      }
      if (v != null && v.size() > 0) {
        TWGEvent[] events = new TWGEvent[v.size()];
        for (int i=0; i < v.size(); i++) {
          events[i] = (TWGEvent)v.elementAt(i);
        }
        try {
          logEvents(events);
        } catch (DataStoreException e) {
          TWGRas.error(128L,"TWGEventLogManager.process() unable to write to event log", e);
        }
      }
    }
  }
}
