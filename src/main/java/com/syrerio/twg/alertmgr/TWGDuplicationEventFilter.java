/*
 * Passes only the first of a run of duplicate events per managed object, keeping per-object
 * history in a table keyed by the object id. matchEvent applies the parent filter first, then
 * either counts events or collects their timestamps for that object; a run restarts once the count
 * is exceeded or the stored timestamps span more than the duration. Count, duration and unit are
 * stored as a five-int block after the parent's serialized data, and are also written to XML and
 * printed. The history table is transient and is not copied by the copy constructor or clone, so
 * each copy starts empty.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongSortSet;

import java.util.Locale;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Title: TWGDuplicationEventFilter<p>
 * <p>Description: This event filter matches only the first event of a group
 * of duplicate events per managed object. A group ends after N (count)
 * events or when it spans more than t (duration) seconds.<p>
 */

public class TWGDuplicationEventFilter extends TWGSimpleEventFilter implements Cloneable, TWGFrequencyFiltering, TWGXMLInterface {

	public static final String CLASS_NAME = "com.syrerio.twg.alertmgr.TWGDuplicationEventFilter";

	// Adapter class that creates the duplication filters.
	private static final String DEFAULT_FILTER_ADAPTER_CLASS = "com.syrerio.twg.alertmgr.TWGDuplicationEventFilterAdapter";

	// constants
	public static final int MIN_COUNT = 0;

	public static final int MAX_COUNT = 100;

	// Duration units.
	public static final int SECOND = 0;
	public static final int MINUTE = 1;
	public static final int HOUR = 2;

	// Object attributes.
	private int dupCount = 0; // n, disabled if it is 0 or less.

	private int duration = 0; // t, disabled if it is 0 or less.

	private int unit = 0;

	/**
	 * Maps a managed object id to its Record; entries are created on first sight and removed or
	 * replaced when a run ends.
	 */
	private transient LongKeyTable records = new LongKeyTable();

	// Used to save the event timestamp of a Managed Object.
	// It counts the events, and it saves the
	// timestamps for the event sequence
	private class Record {
		int count = 0;

		LongSortSet stamps = new LongSortSet();
	} // Record

	public Object clone() {
		return (Object) new TWGDuplicationEventFilter(this);
	}

	public TWGDuplicationEventFilter(String name) {
		super(name);
	}

	/**
	 * Copies only the settings; the new instance gets its own empty records table from the field
	 * initializer.
	 */
	public TWGDuplicationEventFilter(TWGDuplicationEventFilter filter) {
		super(filter);
		dupCount = filter.getCount();
		duration = filter.getDuration();
		unit = filter.getUnit();
	}

	public TWGDuplicationEventFilter(IntelByteBuffer buf) {
		super(buf);
		int newOff = readLocalData(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	public TWGDuplicationEventFilter(IntelByteBuffer buf, int off) {
		super(buf, off);
		int newOff = off;
		// Each step reads the 4-byte length stored at newOff and jumps past that block, so three
		// leading blocks are skipped before this filter's own data.
		newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
		newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
		newOff += IntelByteBuffer.ReadLONG(buf.GetBuffer(), newOff);
		readLocalData(buf, newOff);
	}

	private int readLocalData(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		// Shifts the buffer start so the reads below are relative to off, then restores start and
		// offset so the caller's position is unchanged.
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
		int overallLen = buf.ReadLONG();
		// The stored header length is read only to step over it.
		buf.ReadLONG();
		dupCount = buf.ReadLONG();
		duration = buf.ReadLONG();
		unit = buf.ReadLONG();
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		// Advancing by the stored total length rather than the five fields read skips any trailing
		// bytes in the block.
		return off + overallLen;
	}

	public static int sizeOfHeader() {
		// Five 4-byte ints, 20 bytes in all, which is also the full local block size.
		return 4 + // total length
		4 + // length of header
		4 + // count
		4 + // duration
		4; // unit
	}

	private int sizeOfLocalData() {
		return sizeOfHeader();
	}

	public int sizeOfDuplicationEventFilter() {
		return sizeOfSimpleEventFilter() + sizeOfLocalData();
	}

	public int size() {
		return sizeOfDuplicationEventFilter();
	}

	public IntelByteBuffer toIntelByteBuffer() {
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfDuplicationEventFilter());
		writeIntelByteBuffer(buf);
		return buf;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf) {
		// Writes at the buffer's current offset and then moves that offset past everything
		// written.
		int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
		buf.SetOffset(newOff);
		return newOff;
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf, int off) {
		int newOff = super.writeIntelByteBuffer(buf, off);
		return writeLocalData(buf, newOff);
	}

	private int writeLocalData(IntelByteBuffer buf, int off) {
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);
		int overallLen = sizeOfLocalData();
		int headerLen = sizeOfHeader();
		int appendOff = headerLen;
		buf.WriteLONG(overallLen);
		buf.WriteLONG(headerLen);
		buf.WriteLONG(dupCount);
		buf.WriteLONG(duration);
		buf.WriteLONG(unit);
		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	public String getDefaultFilterAdapter() {
		return DEFAULT_FILTER_ADAPTER_CLASS;
	}

	public boolean matchEvent(TWGPartialEvent event) {
		if (super.matchEvent(event) == false)
			return false;

		// Immediately match.
		if (duration <= 0 && dupCount <= 0)
			return true;

		Record rec;
		long oid = event.getManagedObjectId();
		rec = (Record)records.FindObject(oid);
		if (rec == null)
		{
			rec = new Record();
			records.InsertObject(oid, rec);
		}
		// Count-only mode: with dupCount 3, events 1 to 3 give true, false, false; event 4 makes
		// the count 4, removes the record and returns false, so event 5 starts a new run and
		// passes.
		if (duration <= 0)
		{
			rec.count += 1;

			//The first of a group of duplications
			if (rec.count == 1)
			{
				return true;
			}
			//
			//drop the entries when dupCount is got
			//
			if (dupCount > 0 && rec.count > dupCount)
			{
				records.RemoveObject(oid);
			}
			return false;
		}
		// Now, we assume sequence key is timestamp.
		long duration_ms = duration * 1000L;
		long eventTime = event.getDateAsLong();
		rec.stamps.InsertValue(eventTime, new Long(eventTime));
		int length = rec.stamps.Length();
		if (length > 1)
		{
			// With duration 60 and stamps at 0 s and 30 s, an event at 70 s gives a span of 70000
			// ms, so the record is replaced by one holding only that stamp, and the check below
			// returns true.
			if ((rec.stamps.GetValue(length - 1) - rec.stamps.GetValue(0)) > duration_ms)
			{
				rec = new Record();
				records.InsertObject(oid, rec);
				rec.stamps.InsertValue(eventTime, new Long(eventTime));
			}
		}
		if (rec.stamps.Length() == 1)
		{
			return true;
		}
		//
		//drop the entries when dupCount is got.
		//
		if (dupCount > 0 && rec.stamps.Length() > dupCount)
		{
			records.RemoveObject(oid);
		}
		return false;
	}

	public int getCount() {
		return dupCount;
	}

	public void setCount(int count) {
		dupCount = count;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public String unitToString() {
		return unitToString(unit);
	}

	/**
	 * Values other than the three unit constants get a fixed, untranslated text;
	 * ResourceBundle.getBundle throws if the bundle cannot be found for the locale.
	 */
	public static String unitToString(int u, java.util.Locale locale) {
		String str;
		ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle",
				locale);
		switch (u) {
		case SECOND:
			str = bundle.getString("EventmgrSeconds");
			break;
		case MINUTE:
			str = bundle.getString("EventmgrMinutes");
			break;
		case HOUR:
			str = bundle.getString("EventmgrHours");
			break;
		default:
			str = "<Unknown unit>";
			break;
		}
		return str;
	}

	/**
	 * Same mapping as above with fixed English names, used by print.
	 */
	public static String unitToString(int u) {
		String str;
		switch (u) {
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

	public Element writeXML(Element element, java.util.Locale locale) {
		System.out.println(">>>>>>>>>>TWGThresholdEventFilter:writeXML()");

		// The three elements below are appended to the element the parent returns, each with a
		// localized Title attribute and the raw setting value.
		Element filterElement = super.writeXML(element, locale);
		ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle",
				locale);
		Document doc = element.getOwnerDocument();
		Element eventDuplicationElt = doc.createElement("TWGEventCount");

		eventDuplicationElt.setAttribute("Title", bundle.getString("EventmgrCount"));
		eventDuplicationElt.setAttribute("Count", String.valueOf(dupCount));
		filterElement.appendChild(eventDuplicationElt);

		Element eventDurationElt = doc.createElement("TWGEventInterval");
		eventDurationElt.setAttribute("Title", bundle.getString("EventmgrInterval"));
		eventDurationElt.setAttribute("Interval", String.valueOf(duration));
		filterElement.appendChild(eventDurationElt);

		Element eventConsoleElt = doc.createElement("TWGEventConsole");
		eventConsoleElt.setAttribute("Title", bundle.getString("EventmgrConsoleUnit"));
		// The unit is written as localized text, not as its numeric constant.
		eventConsoleElt.setAttribute("ConsoleUnit", unitToString(unit, locale));
		filterElement.appendChild(eventConsoleElt);

		System.out.println("<<<<<<<<<<TWGThresholdEventFilter:writeXML()");
		return filterElement;
	}

	public void print() {
		super.print();
		System.out
				.println("\tDuplication        = " + dupCount);
		System.out.println("\tDuration           = " + duration
				+ " seconds");
		System.out.println("\tConsole unit       = " + unitToString());
	}
}
