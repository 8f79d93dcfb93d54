/*
 * Passes an event only after the base simple filter matches it and the same managed object has
 * produced enough such events. With a count of 1 or less, every base match passes. With a positive
 * duration the count is taken over a sliding window of that many seconds of event time; otherwise
 * events are simply counted. Per-object state lives in a transient table keyed by managed object
 * id; every constructor starts it empty, and an object's entry is removed whenever a match fires,
 * so counting restarts. The count, duration and unit are serialized after the base filter's data
 * as a length-prefixed block, and also written to XML.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TWGThresholdEventFilter
                     extends TWGSimpleEventFilter
                     implements Cloneable
                              , TWGFrequencyFiltering
                     , TWGXMLInterface
{

//-----------------------------------------------------------------------------
// TWGThresholdEventFilter (static data)

   public final static String CLASS_NAME =
   "com.syrerio.twg.alertmgr.TWGThresholdEventFilter";

   private final static String DEFAULT_FILTER_ADAPTER_CLASS =
   "com.syrerio.twg.alertmgr.TWGThresholdEventFilterAdapter";

   // bounds of threshold count
   public static final int   MIN_COUNT =  1;
   public static final int   MAX_COUNT = 100;

   // units of duration
   public static final int   SECOND  = 0;
   public static final int   MINUTE  = 1;
   public static final int   HOUR    = 2;

//-----------------------------------------------------------------------------
// TWGThresholdEventFilter (member data)

   // threshold event count
   private int               threshold;

   // threshold event count duration time
   private int               duration;

   // duration time unit
   private int               unit;

   // threshold event source records
   private transient LongKeyTable   records;

   /**
    * Counting state for one managed object: count is used in count-only mode, and stamps holds the
    * event times in window mode.
    */
   private class Record
   {
      public int        count;
      public LongSortSet stamps;

      public Record()
      {
         count = 0;
         stamps = new LongSortSet();
      }
   }

//-----------------------------------------------------------------------------
// Object member functions

   // clone:  clone me
   public Object clone()
   {
      // The copy constructor copies the settings but starts with empty records, so a clone counts
      // afresh.
      return     new TWGThresholdEventFilter(this);
   }

//-----------------------------------------------------------------------------
// Member functions

   // TWGThresholdEventFilter:  initialize me
   public TWGThresholdEventFilter(
      String      name
      )
   {
      // The defaults give a count of 1, so a new filter passes every event the base filter
      // matches.
      super(name);
      threshold = 1;
      duration = 0;
      unit = SECOND;
      records = new LongKeyTable();
   }

   // TWGThresholdEventFilter:  initialize me
   public TWGThresholdEventFilter(
      TWGThresholdEventFilter    filter
      )  
   {
      super(filter);
      threshold = filter.getCount();
      duration = filter.getDuration();
      unit = filter.getUnit();
      records = new LongKeyTable();
   }

   // TWGThresholdEventFilter:  initialize me
   public TWGThresholdEventFilter(
      IntelByteBuffer      buf
      )
   {
      // Reads the local block at the buffer's current offset, after the base constructor has
      // consumed its part, and leaves the offset just past the block.
      super(buf);
      int      newOff = readLocalData(
         buf, buf.GetOffset());
      buf.SetOffset(newOff);
      records = new LongKeyTable();
   }

   // TWGThresholdEventFilter:  initialize me
   public TWGThresholdEventFilter(
      IntelByteBuffer      buf,
      int                  off
      )
   {
      // Reads at an explicit offset and leaves the buffer's own offset untouched.
      super(buf, off);
      int            newOff = off;

//    Step past the data written by TWGSimpleEventFilter

      newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
      newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
      newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);

      readLocalData(buf, newOff);

      records = new LongKeyTable();
   }

   // readLocalData:  read in my local data
   private int readLocalData(
      IntelByteBuffer      buf,
      int                  off
      )
   {
      // Reads relative to off by moving the buffer's start there and resetting the offset to 0,
      // then restores both so the caller's position is unchanged.
      int            savedStart  = buf.GetStart();
      int            savedOffset = buf.GetOffset();
      int            overallLen;

      buf.SetStart(savedStart + off);
      buf.SetOffset(0);

      overallLen = buf.ReadLONG();
      /*start of local data */ buf.ReadLONG();

      // The header length read above is not used; the three fields are read straight after the two
      // length words.
      threshold  = buf.ReadLONG();
      duration   = buf.ReadLONG();
      unit       = buf.ReadLONG();

      buf.SetStart (savedStart);
      buf.SetOffset(savedOffset);

      // Returns the offset just past the block; e.g. off 40 with a stored length of 20 gives 60.
      return  off + overallLen;
   }

   // sizeOfHeader:  return my header size
   public static int sizeOfHeader()
   {
      // Five fields in 20 bytes: overall length, header length, threshold, duration and unit.
      return  20;
   }

   // sizeOfLocalData:  return my local data size
   private int sizeOfLocalData()
   {
      // The local block is header only, so its size equals the header size.
      int      cnt = sizeOfHeader();   // overall length, header length, threshold, duration, unit

      return  cnt;
   }

   // sizeOfThresholdEventFilter: return my size
   public int sizeOfThresholdEventFilter()
   {
      return  sizeOfSimpleEventFilter() + sizeOfLocalData();
   }

   // size:  return the size
   public int size()
   {
      return  sizeOfThresholdEventFilter();
   }

   // toIntelByteBuffer
   public IntelByteBuffer toIntelByteBuffer()
   {
      IntelByteBuffer    buf = new IntelByteBuffer(
         sizeOfThresholdEventFilter()
         );
      writeIntelByteBuffer(buf);
      return buf;
   }

   // writeIntelByteBuffer
   public int writeIntelByteBuffer(IntelByteBuffer buf)
   {
      // Writes at the current offset and advances it past both the base data and this block.
      int      newOff = writeIntelByteBuffer(buf, buf.GetOffset());
      buf.SetOffset(newOff);
      return newOff;
   }

   // writeIntelByteBuffer
   public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
   {
      // Base filter data goes first and the local block second, the same order the reading
      // constructors expect.
      int      newOff = super.writeIntelByteBuffer(buf, off);
      return writeLocalData(buf, newOff);
   }

   // writeLocalData:  write my local data
   private int writeLocalData(
      IntelByteBuffer      buf,
      int                  off
      )
   {
      int            savedStart  = buf.GetStart();
      int            savedOffset = buf.GetOffset();
      int            overallLen;
      int            headerLen;
      int            appendOff;

      // Uses the same rebasing as readLocalData: it writes relative to off, then restores start
      // and offset.
      buf.SetStart(savedStart + off);
      buf.SetOffset(0);

      overallLen  = sizeOfLocalData();
      headerLen   = sizeOfHeader();
      appendOff   = headerLen;

      buf.WriteLONG(overallLen);
      buf.WriteLONG(headerLen);

      buf.WriteLONG(threshold);
      buf.WriteLONG(duration);
      buf.WriteLONG(unit);

      buf.SetStart (savedStart);
      buf.SetOffset(savedOffset);

      return  off + overallLen;
   }

   public String getDefaultFilterAdapter()
   {
      return DEFAULT_FILTER_ADAPTER_CLASS;
   }

   public boolean matchEvent(TWGPartialEvent event)
   {
      if ( !super.matchEvent(event))
         return false;

      // frequency test
      if ( threshold <= 1 )
         return true;
      // From here on the threshold is at least 2; an object gets its record on its first event.
      long oid = event.getManagedObjectId();
      Record rec = (Record)records.FindObject(oid);
      if ( rec == null )
      {
         // new source
         rec = new Record();
         records.InsertObject(oid, rec);
      }

      // check duration
      if ( duration <= 0 )
      {
         // count only
         rec.count++;
         // Count-only mode: with threshold 3, the first two events return false and the third
         // returns true and drops the record, so a fourth event starts again at 1.
         if ( rec.count < threshold )
            return false;
         // found a match, clear events, returned true
         records.RemoveObject(oid);
         return true;
      }

	// Multiplying by 1000L keeps the product in long arithmetic, so large durations do not
	// overflow int; e.g. 10 becomes 10,000 ms.
	long duration_ms = duration * 1000L;

      // count within duration

      // insert new event time stamp
      long eventTime = event.getDateAsLong();
      // Window mode uses the event's own date, stored as both the key and the payload.
      rec.stamps.InsertValue(eventTime, new Long(eventTime));

     	// if only one stamp, return false.
	  if (rec.stamps.Length() == 1)
	      return false;	

	// A single stamp cannot reach a threshold of 2 or more, hence the early false above. The loop
	// counts the leading stamps that lie more than duration_ms before the last stamp, and stops at
	// the first one inside the window.
	int cnt = 0;
	long[] val = rec.stamps.AccessValues();
	int length = rec.stamps.Length();
      for (int i=0; i < length; i++)
	  if (val[length-1] - val[i] > duration_ms)
		cnt++;
	  else
	      break;
      // Rebuilds the set from the arrays, passing cnt as the start and length - cnt as the count.
      // Example: a 10,000 ms window with stamps 0, 4000 and 15000 gives cnt 2 and keeps only
      // 15000, so a threshold of 2 is not reached.
      if ( cnt > 0 )
      {
		Object[] obj = rec.stamps.AccessObjects();
	     	rec.stamps = new LongSortSet(val, cnt, obj, cnt, length - cnt);
      }

      // check against threshold
      if ( rec.stamps.Length() < threshold )
         return false;

      // found a match, clear events, returned true
      records.RemoveObject(oid);
      // On a match the record is removed, so the next event starts a new window.
      return true;
   }

   // getCount:  get the event count
   public int getCount()
   {
      return threshold;
   }

   // setCount:  set the event count
   public void setCount(int threshold)
   {
      // Stored as given; matchEvent treats 1 or less as pass-through.
      this.threshold = threshold;
   }

   // getDuration:  get the event duration time
   public int getDuration()
   {
      return duration;
   }

   // setDuration:  set the event duration time
   public void setDuration(int duration)
   {
      // Zero or less selects count-only matching.
      this.duration = duration;
   }

   // getUnit:  get the event duration time unit
   public int getUnit()
   {
      return unit;
   }

   // setUnit:  set the event duration time unit
   public void setUnit(int unit)
   {
      this.unit = unit;
   }

   public String unitToString()
   {
      return unitToString(unit);
   }

   public static String unitToString(int u, Locale locale)
   {
	// Returns the unit name localized from the console bundle; an unknown unit gets fixed English
	// text.
	ResourceBundle strBundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);

	String str;
      switch (u)
      {
      case SECOND:
         str = strBundle.getString("EventmgrSeconds");
         break;
      case MINUTE:
         str = strBundle.getString("EventmgrMinutes");
         break;
      case HOUR:
         str = strBundle.getString("EventmgrHours");
         break;
      default:
         str = "<Unknown unit>";
         break;
      }
      return str;
   }

   public static String unitToString(int u)
   {
      // Returns fixed English names, as used by print through unitToString().
      String str;
      switch (u)
      {
      case SECOND:
         str = "Second";
         break;
      case MINUTE:
         str = "Minute";
         break;
      case HOUR:
         str = "Hour";
         break;
      default:
         str = "<Unknown unit>";
         break;
   }
	return str;
   }

   public Element writeXML(Element element, Locale locale)
   {
      // Adds count, interval and unit elements under the element returned by the base class.
      // Titles and the unit name are localized for the given locale, and the numbers are plain
      // decimal strings.
      Element filterElement = super.writeXML(element, locale);
      ResourceBundle strBundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);
      Document doc = element.getOwnerDocument();

      // create threshold element
      Element e = doc.createElement("TWGEventCount");
      e.setAttribute("Title", strBundle.getString("EventmgrCount"));                //I18N
      e.setAttribute("Count", String.valueOf(threshold));
      filterElement.appendChild(e);

      // create duration element
      e = doc.createElement("TWGEventInterval");
      e.setAttribute("Title", strBundle.getString("EventmgrInterval"));               //I18N
      e.setAttribute("Interval", String.valueOf(duration));
      filterElement.appendChild(e);

      // create unit element
      e = doc.createElement("TWGEventConsole");
      e.setAttribute("Title", strBundle.getString("EventmgrConsoleUnit"));  //I18N
      e.setAttribute("ConsoleUnit", unitToString(unit, locale));
      filterElement.appendChild(e);
      System.out.println("<<<<<<<<<<TWGThresholdEventFilter:writeXML()");
      return filterElement;
   }

   public void print()
   {
      super.print();
      System.out.println("\tThreshold          = " + threshold);
      System.out.println("\tDuration           = " + duration + " seconds");
      System.out.println("\tConsole unit       = " + unitToString());
   }
}
