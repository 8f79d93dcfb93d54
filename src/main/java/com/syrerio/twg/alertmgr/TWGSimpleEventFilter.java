package com.syrerio.twg.alertmgr;

import com.syrerio.twg.guilibs.TimeComboBoxModel;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.log.TWGRas;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class for filtering events.<br>
 * The following filter criteria is available:<br>
 * <br>
 * Allow specified user defined system variables<br>
 * Allow specified time range<br>
 * Allow specified severities<br>
 * Allow specified event types<br>
 * Allow specified sender names<br>
 * Block queued events<br>
 * @see com.syrerio.twg.alertmgr.TWGEventFilter
 * @see com.syrerio.twg.alertmgr.TWGSimpleEventFilterAdapter
 * @see com.syrerio.twg.libs.IntelByteBuffer
 * @see com.syrerio.twg.alertmgr.TWGBaseEvent
 * @see com.syrerio.twg.alertmgr.TWGPartialEvent
 * @see java.util.Calendar
 */
public class TWGSimpleEventFilter extends TWGEventFilter implements Cloneable, TWGXMLInterface {
    /**
     * Fully qualified class name of current class.<br>
     */
    public static final String CLASS_NAME = "com.syrerio.twg.alertmgr.TWGSimpleEventFilter";
    /**
     * Fully qualified class name of default filter adapter class to use with this type of filter.<br>
     */
    private static final String DEFAULT_FILTER_ADAPTER_CLASS = "com.syrerio.twg.alertmgr.TWGSimpleEventFilterAdapter";

    private String serverZone;
    private int[][] timeRanges = new int[0][];
    private int[][] timeRange2 = new int[0][];
    private short[] severities = new short[0];
    private int[] states = new int[0];
    // types is an array of FilterEventType
    private FilterEventType[] types = new FilterEventType[0];
    private String[] senderNames = new String[0];
    // sysvars is an array of FilterDetail
    private FilterDetail[] sysvars = new FilterDetail[0];
    private int flags = 0;

    // Flags masks
    private static final int FLAGS_BLOCK_QUEUED_EVENTS = 1;

    private static final int HEADER_LENGTH_V1 = 64;
    private static final int HEADER_LENGTH_V2 = 72;
    public static final String SYSVAR_PREFIX = "SYSVAR:";

    // Text to filter.
    private String filterText = null;

    // Search text case type
    private int filterTextCase = 0;

    // Text filter type
    private int filterTextType = 0;

    public static final int FILTER_TEXT_TYPE_ANYWORD = 0;
    public static final int FILTER_TEXT_TYPE_ALLWORDS = 1;
    public static final int FILTER_TEXT_TYPE_EXACTPHRASE = 2;

    public static final int FILTER_TEXT_TYPE_CASESENSITIVE = 1;
    public static final int FILTER_TEXT_TYPE_CASEINSENSITIVE = 0;
    /**
     * Return a copy of this filter, built with the copy constructor.<br>
     * @return  Object. TWGSimpleEventFilter.<br>
     * @see     java.lang.Cloneable
     */
    public Object clone()
    {
        return new TWGSimpleEventFilter(this);
    } // TWGSimpleEventFilter clone()


    /**
     * Constructor. Instantiates this class, only calling super constructor.<br>
     * @param   n_owner String.<br>
     *          Owner name.<br>
     */
    public TWGSimpleEventFilter(String n_owner)
    {
        super(n_owner);
    } // TWGSimpleEventFilter(String n_owner)

    TWGSimpleEventFilter(TWGEarlyEventFilter n_filter)
    {
        super(n_filter);

        // set flags for block queued events
        setBlockQueuedEventsFlag(n_filter.blockQueuedEvents());

        // The server zone is set before the ranges because matchEvent needs it whenever time
        // ranges are present.
        setServerTimeZone(n_filter.getServerTimeZone());

        // Set up ranges based on information from edf.
        setTimeRanges(n_filter.getTimeRanges());
        setConsoleTimeRanges(n_filter.getConsoleTimeRanges());
        setSeverities(n_filter.getSeverities());
        setStates(n_filter.getStates());
        setEventTypes(n_filter.getEventTypes());
        // Takes the sender names from the early filter.
        setSenderNames(n_filter.getSenderNames());
    } // TWGSimpleEventFilter(TWGEarlyEventFilter n_filter)

    /**
     * Copy constructor. Instantiates this class with values set to n_filter's data members.<br>
     * @param   n_filter TWGSimpleEventFilter.<br>
     *          Filter to copy.<br>
     */
    public TWGSimpleEventFilter(TWGSimpleEventFilter n_filter) {
        // Arrays are copied element by element and event types and sysvars are rebuilt with their
        // copy constructors, so editing the copy never changes the source filter.
        super(n_filter);

        // get boolen value for block queued events
        flags = n_filter.getFlags();

        serverZone = n_filter.getServerTimeZone();

        int[][] srcRanges;

        srcRanges = n_filter.getTimeRanges();
        timeRanges = new int[srcRanges.length][2];
        for(int i = 0; i < srcRanges.length; i++) {
            timeRanges[i][0] = srcRanges[i][0];
            timeRanges[i][1] = srcRanges[i][1];
        }

        srcRanges = n_filter.getConsoleTimeRanges();
        timeRange2 = new int[srcRanges.length][3];
        for(int i = 0; i < srcRanges.length; i++) {
            timeRange2[i][0] = srcRanges[i][0];
            timeRange2[i][1] = srcRanges[i][1];
            timeRange2[i][2] = srcRanges[i][2];
        }

        short[] srcSeverities = n_filter.getSeverities();
        severities = new short[srcSeverities.length];
        for(int i = 0; i < srcSeverities.length; i++) {
            severities[i] = srcSeverities[i];
        }

        filterTextType = n_filter.getFilterTextType();
        filterTextCase = n_filter.getFilterTextCase();
        filterText = n_filter.getFilterText();


        int[] srcStates = n_filter.getStates();
        states = new int[srcStates.length];
        for(int i = 0; i < srcStates.length; i++) {
            states[i] = srcStates[i];
        }

        FilterEventType[] srcTypes = n_filter.getEventTypes();
        types = new FilterEventType[srcTypes.length];
        for (int i = 0; i < srcTypes.length; i++){
            types[i] = new FilterEventType(srcTypes[i]);
        }

        String[] srcSenderNames = n_filter.getSenderNames();
        senderNames = new String[srcSenderNames.length];
        for(int i = 0; i < srcSenderNames.length; i++) {
            senderNames[i] = srcSenderNames[i];
        }


        FilterDetail[] srcSysvars = n_filter.sysvars;
        sysvars = new FilterDetail[srcSysvars.length];
        for (int i = 0; i < srcSysvars.length; i++) {
            sysvars[i] = new FilterDetail(srcSysvars[i]);
        }


    } // TWGSimpleEventFilter(TWGSimpleEventFilter n_filter)


    /**
     * Constructor. Instantiates this class with values set to n_buf's data members.<br>
     * @param   n_buffer IntelByteBuffer.<br>
     *          Buffer to set data member values from.<br>
     * @see     com.syrerio.twg.libs.IntelByteBuffer
     * @see     com.syrerio.twg.libs.IntelByteBuffer#GetOffset()
     * @see     com.syrerio.twg.libs.IntelByteBuffer#SetOffset(int)
     */
    public TWGSimpleEventFilter(IntelByteBuffer n_buffer)
    {
        // Reads from the buffer's current offset and leaves the offset just past this class's
        // block.
        super(n_buffer);

        int offset = n_buffer.GetOffset();
        offset = readLocalData(n_buffer, offset);

        n_buffer.SetOffset(offset);
    } // TWGSimpleEventFilter(IntelByteBuffer n_buffer)


    /**
     * Constructor. Instantiates this class with values set to n_buf's data members.<br>
     * @param   n_buffer IntelByteBuffer.<br>
     *          Buffer to set data member values from.<br>
     * @param   n_offset int.<br>
     *          Offset within n_buf to begin reading data.<br>
     * @see     com.syrerio.twg.libs.IntelByteBuffer
     */
    public TWGSimpleEventFilter(IntelByteBuffer n_buffer, int n_offset) {
        // The superclass data here begins with two length-prefixed blocks; skipping both lengths
        // lands on this class's block.
        super(n_buffer, n_offset);

        int offset = n_offset;
        int length1 = IntelByteBuffer.ReadLONG(n_buffer.GetBuffer(), offset);
        offset += length1;

        int length2 = IntelByteBuffer.ReadLONG(n_buffer.GetBuffer(), offset);
        offset += length2;

        readLocalData(n_buffer, offset);
    } // public TWGSimpleEventFilter(IntelByteBuffer n_buffer, int n_offset)

    // Common code for reading this objects header/data
    private int readLocalData(IntelByteBuffer buf, int offset)
    {
        int initialStart = buf.GetStart();
        int initialOffset = buf.GetOffset();

        buf.SetStart(initialStart + offset);
        buf.SetOffset(0);

        // Header starts with the total length of this block and the header length; the header
        // length decides which optional fields follow.
        int totalLen = buf.ReadLONG();
        int localLen = buf.ReadLONG();

        flags = buf.ReadLONG();
        int zone_off = buf.ReadLONG();

        int range_count = buf.ReadLONG();
        int range_off = buf.ReadLONG();

        int range2_count = buf.ReadLONG();
        int range2_off = buf.ReadLONG();

        int sev_count = buf.ReadLONG();
        int sev_off = buf.ReadLONG();

        int state_count = buf.ReadLONG();
        int state_off = buf.ReadLONG();

        int type_count = buf.ReadLONG();
        int type_off = buf.ReadLONG();

        int sender_count = buf.ReadLONG();
        int sender_off = buf.ReadLONG();

        int sysvar_count = 0;
        int sysvar_off = 0;

        int filter_text_off = 0;
        int filter_text_case_off = 0;     // UNUSED
        int filter_text_type_off = 0;     // UNUSED

        // A header longer than the 64-byte first layout carries the sysvar count and offset;
        // shorter headers leave sysvars empty.
        if (localLen > HEADER_LENGTH_V1) {
            sysvar_count  = buf.ReadLONG();
            sysvar_off = buf.ReadLONG();
        }

        // A header longer than 72 bytes also carries the text filter type, case and offset;
        // otherwise filterText stays as it was and type and case keep their prior values.
        if (localLen > HEADER_LENGTH_V2) {
            filterTextType = buf.ReadSHORT();
            filterTextCase = buf.ReadSHORT();
            filter_text_off = buf.ReadLONG();
        }

        // Counts are checked before any array is allocated, so a negative or oversized count from
        // the buffer throws IllegalArgumentException instead of allocating a huge array.
        range_count = checkCount(buf, range_count, 4 * 2);
        range2_count = checkCount(buf, range2_count, 4 * 3);
        sev_count = checkCount(buf, sev_count, 2);
        state_count = checkCount(buf, state_count, 4);
        // Event types, sender names and sysvars have variable size, so only one byte per element
        // is assumed as the lower bound.
        type_count = checkCount(buf, type_count, 1);
        sender_count = checkCount(buf, sender_count, 1);
        sysvar_count = checkCount(buf, sysvar_count, 1);

        // Every offset read from the header is relative to the block start set above, not to the
        // buffer start.
        if (zone_off > 0) {
            serverZone = buf.ReadCompUnicode(zone_off);
        }

        timeRanges = new int[range_count][2];
        buf.SetOffset(range_off);
        for(int i = 0; i < range_count; i++) {
            timeRanges[i][0] = buf.ReadLONG();   // Start
            timeRanges[i][1] = buf.ReadLONG();   // End
        }

        timeRange2 = new int[range2_count][3];
        buf.SetOffset(range2_off);
        for(int i = 0; i < range2_count; i++) {
            timeRange2[i][0] = buf.ReadLONG();   // Day of Week
            timeRange2[i][1] = buf.ReadLONG();   // Start Time
            timeRange2[i][2] = buf.ReadLONG();   // End Time
        }

        severities = new short[sev_count];
        buf.SetOffset(sev_off);
        for(int i = 0; i < sev_count; i++) {
            severities[i] = buf.ReadSHORT();
        }

        states = new int[state_count];
        buf.SetOffset(state_off);
        for(int i = 0; i < state_count; i++) {
            states[i] = buf.ReadLONG();
        }

        types = new FilterEventType[type_count];
        buf.SetOffset(type_off);
        for(int i = 0; i < type_count; i++) {
            types[i] = new FilterEventType(buf);
        }


        senderNames = new String[sender_count];
        buf.SetOffset(sender_off);
        for(int i = 0; i < sender_count; i++) {
            senderNames[i] = buf.ReadCompUnicode();
        }

        sysvars = new FilterDetail[sysvar_count];
        buf.SetOffset(sysvar_off);

        for(int i = 0; i < sysvar_count; i++) {
            sysvars[i] = new FilterDetail(buf);
        }

        if (filter_text_off > 0) {
            buf.SetOffset(filter_text_off);
            filterText = buf.ReadCompUnicode(filter_text_off);
        }

        // Start and offset are restored so the caller sees the buffer exactly as it was passed in.
        buf.SetStart(initialStart);
        buf.SetOffset(initialOffset);

        // Returns the offset just past this block, using the written total length rather than the
        // bytes actually read, so trailing data added by a later layout is skipped.
        return (offset + totalLen);
    } // int readLocalData(IntelByteBuffer n_buf, int n_offset)

    // Ensure a count read from the buffer fits in the bytes remaining after its start
    private static int checkCount(IntelByteBuffer buf, int count, int minElementSize) {
        // Available bytes are counted from the current start, so the check bounds the whole block,
        // not each offset; long arithmetic keeps count * size from overflowing int.
        long available = (long) buf.GetBuffer().length - buf.GetStart();
        if (count < 0 || (long) count * minElementSize > available) {
            throw new IllegalArgumentException("Invalid element count: " + count);
        }
        return count;
    }

    /**
     * Get size of the header written before the local data.<br>
     * @return  int.<br>
     *          Size of the TWGSimpleEventFilter header in bytes.<br>
     */
    public static int sizeOfHeader() {
        // Always 80 bytes, the largest header layout, so writers always produce the layout that
        // includes sysvars and the text filter fields.
        return 80;
    } // public int sizeOfHeader()


    /**
     * Get size of TWGSimpleEventFilter, not including superclass.<br>
     * @return  int.<br>
     *         Size of TWGSimpleEventFilter, not including superclass, in bytes.<br>
     */
    private int sizeOfLocalData() {
        int cnt = sizeOfHeader();

        if(serverZone != null) {
            cnt += IntelByteBuffer.GetCompUnicodeLength(serverZone);
        }

        // Each time range is two 4-byte ints, each console range three, each severity a 2-byte
        // short, each state a 4-byte int; these must match writeLocalData exactly or the written
        // total length is wrong.
        cnt += timeRanges.length * 4 * 2;
        cnt += timeRange2.length * 4 * 3;
        cnt += severities.length * 2;
        cnt += states.length * 4;

        for (int i = 0; i < types.length; i++){
            cnt += types[i].sizeOfFilterEventType();
        }

        for(int i = 0; i < senderNames.length; i++) {
            cnt += IntelByteBuffer.GetCompUnicodeLength(senderNames[i]);
        }

        for(int i = 0; i < sysvars.length; i++) {
            cnt += sysvars[i].sizeOfFilterDetail();
        }

        // Only the text itself is counted; its type and case shorts live inside the fixed header.
        if (filterText != null)
            cnt += IntelByteBuffer.GetCompUnicodeLength(filterText);

        return cnt;
    } // private int sizeOfLocalData()


    /**
     * Get the size of this instance of TWGSimpleEventFilter, including the superclass members.<br>
     * @return  int.<br>
     *          Size of TWGSimpleEventFilter, including the superclass members, in bytes.<br>
     * @see     com.syrerio.twg.alertmgr.TWGEventFilter#sizeOfEventFilter()
     */
    public int sizeOfSimpleEventFilter() {
        return sizeOfEventFilter() + sizeOfLocalData();
    } // public int sizeOfSimpleEventFilter()


    /**
     * {@inheritDoc}
     */
    public int size()
    {
        return sizeOfSimpleEventFilter();
    } // public int size()


    /**
     * {@inheritDoc}
     */
    public IntelByteBuffer toIntelByteBuffer() {
        IntelByteBuffer buf = new IntelByteBuffer(sizeOfSimpleEventFilter());
        writeIntelByteBuffer(buf);

        return buf;
    } // public IntelByteBuffer toIntelByteBuffer()


    /**
     * {@inheritDoc}
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        int offset = buf.GetOffset();
        offset = writeIntelByteBuffer(buf, offset);

        buf.SetOffset(offset);

        return offset;
    } // public int writeIntelByteBuffer(IntelByteBuffer buf)


    /**
     * {@inheritDoc}
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int offset) {
        offset = super.writeIntelByteBuffer(buf, offset);

        return writeLocalData(buf, offset);
    } // public int writeIntelByteBuffer(IntelByteBuffer buf, int offset)

    // Common code for writing this objects header/data
    private int writeLocalData(IntelByteBuffer buf, int offset) {
        int initialStart = buf.GetStart();
        int initialOffset = buf.GetOffset();

        // Writing mirrors readLocalData: the header goes at offset 0 of this block and variable
        // data is appended after it, each section's offset pointing at var_off.
        buf.SetStart(initialStart + offset);
        buf.SetOffset(0);

        int totalLen = sizeOfLocalData();
        int localLen = sizeOfHeader();

        // Variable data starts right after the fixed header, so the first section lands at byte
        // 80.
        int var_off = localLen;

        buf.WriteLONG(totalLen);
        buf.WriteLONG(localLen);

        buf.WriteLONG(flags);

        if(serverZone != null) {
            buf.WriteLONG(var_off);
            var_off = buf.WriteCompUnicode(serverZone, var_off);
        } else {
            buf.WriteLONG(0);
        }

        // An empty section is written as count 0 and offset 0, which readLocalData turns back into
        // an empty array.
        if(timeRanges.length > 0) {
            buf.WriteLONG(timeRanges.length);
            buf.WriteLONG(var_off);

            for(int i = 0; i < timeRanges.length; i++) {
                var_off = buf.WriteLONG(timeRanges[i][0], var_off);   // start
                var_off = buf.WriteLONG(timeRanges[i][1], var_off);   // end
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if(timeRange2.length > 0) {
            buf.WriteLONG(timeRange2.length);
            buf.WriteLONG(var_off);

            for(int i = 0; i < timeRange2.length; i++) {
                var_off = buf.WriteLONG(timeRange2[i][0], var_off);   // day of week
                var_off = buf.WriteLONG(timeRange2[i][1], var_off);   // start
                var_off = buf.WriteLONG(timeRange2[i][2], var_off);   // end
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if(severities.length > 0) {
            buf.WriteLONG(severities.length);
            buf.WriteLONG(var_off);
            for(int i = 0; i < severities.length; i++) {
                var_off = buf.WriteSHORT(severities[i], var_off);
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if(states.length > 0) {
            buf.WriteLONG(states.length);
            buf.WriteLONG(var_off);
            for(int i = 0; i < states.length; i++) {
                var_off = buf.WriteLONG(states[i], var_off);
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if(types.length > 0) {
            buf.WriteLONG(types.length);
            buf.WriteLONG(var_off);
            for(int i = 0; i < types.length; i++) {
                var_off = types[i].writeIntelByteBuffer(buf,var_off);
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if(senderNames.length > 0) {
            buf.WriteLONG(senderNames.length);
            buf.WriteLONG(var_off);
            for(int i = 0; i < senderNames.length; i++) {
                var_off = buf.WriteCompUnicode(senderNames[i], var_off);
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        if (sysvars.length > 0) {
            buf.WriteLONG(sysvars.length);
            buf.WriteLONG(var_off);

            for(int i = 0; i < sysvars.length; i++)
                var_off = sysvars[i].writeIntelByteBuffer(buf,var_off);
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        // Type and case are two shorts followed by the offset, 8 bytes in all; the else branch
        // writes one short and one long, 6 bytes.
        if (filterText != null) {
            buf.WriteSHORT(filterTextType);  // 0 - any 1 - all 2 - exact
            buf.WriteSHORT(filterTextCase);  // 1 - case sensitive 0 -not sensitive

            buf.WriteLONG(var_off);
            var_off = buf.WriteCompUnicode(filterText,var_off);
        }
        else {
            buf.WriteSHORT(0);
            buf.WriteLONG(0);
        }

        buf.SetStart(initialStart);
        buf.SetOffset(initialOffset);

        // Returns the offset just past this block, calculated from sizeOfLocalData rather than
        // var_off, so the size methods must agree with what is written.
        return (offset + totalLen);
    } // writeLocalData(IntelByteBuffer buf, int offset)


    /**
     * {@inheritDoc}
     */
    public String getDefaultFilterAdapter() {
        return (DEFAULT_FILTER_ADAPTER_CLASS);
    } // public String getDefaultFilterAdapter()


    /**
     * Match a specified event to this instance of TWGSimpleEventFilter data values.<br>
     * @param   event TWGPartialEvent.<br>
     *          Event to match against this instance of TWGSimpleEventFilter.<br>
     * @return  boolean.<br>
     *          Did the specified event match this instance of TWGSimpleEventFilter.<br>
     * @see     com.syrerio.twg.alertmgr.TWGBaseEvent
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#getCategory()
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#getDate()
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#getSeverity()
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#isaQueuedEvent()
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#getUglyType()
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#getSenderName()
     */
    public boolean matchEvent(TWGPartialEvent event) {
        // Every criterion is optional: an empty array or null text skips that check, and the event
        // must pass every criterion that is set.
        boolean match = true;
        TWGEvent ev = null;

        if(event instanceof TWGEvent)
            ev = (TWGEvent) event;
        // Base events are wrapped so their values can expand '&' references in sysvar ids; other
        // partial events leave ev null and ids stay unexpanded.
        if (event instanceof TWGBaseEvent)
            ev = new TWGEvent((TWGBaseEvent) event);

        if(match && (sysvars.length > 0)) {
            boolean allsysvars = true;

            for(int j = 0; allsysvars && (j < sysvars.length); j++) {
                TWGEventDetail det;

                // A sysvar with no values is ignored rather than treated as a failed match.
                if (sysvars[j].getNumDetailValues() > 0) {
                    String id = sysvars[j].getId();

                    // check for variables that need expanding
                    if ((id.indexOf('&') >= 0) && (ev != null)) {
                        id = ev.expandString(id);
                    }

                    // read value of sysvar
                    Object curval = TWGEventSysVar.readValue(id);
                    // TODO what if this is a string and the filter is addressing an index in the string?

                    // Determine what type of value was returned and create appropriate EventDetail.
                    int type = TWGEventSysVar.getSysVarType(id);

                    // When the variable has no current value, the filter's own data type is used
                    // so the detail can still be compared.
                    if (curval == null)  // use type
                        type = sysvars[j].getDataType();

                    // The detail keeps the unexpanded id, so matching compares against the name
                    // stored in the filter.
                    det = new TWGEventDetail(sysvars[j].getId(), type, curval);
                    if (sysvars[j].matchEventDetail(det)) {
                        continue;
                    }
                    allsysvars = false;
                    break;
                }
            }
            if (allsysvars == false)
                match = false;
        }

        if(match && (timeRanges.length > 0)) {
            // Convert the event's time into a minute of the week number starting with Sunday.
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
            cal.setTime(event.getDate());

            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);

            int minOfWeek = (dayOfWeek - 1) * (24 * 60) + hourOfDay * 60 + minute;

            // Adds one hour while the server zone is in daylight time; with no server zone set no
            // adjustment is made.
            if(serverZone != null && TimeZone.getTimeZone(serverZone).inDaylightTime(event.getDate()))
                minOfWeek += 60;

            boolean found = false;
            for(int i = 0; i < timeRanges.length; i++) {
                // Both range ends are inclusive.
                if((timeRanges[i][0] <= minOfWeek) && (minOfWeek <= timeRanges[i][1])) {
                    found = true;
                    break;
                }
            }
            if(!found) {
                match = false;
            }
        }


        if(match && (severities.length > 0)) {
            boolean found = false;
            for(int i = 0; i < severities.length; i++) {
                if(event.getSeverity() == severities[i]) {
                    found = true;
                    break;
                }
            }
            if(!found)
                match = false;
        }

        if(match && (states.length > 0)) {
            boolean found = false;
            for(int i = 0; i < states.length; i++) {
                if(event.getCategory() == states[i]) {
                    found = true;
                    break;
                }
            }
            if(!found)
                match = false;
        }

        if(match && (types.length > 0)) {
            boolean found = false;

            // A dot is added to both sides so a filter type only matches whole dotted segments;
            // type "A.B" matches event "A.B.C" but not "A.BC".
            String eventType = event.getUglyType() +".";

            for(int i = 0; i < types.length; i++) {
                if (eventType.startsWith(types[i].getType()+".")){
                    //Process filter comparison on qualifiers
                    //return true and do event detail comparison as well
                    if (types[i].getNumDetails() == 0) {
                        found = true;
                        break;
                    }

                    // Only base events carry details, so a type that needs details cannot match
                    // any other event, and the search stops at the first type with a matching
                    // prefix.
                    if (!( event instanceof TWGBaseEvent)) {
                        break;
                    }

                    TWGBaseEvent baseEvent = (TWGBaseEvent)event;

                    boolean allDetail = true;

                    for (int j = 0; j < types[i].getNumDetails(); j++){

                        FilterDetail filterDetail = types[i].getDetail(j);

                        TWGEventDetail eventDetail = null;

                        // Filter details with no values are skipped and do not block a match.
                        if (filterDetail.getNumDetailValues() <= 0)
                            continue;

                        for (int k = 0; k < baseEvent.getNumDetails(); k++) {
                            eventDetail = baseEvent.getEventDetail(k);

                            if (filterDetail.getId().equals(eventDetail.getId()))
                                break;

                            eventDetail = null;
                        }

                        // An event without the detail is still compared, using a null value of the
                        // filter's data type, so the filter detail decides whether absence
                        // matches.
                        if (eventDetail == null)
                            eventDetail = new TWGEventDetail(filterDetail.getId(), filterDetail.getDataType(), null);

                        if (filterDetail.matchEventDetail(eventDetail)) {
                            continue;
                        }

                        allDetail = false;
                        break;
                    }

                    if (allDetail == true)
                    {
                        found = true;
                        break;
                    }

                }
            }

            if(!found)
                match = false;
        }

        if(match && (senderNames.length > 0)) {
            boolean found = false;
            for(int i = 0; found == false && i < senderNames.length; i++) {
                // Sender names are compared exactly and with case; an event with a null sender
                // never matches a sender list.
                if(event.getSenderName() != null && event.getSenderName().equals(senderNames[i])) {
                    found = true;
                    break;
                }
            }
            if(!found)
                match = false;
        }

        if (match && blockQueuedEvents()) {
            if (event.isaQueuedEvent()) {
                match = false;
            }
        }

        // Event text must be non-null when a text filter is set, since every branch calls methods
        // on it; an unknown text type leaves found false and rejects the event.
        if (match && filterText != null) {
            boolean found = false;
            String eventText = event.getText();
            StringTokenizer st;

            switch(filterTextType) {
                case FILTER_TEXT_TYPE_ANYWORD:
                    // Words are split on spaces only; a text made only of spaces yields no words,
                    // so any-word fails and all-words passes.
                    st = new StringTokenizer(filterText, " ");

                    found = false;

                    while (st.hasMoreElements()){
                        String element = (String) st.nextElement();

                        if(filterTextCase == FILTER_TEXT_TYPE_CASESENSITIVE) {
                            if (eventText.indexOf(element) != -1) {
                                TWGRas.debug(128L, "XXX Case sensitive - anyword - true : event text : " + eventText + " element : " + element);
                                found = true;
                                break;
                            }
                            else
                                TWGRas.debug(128L, "XXX Case sensitive - anyword - false : event text : " + eventText + " element : " + element);


                        }
                        else {
                            if(indexOfIgnoreCase(eventText, element)) {
                                TWGRas.debug(128L, "XXX Case in-sensitive - anyword - true : event text : " + eventText + " element : " + element);
                                found = true;
                                break;
                            }
                            else
                                TWGRas.debug(128L, "XXX Case in-sensitive - anyword - false : event text : " + eventText + " element : " + element);
                        }
                    }
                    break;
                case FILTER_TEXT_TYPE_ALLWORDS:
                    st = new StringTokenizer(filterText, " ");

                    // All-words starts true and turns false at the first word missing from the
                    // event text.
                    found = true;
                    while (st.hasMoreElements()){
                        String element = (String) st.nextElement();
                        if(filterTextCase == FILTER_TEXT_TYPE_CASESENSITIVE) {
                            if (eventText.indexOf(element) == -1) {
                                TWGRas.debug(128L, "XXX Case sensitive - allword - false : event text : " + eventText + " element : " + element);
                                found = false;
                                break;
                            }
                            else {
                                TWGRas.debug(128L, "XXX Case sensitive - allword - true : event text : " + eventText + " element : " + element);
                                found = true;
                            }
                        }
                        else {
                            if (!indexOfIgnoreCase(eventText, element)) {
                                TWGRas.debug(128L, "XXX Case insensitive - allword - false : event text : " + eventText + " element : " + element);
                                found = false;
                                break;
                            }
                            else {
                                TWGRas.debug(128L, "XXX Case insensitive - allword - true : event text : " + eventText + " element : " + element);
                                found = true;
                            }
                        }
                    }
                    break;
                // Exact phrase compares the whole event text, not a substring.
                case FILTER_TEXT_TYPE_EXACTPHRASE:
                    found = false;
                    if(filterTextCase == FILTER_TEXT_TYPE_CASESENSITIVE) {
                        if (eventText.equals(filterText)) {
                            found = true;
                            break;
                        }
                        else {
                            found = false;
                            break;
                        }
                    }
                    else {
                        if (eventText.equalsIgnoreCase(filterText)) {
                            found = true;
                            break;
                        }
                        else {
                            found = false;
                            break;
                        }
                    }
            }

            if(!found)
                match = false;
        }

        TWGRas.debug(128L,"TWGSimpleEventFilter.matchEvent: match="+match);
        return match;
    } // public boolean matchEvent(TWGPartialEvent event)


    /**
     * Returns whether small occurs in big, ignoring case, by upper-casing both with the default
     * locale.
     */
    private boolean indexOfIgnoreCase(String big, String small)
    {

        String bigupper=big.toUpperCase();
        String smallupper = small.toUpperCase();

        TWGRas.debug(128L,"Big : " + bigupper);
        TWGRas.debug(128L,"Small : " + smallupper);

        if (bigupper.indexOf(smallupper) != -1)    {
            TWGRas.debug(128L,"Return true");
            return(true);
        }
        else {
            TWGRas.debug(128L,"return false");
            return(false);
        }
    }

     /**
      * {@inheritDoc}
      */
    public String[] tokenizeEventType(int index)
    {
        if(types.length == 0)
            return(null);
        // Returns null both when no types are set and when the index is outside the array.
        if((index < 0) || (index > (types.length - 1)))
            return(null);

        return types[index].getQualifiers();
    } // public String[] tokenizeEventType(int index)


    /**
     * Get the time zone of the server this filter is used against.<br>
     * @return  String.<br>
     *          Time zone of server filter is used against.<br>
     */
    public String getServerTimeZone()
    {
        return(serverZone);
    } // public String getServerTimeZone()


    /**
     * Get the ranges of times a filter is active for.<br>
     * @return  2D int array.<br>
     *          Ranges of times a filter is active for.<br>
     */
    public int[][] getTimeRanges() {
        // Returns the internal array itself, so changes made by the caller change this filter.
        return timeRanges;
    } // public int[][] getTimeRanges()



    /**
     * Get the ranges of times the Console is active for.<br>
     * @return  2D int array.<br>
     *          Ranges of times the Console is active for.<br>
     */
    public int[][] getConsoleTimeRanges() {
        return timeRange2;
    } // public int[][] getConsoleTimeRanges()


    /**
     * Get the severities this filter is active for.<br>
     * @return  short array.<br>
     *          Severities a filter is active for.<br>
     */
    public short[] getSeverities() {
        return severities;
    } // public short[] getSeverities()

    /**
     * Get the Filter Text.
     * @return  String
     *          String of text in the filter message 
     */

    public String getFilterText() {
        return filterText;
    }

    /**
     * Get the type of search case. In case sensitive or case in-sensitive 
     * @return  int value of FilterTextCase in the filter. 
     */
    public int getFilterTextCase() {
        return filterTextCase;
    }    

    /**
     * Get the searchtext type. Match any word, all words or exact phrase 
     * @return   int value of searchText type
     */
    public int getFilterTextType() {
        return filterTextType;
    }    

    /**
     * Get the states of this filter is active for.<br>
     * @return  int array.<br>
     *          States this filter is active for.<br>
     */
    public int[] getStates() {
        return states;
    } // public int[] getStates()


    /**
     * Get the type names filter is active for.<br>
     * @return  String array.<br>
     *          *Type names filter is active for.<br>
     */
    public String[] getTypes()
    {
      String[] strTypes = new String[types.length];
      for (int i = 0; i < types.length; i++) {
			strTypes[i] = types[i].getType();
      }
      return strTypes;
    } // public String[] getTypes()

    /**
     * Get the FilterEventTypes filter is active for.<br>
     * @return  FilterEventType array.<br>
     *          *Type names filter is active for.<br>
     */

    public FilterEventType[] getEventTypes()
    {
        return(types);
    } // public FilterEventType[] getEventTypes()




    /**
     * Get the array of FilterDetail.<br>
     * @return  FilterDetail array.<br>
     *          The system variables of this filter.<br>
     */
    public FilterDetail[] getSysVars() {
        return (sysvars);
    } // public FilterDetail[] getSysVars()


    /**
     * Get the sender names this filter is active for.<br>
     * @return  String array.<br>
     *          Sender names this filter is active for.<br>
     */
    public String[] getSenderNames() {
        return senderNames;
    } // public String[] getSenderNames()


    /**
     * Get the true/false value for block queued events.<br>
     * @return  boolean.<br>
     *          True indicates block queued events.<br>
     *          False indicates not block queued events.<br>
     */
    public boolean blockQueuedEvents() {
        if((flags & FLAGS_BLOCK_QUEUED_EVENTS) == FLAGS_BLOCK_QUEUED_EVENTS) {
            return true;
        } else {
            return false;
        }
    } // public boolean blockQueuedEvents()


    /**
     * Get the data memeber for flags as an int.<br>
     * @return  int.<br>
     *          Data member for flags.<br>
     */
    public int getFlags() {
        return flags;
    } // public int getFlags()


    /**
     * Set the server time zone to the specified value.<br>
     * @param   id String.<br>
     *          New server time zone.<br>
     * @see     com.syrerio.twg.alertmgr.TWGSimpleEventFilter#setTimeRanges(int[][])
     */
    public void setServerTimeZone(String id) {
        this.serverZone = id;
    } // public void setServerTimeZone(String id)


    /**
     * Set the list of time ranges.<br>
     * If null is passed an empty 2D int array is created.<br>
     * @param   ranges int[][].<br>
     *          List of time ranges filter is active for.<br>
     */
    public void setTimeRanges(int[][] ranges) {
        if(ranges != null) {
            // The given array is kept without copying; later changes by the caller show up in this
            // filter.
            timeRanges = ranges;
        } else {
            timeRanges = new int[0][0];
        }
    } // public void setTimeRanges(int[][] ranges)


    /**
     * Set the list of Console Time ranges.<br>
     * If null is passed an empty 2D int array is created.<br>
     * @param   ranges int[][].<br>
     *          List of time ranges filter is active for.<br>
     */
    public void setConsoleTimeRanges(int[][] ranges) {
        if(ranges != null) {
            timeRange2 = ranges;
        } else {
            timeRange2 = new int[0][0];
        }
    } // public void setConsoleTimeRanges(int[][] ranges)


    /**
     * Set the list of severities.<br>
     * If null is passed and empty short array is created.<br>
     * @param   severities short[].<br>
     *          List of severities filter is active for.<br>
     */
    public void setSeverities(short[] severities) {
        if(severities != null) {
            this.severities = severities;
        } else {
            this.severities = new short[0];
        }
    } // public void setSeverities(short[] severities)

    /**
     * Set the filter text
     * @param   filterText String of to match the events against.
     */
    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    /**
     * Set the type of search case - case sensitive or case in-sensitive
     * @param   int filterTextCase : case of the search text
     */
    public void setFilterTextCase(int filterTextCase) {
        this.filterTextCase = filterTextCase;
    }    

    /**
     * Set the type of search text - Matches any word, all word or exact phrase
     * @param   int filterTextType : type of search text 
     */
    public void setFilterTextType(int filterTextType) {
        this.filterTextType = filterTextType;
    }

    /**
     * Set the list of states.<br>
     * If null is passed and empty int array is created.<br>
     * @param   states int[].<br>
     *          A list of state names the filter is active for.<br>
     */
    public void setStates(int[] states) {
        if(states != null) {
            this.states = states;
        } else {
            this.states = new int[0];
        }
    } // public void setStates(int[] states)


    /**
     * Set the list of types.<br>
     * If null is passed and empty string array is created.<br>
     * @param   types String[]<br>
     *          A list of type names the filter is active for.<br>
     * @see     com.syrerio.twg.alertmgr.TWGEventType
     */

    public void setTypes(String[] types)
	{
		if (types != null)
		{
			this.types = new FilterEventType[types.length];
			for (int i = 0; i < types.length; i++) {
				// Each type name is split into qualifiers, and the resulting types have no
				// details.
				this.types[i] = new FilterEventType(TWGEventType.tokenizeEventType(types[i]));
			}
		} else {
			this.types = new FilterEventType[0];
		}
	} // public void setTypes(String[] types)


    /**
     * Set the list of types.<br>
     * If null is passed and empty string array is created.<br>
     * @param   types FilterEventType[]<br>
     *          A list of typ both qualifiers and detials the filter is active for.<br>
     * @see     com.syrerio.twg.alertmgr.TWGEventType
     */


    public void setEventTypes(FilterEventType[] types)
    {
        if (types != null)
            this.types = types;
        else
            this.types = new FilterEventType[0];

    } // public void setEventTypes(FilterEventType[] types)


    /**
     * Shallow copies the FilterDetail[]. Called with <code>null</code> is just creates a 0 length one.<br>
     * @param   sys_vars FilterDetail[].<br>
     *          A list of sysvars the filter is active for.<br>
     */
    public void setSysVars(FilterDetail[] sys_vars)
    {
		if (sys_vars != null) {
			sysvars = new FilterDetail[sys_vars.length];
			// Only the array is new; the FilterDetail objects are shared with the caller.
			System.arraycopy(sys_vars, 0, sysvars, 0, sys_vars.length);
		} else {
			sysvars = new FilterDetail[0];
		}
    } // public void setSysVars(FilterDetail[] sys_vars)


    /**
     * Set the list of sender names.<br>
     * If null is passed and empty string array is created.<br>
     * @param   senderNames String[]<br>
     *          A list of sender names the filter is active for.<br>
     */
    public void setSenderNames(String[] senderNames)
    {
		if (senderNames != null) {
			this.senderNames = senderNames;
		} else {
			this.senderNames = new String[0];
		}
    } // public void setSenderNames(String[] senderNames)


    /**
     * Set the flags value.<br>
     * @param   f int.<br>
     *          A interger value for all flag values.<br>
     */
    private void setFlags(int f) {
        flags = f;
    } // private void setFlags(int f)


    /**
     * Set the flag for block queued events.<br>
     * If true is passed the flag is set, if passed false the flag is unset.<br>
     * @param   bool boolean.<br>
     *          True indicates the flag is to be set, false indicates the flag is to be unset.<br>
     */
    public void setBlockQueuedEventsFlag(boolean bool) {
        if(bool) {
            // Only the block-queued bit changes; other bits in flags are kept.
            flags |= FLAGS_BLOCK_QUEUED_EVENTS;
        } else {
            flags &= ~FLAGS_BLOCK_QUEUED_EVENTS;
        }
    } // public void setBlockQueuedEventsFlag(boolean bool)

    /**
     * Write this filter to a DOM XML element.<br>
     * @param   Element Contains instace of XML DOM.<br>
     * @return  Element holding this filter's data.<br>
     */
    public Element writeXML(Element element, Locale locale) {
        //Create the filter document
        Document doc = element.getOwnerDocument();
        Element subelement = null;
        ResourceBundle rb = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);

        Element filterElement = super.writeXML(element, locale);

        System.out.println("Generating Event Types.....");
        if(types.length > 0)
			 {
			    for(int i = 0; i < types.length; i++) {
				 Element filterEvtType = types[i].writeXML(element, locale);
			    	 filterElement.appendChild(filterEvtType);
			    }
			 }

        System.out.println("Generating sender name....");
        if(senderNames.length > 0) {
            for(int i = 0; i < senderNames.length; i++) {
                System.out.println("\tSender name [" + i + "]    = " + senderNames[i]);
                subelement = doc.createElement("TWGEventSenderName");
                subelement.setAttribute("Sender", senderNames[i]);
                subelement.setAttribute("Title", rb.getString("EventmgrSenderName"));
                filterElement.appendChild(subelement);
            }
        }

        System.out.println("Generating Sys Variables....");
        if(sysvars.length > 0) {
            Element tempelement1 = doc.createElement("TWGEventSysVars");
            for(int i = 0; i < sysvars.length; i++) {
                System.out.println("\tSystem vars [" + i + "]");
                sysvars[i].print();
                subelement = sysvars[i].writeXML(tempelement1, locale);
                subelement.setAttribute("Title", rb.getString("EventmgrSysVars"));
                tempelement1.appendChild(subelement);
            }
            filterElement.appendChild(tempelement1);
        }

        System.out.println("Generating Severity.....");
        if(severities.length > 0) {
            for(int i = 0; i < severities.length; i++) {
                String severity = TWGPartialEvent.toStringSeverity(severities[i], locale);
       				TWGRas.debug(128L,"Severity here.mmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm.." +severity+"nnnnnnnnnnnnnnnnnnnnn"+locale.toString());
                subelement = doc.createElement("TWGEventSeverity");
                subelement.setAttribute("Severity", severity);
                subelement.setAttribute("Title", rb.getString("EventmgrSeverity"));
                filterElement.appendChild(subelement);
            }
        }

        System.out.println("Generating Category.....");
        if(states.length > 0) {
            for(int i = 0; i < states.length; i++) {
                System.out.println("\tCategory [" + i + "]       = " + TWGPartialEvent.toStringCategory(states[i]));
                String category = TWGPartialEvent.toStringCategory(states[i], locale);
                subelement = doc.createElement("TWGEventCategory");
                subelement.setAttribute("Type", category);
                subelement.setAttribute("Title", rb.getString("EventmgrState"));
                filterElement.appendChild(subelement);
            }
        }

        System.out.println("Generating DayTime.....");
        if(timeRange2.length > 0) {
            // The day value indexes this array, so 0 to 6 are single days, 7 is Monday to Friday
            // and 8 is the weekend; any other value throws.
            String[] weeks  = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday",	"Monday thru Friday", "Saturday and Sunday" };
            for(int i = 0; i < timeRange2.length; i++) {
                int end = timeRange2[i][2];
                // An end slot of 96, midnight at the close of the day with 15-minute slots, is
                // shown as slot 0.
                if( end == (24 * 4)) {
                    end = 0;
                }
                System.out.println("\tDay and time [" + i + "]   = " + weeks[timeRange2[i][0]] + " " + (new TimeComboBoxModel(15)).getElementAt(timeRange2[i][1]) + " - " + (new TimeComboBoxModel(15)).getElementAt(end) + " " + serverZone);
                String dayTime = weeks[timeRange2[i][0]] + " " + (new TimeComboBoxModel(15)).getElementAt(timeRange2[i][1]) + " - " + (new TimeComboBoxModel(15)).getElementAt(end) + " " + serverZone;
                subelement = doc.createElement("TWGEventDayTime");
                subelement.setAttribute("DayTime", dayTime);
                subelement.setAttribute("Title", rb.getString("EventmgrDayTime"));
                filterElement.appendChild(subelement);
            }
        }
        return filterElement;
    }

    /**
     * Unknown types are shown as an empty string.
     */
    private String toStringFilterTextType(int textType) {
        switch (textType) {
            case FILTER_TEXT_TYPE_ANYWORD: return(new String("Any Word"));
            case FILTER_TEXT_TYPE_ALLWORDS: return(new String("All Words"));
            case FILTER_TEXT_TYPE_EXACTPHRASE: return(new String("Exact Phrase"));
            default: break;
        }
        return("");
    }

    /**
     * Any value other than the case-sensitive constant is shown as case insensitive, matching how
     * matchEvent treats it.
     */
    private String toStringFilterTextCase(int textCase) {
        if (textCase == FILTER_TEXT_TYPE_CASESENSITIVE)
            return(new String("Case Sensitive"));
        return(new String("Case InSensitive"));
    }


    /**
     * Print data memebers of this class, calls superclass's print function.<br>
     * @see     com.syrerio.twg.alertmgr.TWGEventFilter#print()
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#toStringSeverity(short)
     * @see     com.syrerio.twg.alertmgr.TWGPartialEvent#toStringCategory(int)
     */
    public void print() {
        super.print();

        System.out.println("\tBlock queued event = " + (blockQueuedEvents() ? "Yes" : "No"));

        for(int i = 0; i < senderNames.length; i++) {
            System.out.println("\tSender name [" + i + "]    = " + senderNames[i]);
        }

        for(int i = 0; i < types.length; i++) {
            System.out.println("\tEvent type [" + i + "]");
            types[i].print();
        }

        for(int i = 0; i < sysvars.length; i++) {
            System.out.println("\tSystem variable [" + i + "]");
            sysvars[i].print();
        }

        for(int i = 0; i < severities.length; i++) {
            System.out.println("\tSeverity [" + i + "]       = " + TWGPartialEvent.toStringSeverity(severities[i]));
        }

        for(int i = 0; i < states.length; i++) {
            System.out.println("\tCategory [" + i + "]       = " + TWGPartialEvent.toStringCategory(states[i]));
        }

        System.out.println("\tFilterText                 = " + filterText);
        System.out.println("\tFilterTextType             = " + toStringFilterTextType(filterTextType));
        System.out.println("\tFilterTextCase             = " + toStringFilterTextCase(filterTextCase));


        String[] weeks = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Monday thru Friday", "Saturday and Sunday" };

        for(int i = 0; i < timeRange2.length; i++) {
            int end = timeRange2[i][2];
            if(end == (24 * 4)) {
                end = 0;
            }
            System.out.println("\tDay and time [" + i + "]   = " + weeks[timeRange2[i][0]] + " " + (new TimeComboBoxModel(15)).getElementAt(timeRange2[i][1]) + " - " + (new TimeComboBoxModel(15)).getElementAt(end) + " " + serverZone);
        }

    } // public void print()

} // public class TWGSimpleEventFilter
