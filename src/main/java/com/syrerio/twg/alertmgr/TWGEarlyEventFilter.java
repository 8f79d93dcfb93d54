/*
 * Holds an alert filter's criteria (GMT time-of-week windows, console day and time ranges,
 * severities, categories, event types with optional detail values, sender names, a time zone, flag
 * bits and a bundle name), stores them in an IntelByteBuffer after the handle data, and tests
 * events against them in matchEvent. The stored form is a fixed 76-byte header of counts and
 * offsets followed by a variable area, with offsets relative to the start of this class's section,
 * which readLocalData and writeLocalData arrange by moving the buffer's start and restoring it
 * afterward. Event types are written twice, as strings for data with the older 62-byte header and
 * as full FilterEventType records, and the reader picks one form by the stored version. Setters
 * and getters share arrays by reference, and setters turn null into empty arrays so the array
 * criteria can be tested by length alone.
 */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TimeComboBoxModel;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;

public class TWGEarlyEventFilter extends TWGEventFilterHandle {
    public static final String CLASS_NAME = "com.syrerio.twg.alertmgr.TWGEarlyEventFilter";
   
    /**
     * Position of the flags inside the local section: after the 4-byte overall length and the
     * 4-byte header length, so 4 + 4 = 8; filterDeleted adds it to the handle size.
     */
    private static final int OFF_FLAGS = 8;
    /**
     * 4 + 4 + 2 + 4 plus six count/offset pairs of 8 bytes (48) gives 62; a longer header carries
     * the version and the extended fields.
     */
    private static final int VERSION_01_HEADER_LEN = 62; // header length before the extended fields
    private static final short EVENT_FILTER_VERSION_01 = 0x0001; // prior version (string event type storage)
    private static final short EVENT_FILTER_VERSION_02 = 0x0002; // extended version with FilterEventTypes and Bundle ID
    /**
     * Copied by the copy constructor and written into the extended header; readLocalData keeps the
     * version it reads in a local variable and leaves this field as it is.
     */
    private short version = EVENT_FILTER_VERSION_02;  // Initialize to latest version

    /**
     * Time zone ID; matchEvent uses it only to add an hour when that zone is in daylight time at
     * the event's date, and print shows it after each console range.
     */
    private String serverZone;              // TimeZone
    /**
     * Rows of [start, end] minutes of the week, both inclusive, tested by matchEvent against the
     * event's GMT minute of the week.
     */
    private int[][] timeRanges = new int[0][]; 
    /**
     * Rows of three ints: a day index into the nine names in print, then start and end values
     * passed to TimeComboBoxModel.getElementAt; stored and printed, but not read by matchEvent.
     */
    private int[][] timeRange2 = new int[0][]; 
    private short[] severities = new short[0];
    private int[] states = new int[0];
    private FilterEventType[] types = new FilterEventType[0];
    private String[] senderNames = new String[0];
    private short flags = 0;
    
    /**
     * Flag bits share the single flags short, which is stored in the header; each setter changes
     * only its own bit.
     */
    private static final short FLAGS_FILTER_DELETED     = 0x0001; // 00001 bit is set if filter is deleted
    private static final short FLAGS_BLOCK_QUEUED_EVENTS= 0x0002;  // 00010 bit is set if queued events are blocked
    private String bundleName;
    
    public TWGEarlyEventFilter(String name)
    {
	super(name);
    }

    /** Cast a TWGSimpleEventFilter into TWGEarlyEventFilter.
     */
    TWGEarlyEventFilter(TWGSimpleEventFilter filter)
    {
	// The setters keep the array references they receive rather than copying them, and turn null
	// into empty arrays.
	super(filter);
	setObjectClassName(CLASS_NAME);

	setDeleteFlag(filter.isDeleted());
	setBlockQueuedEventsFlag(filter.blockQueuedEvents());
	setServerTimeZone(filter.getServerTimeZone());
	setBundleName(filter.getBundleName());
	setTimeRanges(filter.getTimeRanges());
	setConsoleTimeRanges(filter.getConsoleTimeRanges());
	setSeverities(filter.getSeverities());
	setStates(filter.getStates());
	setEventTypes(filter.getEventTypes());
	setSenderNames(filter.getSenderNames());
    }

    /** Copy a TWGEarlyEventFilter.
     */
    public TWGEarlyEventFilter(TWGEarlyEventFilter filter)
    {
	// Copies every array so that later changes to either filter's arrays do not reach the other;
	// FilterEventType entries go through their copy constructor, while String elements are shared.
	super(filter);
	
	version = filter.getVersion();
	flags = filter.getFlags();
	serverZone = filter.getServerTimeZone();
	bundleName = filter.getBundleName();

	int[][] tempRanges = filter.getTimeRanges();
	// Rows are allocated with two columns, so only the first two values of each source row are
	// copied, and a shorter source row throws.
	timeRanges = new int[tempRanges.length][2];
	for (int i = 0; i < tempRanges.length; i++)
	    {
		timeRanges[i][0] = tempRanges[i][0];
		timeRanges[i][1] = tempRanges[i][1];
	    }
	int[][] tempRange2 = filter.getConsoleTimeRanges();
	// Same scheme with three columns per console range row.
	timeRange2 = new int[tempRange2.length][3];
	for (int i = 0; i < tempRange2.length; i++)
	    {
		timeRange2[i][0] = tempRange2[i][0];
		timeRange2[i][1] = tempRange2[i][1];
		timeRange2[i][2] = tempRange2[i][2];
	    }
	short[] tempSevs = filter.getSeverities();
	severities = new short[tempSevs.length];
	for (int i = 0; i < tempSevs.length; i++)
	    {
		severities[i] = tempSevs[i];
	    }
	int[] tempStates = filter.getStates();
	states = new int[tempStates.length];
	for (int i = 0; i < tempStates.length; i++)
	    {
		states[i] = tempStates[i];
	    }
	FilterEventType[] tempTypes = filter.getEventTypes();
	types = new FilterEventType[tempTypes.length];
	for (int i = 0; i < tempTypes.length; i++)
	    {
		types[i] = new FilterEventType(tempTypes[i]);
	    }
	String[] tempSenders = filter.getSenderNames();
	senderNames = new String[tempSenders.length];
	for (int i = 0; i < tempSenders.length; i++)
	    {
		senderNames[i] = tempSenders[i];
	    }
    }

    public TWGEarlyEventFilter(IntelByteBuffer buf)
    {
	super(buf);
	// Reads the local section at whatever offset the buffer holds once the superclass constructor
	// has run, then leaves the offset just past that section.
	int newOff = readLocalData(buf, buf.GetOffset());
	buf.SetOffset(newOff);
    }
    public TWGEarlyEventFilter(IntelByteBuffer buf, int off)
    {
	super(buf, off);
	
	// Read super structure size (Handle)
	int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
	// The handle's stored form starts with its own byte size, so the local section begins that
	// many bytes after off; the buffer's own offset is left unchanged.
	int newOff = off + sizeOfSuper;
	readLocalData(buf, newOff);
    }
   
    public int readEventFilter(IntelByteBuffer buf, int off)
    {
	// Refills an existing filter in place and returns the offset just past the local section. The
	// arrays are replaced, but serverZone and bundleName keep their old values when their stored
	// offsets are 0.
	readHandle(buf, off);
	int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);
	int newOff = off + sizeOfSuper;
	return readLocalData(buf, newOff);
    }

    private int readLocalData(IntelByteBuffer buf, int off)
    {
	// Moves the buffer's start to this section so that every offset stored in the header is
	// relative to the section start; the saved start and offset are restored before returning.
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);

	// The 62-byte base header is read in sequence: overall length, header length, flags, zone
	// offset, then a count and an offset for each of six arrays.
	int overallLen = buf.ReadLONG();
	int headerLen = buf.ReadLONG();
	flags = buf.ReadSHORT();

	// server time zone
	int offZone = buf.ReadLONG();

	int numRanges = buf.ReadLONG();
	int offRanges = buf.ReadLONG();
	int numRange2 = buf.ReadLONG();
	int offRange2 = buf.ReadLONG();
	int numSevs = buf.ReadLONG();
	int offSevs = buf.ReadLONG();
	int numStates = buf.ReadLONG();
	int offStates = buf.ReadLONG();
	int numTypes = buf.ReadLONG();
	int offTypes = buf.ReadLONG();
	int numSenders = buf.ReadLONG();
	int offSenders = buf.ReadLONG();

	// Data with a 62-byte header has no version field and is treated as version 1, so types come
	// from the string list and no bundle name is read.
	int inVersion = EVENT_FILTER_VERSION_01; // assume inbound version
	int numType2 = 0;
	int offType2 = 0;
	int offBundle = 0;
	if (headerLen > VERSION_01_HEADER_LEN)
	    { // extended version header
		inVersion = buf.ReadSHORT();
		numType2 = buf.ReadLONG();
		offType2 = buf.ReadLONG();
		offBundle = buf.ReadLONG();
	    }
	
	// An offset of 0 means no zone was written; the header itself sits at offset 0, so 0 cannot be
	// a real string position.
	if (offZone > 0)
	    {
		serverZone = buf.ReadCompUnicode(offZone);
	    }
	// An empty array is written as count 0 and offset 0, so the loop reads nothing and the array
	// ends up empty.
	timeRanges = new int[numRanges][2];
	buf.SetOffset(offRanges);
	for (int i = 0; i < numRanges; i++)
	    {
		timeRanges[i][0] = buf.ReadLONG();
		timeRanges[i][1] = buf.ReadLONG();
	    }
	timeRange2 = new int[numRange2][3];
	buf.SetOffset(offRange2);
	for (int i = 0; i < numRange2; i++)
	    {
		timeRange2[i][0] = buf.ReadLONG();
		timeRange2[i][1] = buf.ReadLONG();
		timeRange2[i][2] = buf.ReadLONG();
	    }

	severities = new short[numSevs];
	buf.SetOffset(offSevs);
	for (int i = 0; i < numSevs; i++)
	    {
		severities[i] = buf.ReadSHORT();
	    }
	states = new int[numStates];
	buf.SetOffset(offStates);
	for (int i = 0; i < numStates; i++)
	    {
		states[i] = buf.ReadLONG();
	    }

	// Version 1 types are a table of 4-byte offsets, each relative to the table start, pointing to
	// strings that are tokenized into FilterEventType; with the table at 200 and a stored 8, the
	// string is read at 208.
	if (inVersion < EVENT_FILTER_VERSION_02)
	    {
		// Read prior version of EventTypes
		types = new FilterEventType[numTypes];
		buf.SetOffset(offTypes);
		
		int typeStart = offTypes;
		for (int i = 0; i < numTypes; i++)
		    {
			int typeOff = typeStart + buf.ReadLONG();
			String type = buf.ReadCompUnicode(typeOff);
			types[i] = new FilterEventType(TWGEventType.tokenizeEventType(type));
		    }
	    }
	else
	    {
		// Version 2 records lie back to back from offType2, and each FilterEventType constructor
		// reads its own record from the buffer.
		types = new FilterEventType[numType2];
		buf.SetOffset(offType2);
		for (int i = 0; i < numType2; i++)
		    {
			types[i] = new FilterEventType(buf);
		    }
	    }

	senderNames = new String[numSenders];
	buf.SetOffset(offSenders);

	// Sender names use the same table of offsets relative to the table start as version 1 types.
	int senderNameStart = offSenders; // offset into intelByteBuffer
	for (int i = 0; i < numSenders; i++)
	    {
		int senderNameOff = senderNameStart + buf.ReadLONG();
		senderNames[i] = buf.ReadCompUnicode(senderNameOff);
	    }

	if (offBundle > 0)
	    {
		bundleName = buf.ReadCompUnicode(offBundle);
	    }
	
	// Reset Intel buffer pointers, and return end offset of local data
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	// Returns the section end in the caller's coordinates, using the stored overall length rather
	// than where reading stopped, so trailing data this code does not read is skipped.
	return off + overallLen;
    }

    public static int sizeOfHeader()
    {
	// 62 base bytes plus the 2-byte version and three 4-byte extended fields (12) make 76;
	// writeLocalData appends the variable data right after this.
	return 76;
    }
    /**
     * Must match byte for byte what writeLocalData emits, since toIntelByteBuffer allocates
     * exactly this size and the writer stores it as the overall length. Each type costs a 4-byte
     * table slot plus its string for the version 1 list, plus its record size for the version 2
     * list; each sender costs a slot plus its string.
     */
    private int sizeOfLocalData()
    {
	int cnt = sizeOfHeader();

	if (serverZone != null)
	    { 
		cnt += IntelByteBuffer.GetCompUnicodeLength(serverZone);
	    } 
	cnt += (timeRanges.length*4*2);
	cnt += (timeRange2.length*4*3);
	cnt += (severities.length*2);
	cnt += (states.length*4);
	for (int i = 0; i < types.length; i++)
	    { 
		cnt += 4 + IntelByteBuffer.GetCompUnicodeLength(types[i].getType());
		cnt += types[i].sizeOfFilterEventType();
	    } 
	for (int i = 0; i < senderNames.length; i++)
	    { 
		cnt += 4+ IntelByteBuffer.GetCompUnicodeLength(senderNames[i]);
	    } 
	if (bundleName != null)
	    { 
		cnt += IntelByteBuffer.GetCompUnicodeLength(bundleName);
	    } 
		
	return cnt;
    }
    public int sizeOfEventFilter()
    {
	// Handle size plus local section size, which is the full length writeIntelByteBuffer writes.
	return sizeOfHandle() + sizeOfLocalData();
    }

    // Generic: Serialize to IntelByteBuffer
    public IntelByteBuffer toIntelByteBuffer()
    {
	IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventFilter());
	writeIntelByteBuffer(buf);
	return buf;
    }
    public int writeIntelByteBuffer(IntelByteBuffer buf)
    {
	// Writes at the buffer's current offset and moves the offset past the filter.
	int newOff = writeIntelByteBuffer(buf, buf.GetOffset());
	buf.SetOffset(newOff);
	return newOff;
    }

    public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
    {
	// The handle is written first and its end offset becomes the start of the local section, the
	// layout both readers expect.
	int newOff = super.writeIntelByteBuffer(buf, off);
	return writeLocalData(buf, newOff);
    }

    private int writeLocalData(IntelByteBuffer buf, int off)
    {
	// As in readLocalData, start is moved to this section so that header offsets are relative to
	// the section.
	int savedStart = buf.GetStart();
	int savedOffset = buf.GetOffset();
	buf.SetStart(savedStart + off);
	buf.SetOffset(0);

	int overallLen = sizeOfLocalData();
	int headerLen = sizeOfHeader();
	// Variable data is appended from here. Each positional write returns the position after what
	// it wrote, while the writes without a position walk the header through the buffer's own
	// offset.
	int appendOff = headerLen;	// assume fixed header size
    
	// WRITE HEADER
	buf.WriteLONG(overallLen);
	buf.WriteLONG(headerLen);
	buf.WriteSHORT(flags);
	
	// Zone offset, or 0 when there is no zone, which the reader takes as absent.
	if (serverZone != null)
	    { 
		buf.WriteLONG(appendOff);
		appendOff = buf.WriteCompUnicode(serverZone, appendOff);
	    } 
	else
	    { 
		buf.WriteLONG(0);
	    }
	// Each array gets a count and an offset in the header, with its values appended at appendOff;
	// an empty array writes 0 for both.
	if (timeRanges.length > 0)
	    {
		buf.WriteLONG(timeRanges.length);
		buf.WriteLONG(appendOff);
		for (int i = 0; i < timeRanges.length; i++)
		    {
			appendOff = buf.WriteLONG(timeRanges[i][0],  appendOff); 
			appendOff = buf.WriteLONG(timeRanges[i][1],  appendOff); 
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }
	if (timeRange2.length > 0)
	    {
		buf.WriteLONG(timeRange2.length);
		buf.WriteLONG(appendOff);
		for (int i = 0; i < timeRange2.length; i++)
		    {
			appendOff = buf.WriteLONG(timeRange2[i][0],  appendOff); 
			appendOff = buf.WriteLONG(timeRange2[i][1],  appendOff); 
			appendOff = buf.WriteLONG(timeRange2[i][2],  appendOff); 
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }
	
	if (severities.length > 0)
	    {
		buf.WriteLONG(severities.length);
		buf.WriteLONG(appendOff);
		for (int i = 0; i < severities.length; i++)
		    {
			appendOff = buf.WriteSHORT(severities[i],  appendOff); 
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }
		
	if (states.length > 0)
	    {
		buf.WriteLONG(states.length);
		buf.WriteLONG(appendOff);
		for (int i = 0; i < states.length; i++)
		    {
			appendOff = buf.WriteLONG(states[i],  appendOff); 
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }

	// Version 1 form of the types: a table of 4-byte offsets relative to the table start, then the
	// strings. With two types and appendOff 100, the table fills 100 to 107, the first string goes
	// to 108 and its slot holds 8.
	if (types.length > 0)
	    {
		buf.WriteLONG(types.length);
		buf.WriteLONG(appendOff);

		int typeStart = appendOff;
		int typeOff = typeStart;
		appendOff += types.length * 4; // Advance past offsets
		for (int i = 0; i < types.length; i++)
		    {
			typeOff = buf.WriteLONG(appendOff - typeStart, typeOff);
			appendOff = buf.WriteCompUnicode(types[i].getType(), appendOff);
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }

	if (senderNames.length > 0)
	    {
		buf.WriteLONG(senderNames.length);
		buf.WriteLONG(appendOff);

		int senderNameStart = appendOff;
		int senderNameOff = senderNameStart;
		appendOff += senderNames.length * 4; // Advance past offsets
		for (int i = 0; i < senderNames.length; i++)
		    {
			senderNameOff = buf.WriteLONG(appendOff - senderNameStart, senderNameOff);
			appendOff = buf.WriteCompUnicode(senderNames[i], appendOff);
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }

	// Extended
	buf.WriteSHORT(version); // 2-bytes

	// Write FilterEventType types to buffer 
	if (types.length > 0)
	    {
		// Second copy of the types as full FilterEventType records, read instead of the string
		// list when the stored version is 2 or more; this count and offset follow the version
		// short in the header.
		buf.WriteLONG(types.length);
		buf.WriteLONG(appendOff);
				
		for (int i = 0; i < types.length; i++)
		    {
			appendOff = types[i].writeIntelByteBuffer(buf, appendOff);
		    }
	    }
	else
	    { 
		buf.WriteLONG(0);
		buf.WriteLONG(0);
	    }

	// Bundle name comes last; an offset of 0 marks it absent.
	if (bundleName != null)
	    { 
		buf.WriteLONG(appendOff);
		appendOff = buf.WriteCompUnicode(bundleName, appendOff);
	    } 
	else
	    { 
		buf.WriteLONG(0);
	    }

	// Reset Intel buffer pointers, and return end offset of local data
	buf.SetStart(savedStart);
	buf.SetOffset(savedOffset);
	// Gives the same end offset readLocalData returns, because overallLen comes from
	// sizeOfLocalData.
	return off + overallLen;
    }

    public boolean matchEvent(TWGPartialEvent event)
    {
	// Each non-empty criterion must hold, and within a criterion one entry is enough; an empty
	// array sets no limit. Once match turns false, the match guard skips every later check.
	boolean match = true;
	
	if (match && timeRanges.length > 0)
	    {
		// Must compare in GMT time (event.getDate() is GMT).  Use
		// a GMT calendar to get day of week in GMT
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
		cal.setTime(event.getDate());
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // 1=Sun
		int hourOfDay = cal.get(Calendar.HOUR_OF_DAY); // 0-23
		int minute = cal.get(Calendar.MINUTE);
		// Minute of the week from Sunday 00:00 GMT: Tuesday 09:30 gives (3-1)*1440 + 9*60 + 30 =
		// 3450, within 0 to 10079.
		int minOfWeek = ((dayOfWeek-1)*24*60) + (hourOfDay*60) + minute;
	
		// Compensate for DST for the event, not now.
		if (serverZone != null && TimeZone.getTimeZone(serverZone).inDaylightTime(event.getDate()))
		    {
			// In the example this gives 3510; late on Saturday the value can pass 10079.
			minOfWeek += 60;
		    }

		boolean found = false;
		for (int i = 0; i < timeRanges.length; i++)
		    {
			// Both ends are inclusive, so the range [3450, 3450] matches exactly that one minute.
			if (timeRanges[i][0] <= minOfWeek && minOfWeek <= timeRanges[i][1])
			    {
				found = true;
				break;  // At least one time range must match
			    }
		    }
		if (!found)
		    {
			match = false;
		    }
	    }
	if (match && severities.length > 0)
	    {
		boolean found = false;
		for (int i = 0; i < severities.length; i++)
		    {
			if (event.getSeverity() == severities[i])
			    {
				found = true;
				break;  // At least one severity must match
			    }
		    }
		if (!found)
		    {
			match = false;
		    }
	    }
	
	if (match && states.length > 0)
	    {
		boolean found = false;
		for (int i = 0; i < states.length; i++)
		    {
			// The states array is compared with the event's category value.
			if (event.getCategory() == states[i])
			    { 
				found = true;
				break;	// At least 1 state must match
			    }
		    }
		if (!found)
		    {
			match = false;
		    }
	    }
	
	// Check Event Type (optionally check for TWGBaseEvent and match event details)
	if (match && types.length > 0)
	    {
		// Types are tried in order. An entry with detail conditions, met by an event that is not a
		// TWGBaseEvent, ends the search, so later entries are not tried even if one has no
		// details.
		boolean found = false;
		for (int i = 0; i < types.length; i++)
		    {
			// Prefix match: the filter type must appear at position 0 of the event's type string,
			// so a shorter filter type covers every type that starts with it.
			if (event.getUglyType().indexOf(types[i].getType()) == 0)
			    {
				// Event type matches, optionally check for all details
				if (types[i].getNumDetails() == 0)
				    {
					found = true;
					break;
				    }
				else if (!(event instanceof TWGBaseEvent))
				    {
					// Details cannot be checked; stop searching
					break;
				    }
				else
				    {
					TWGBaseEvent intelBase = (TWGBaseEvent)event;

					// Every filter detail that has values needs at least one event detail that
					// passes matchEventDetail. Details with no values are ignored, so an entry
					// whose details all lack values matches any TWGBaseEvent of that type.
					boolean allDetail = true;
					for (int j = 0; j < types[i].getNumDetails(); j++ )
					    {
						FilterDetail detail = types[i].getDetail(j);
						if (detail.getNumDetailValues() > 0)
						    {
							boolean oneDetail = false;
							for (int k = 0; k < intelBase.getNumDetails(); k++)
							    {
								if (detail.matchEventDetail(intelBase.getEventDetail(k)))
								    {
									oneDetail = true;
									break;
								    }
							    }
							if (!oneDetail)
							    {
								allDetail = false;
								break;
							    }							
						    }
					    }
					if (allDetail)
					    {
						found = true;
						break;
					    }
				    }
			    }
		    }
		if (!found)
		    {
			match = false;
		    }
	    }

	if (match && senderNames.length > 0)
	    {
		boolean found = false;
		for (int i = 0; i < senderNames.length; i++)
		    {
			// A null sender name matches no entry; comparison is exact and case-sensitive.
			if (event.getSenderName() != null && event.getSenderName().equals(senderNames[i]))
			    {
				found = true;
				break;  
			    }
		    }
		if (!found)
		    {
			match = false;
		    }
	    }
	// Checked last: with the block flag set, queued events are rejected even when every other
	// criterion matches.
	if (match && blockQueuedEvents())
	    {
		if (event.isaQueuedEvent())
		    {
			match = false;
		    }
	    }
	
	if (TWGRas.isTraceALERTS)
	    { 
		if (match)
		    { 
			TWGRas.debug(128L, "EAP_TRACE      filter match: " + getName());
		    } 
		else
		    { 
			TWGRas.debug(128L, "EAP_TRACE      filter did NOT match:" + getName());
		    } 
	    } 
	
	return match;
    }

    //--------------------------------------------------------------------------
    // Gets and sets
    //--------------------------------------------------------------------------

    /** Returns the qualifiers of the event type at the given index,
     * or null if the index is out of range.
     */
    public String[] tokenizeEventType(int index)
    {
	if ((types.length == 0) || (index < 0) || (index > types.length-1))
	    {
		return null;
	    }
	return types[index].getQualifiers();
    }

    /**
     * The array getters return the internal arrays, so changing their contents changes this
     * filter.
     */
    public String getServerTimeZone()  { return serverZone; }
    public int[][] getTimeRanges()    { return timeRanges; }
    public int[][] getConsoleTimeRanges()    { return timeRange2; }
    public short[] getSeverities()    { return severities; }
    public int[] getStates()	{ return states; }
    /**
     * Builds a new array of the type strings, so changes to it do not reach the filter.
     */
    public String[] getTypes() 
    { 
	String[] strTypes = new String[types.length];
	for (int i = 0; i < types.length; i++)
	    {
		strTypes[i] = types[i].getType();
	    }
	return strTypes;
    }
    public FilterEventType[] getEventTypes() { return types; }
    public String[] getSenderNames() { return senderNames; }
    
    static boolean filterDeleted(byte[] buf)
    {

	// Read handle structure size
	int sizeOfSuper = IntelByteBuffer.ReadLONG(buf, 0);
	int flag = IntelByteBuffer.ReadSHORT(buf, sizeOfSuper + OFF_FLAGS);
	return (flag & FLAGS_FILTER_DELETED) == FLAGS_FILTER_DELETED;
    }
    public boolean isDeleted()
    {
	if ((flags & FLAGS_FILTER_DELETED) == FLAGS_FILTER_DELETED)
	    { 
		return true;
	    }
	return false;
    }
    public boolean blockQueuedEvents()
    {
	if ((flags & FLAGS_BLOCK_QUEUED_EVENTS) == FLAGS_BLOCK_QUEUED_EVENTS)
	    { 
		return true;
	    }
	return false;
    }    

    public short getFlags() { return flags; }
    public short getVersion() { return version; }
    public String getBundleName() { return bundleName; }
    public String getName(Locale locale)
    {
        // Uses the filter name as the key into the shared bundle named by bundleName. A missing
        // bundle or key prints a message and falls back to the plain name, as does a null
        // bundleName.
        String str = null;
        if (bundleName != null)
        {
            try
            {
                MultiLocaleBundle bundle = MultiLocaleBundle.getSharedBundle(bundleName);
                try
                {
                    str = bundle.getString(locale, getName());
                }
                catch (MissingResourceException e)
                {
                    System.out.println("String keyword " + getName() + " was not found in " + bundleName);
                }
            }
            catch (MissingResourceException e)
            {
                System.out.println("Bundle " + bundleName + " was not found");
            }
        }
        if (str == null)
            str = getName();
        
        return str;
    }
    public void setServerTimeZone(String id)
    {
	serverZone = id;
    }

    public void setTimeRanges(int[][] ranges)
    {
	// Null becomes an empty array; any other array is stored by reference, not copied. The same
	// holds for the other array setters.
	if (ranges != null)
	    { 
		timeRanges = ranges; 
	    } 
	else
	    { 
		timeRanges = new int[0][0]; 
	    } 
    }
	
    public void setConsoleTimeRanges(int[][] ranges)
    {
	if (ranges != null)
	    { 
		timeRange2 = ranges; 
	    } 
	else
	    { 
		timeRange2 = new int[0][0]; 
	    } 
    }
    public void setSeverities(short[] severities)
    {
	if (severities != null)
	    { 
		this.severities = severities;
	    }
	else
	    { 
		this.severities = new short[0];
	    }
    }

    public void setStates(int[] states)
    {
	if (states != null)
	    { 
		this.states = states;
	    }
	else
	    { 
		this.states = new int[0];
	    }
    }
    public void setTypes(String[] types)
    {
	// Each string is tokenized into a new FilterEventType, replacing all existing types along with
	// any details they held.
	if (types != null)
	    {
		this.types = new FilterEventType[types.length];
		for (int i = 0; i < types.length; i++)
		    {
			this.types[i] = new FilterEventType(TWGEventType.tokenizeEventType(types[i]));
		    }
	    }
	else
	    { 
		this.types = new FilterEventType[0];
	    }
    }
    public void setEventTypes(FilterEventType[] types)
    {
	if (types != null)
	    {
		this.types = types;
	    }
	else
	    { 
		this.types = new FilterEventType[0];
	    }
    }
    public void setSenderNames(String[] senderNames)
    {
	if (senderNames != null)
	    { 
		this.senderNames = senderNames;
	    }
	else
	    { 
		this.senderNames = new String[0];
	    }
    }

    private void setFlags(short f)
    {
	flags = f;
    }

    public void setDeleteFlag(boolean bool)
    {
	// Only the deleted bit changes and the other bits keep their values; the cast is needed
	// because | and & widen to int.
	if (bool)
	    { 
		flags = (short)(flags | FLAGS_FILTER_DELETED);
	    } 
	else
	    { 
		flags = (short)(flags & (~FLAGS_FILTER_DELETED));
	    } 
    }
    public void setBlockQueuedEventsFlag(boolean bool)
    {
	if (bool)
	    { 
		flags = (short)(flags | FLAGS_BLOCK_QUEUED_EVENTS);
	    } 
	else
	    { 
		flags = (short)(flags & (~FLAGS_BLOCK_QUEUED_EVENTS));
	    } 
    }
    public void setBundleName(String bundleName)
    {
        this.bundleName = bundleName;
    }
    public void print()
    {
	// Prints the handle first, then the flags, bundle and each non-empty criterion, with
	// severities and categories turned into text by TWGPartialEvent.
	super.print();
	System.out.println("\tLogically deleted  = " + (isDeleted() ? "Yes" : "No"));
	System.out.println("\tBlock queued event = " + (blockQueuedEvents() ? "Yes" : "No"));
	System.out.println("\tResource Bundle    = " + bundleName);

	if (senderNames.length > 0)
	    { 
		for (int i = 0; i < senderNames.length; i++)
		    {
			System.out.println("\tSender name ["+i+"]    = " + senderNames[i]);
		    }
	    }
	if (types.length > 0)
	    { 
		for (int i = 0; i < types.length; i++)
		{
			System.out.println("\tEvent type ["+i+"]");
			types[i].print();
		    }
	    }

	if (severities.length > 0)
	    { 
		for (int i = 0; i < severities.length; i++)
		    {
			System.out.println("\tSeverity ["+i+"]       = " + TWGPartialEvent.toStringSeverity(severities[i]));
		    }
	    }
	if (states.length > 0)
	    { 
		for (int i = 0; i < states.length; i++)
		    {
			System.out.println("\tCategory ["+i+"]       = " + TWGPartialEvent.toStringCategory(states[i]));
		    }
	    }
	if (timeRange2.length > 0)
	{
		String[] days = { "Sunday", "Monday", "Tuesday", "Wednesday",
			      "Thursday", "Friday", "Saturday",
			      "Monday thru Friday", "Saturday and Sunday" };
	    for (int i = 0; i < timeRange2.length; i++)
		    {
		// An end value of 96 is printed as element 0 of the time list. The day value indexes the
		// nine names, where 7 and 8 are the weekday and weekend groups.
		int end = timeRange2[i][2];
			if ( end == 96 )
				end = 0;
			System.out.println("\tDay and time ["+i+"]   = " + days[timeRange2[i][0]] + " " + (new TimeComboBoxModel(15)).getElementAt(timeRange2[i][1])+
			    " - " + (new TimeComboBoxModel(15)).getElementAt(end) + " " + serverZone);
		}
	    }
    }
}
