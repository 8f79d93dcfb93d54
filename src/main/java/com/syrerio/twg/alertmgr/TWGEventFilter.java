package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.GlobalUniqueID;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongKeyTable;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.log.TWGRas;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The abstract base class of event filter classes used as part of the
 * alert manager, which can be used to select particular events from
 * the streams of events arriving at the event manager.
 * <p>
 * Filters can be matched against events by invoking the
 * {@link #matchEvent} method.
 * <p>
 * Filters can be constructed from a {@link TWGEarlyEventFilter}
 * (which is derived from {@link TWGEventFilterHandle}).
 *
 * @see TWGEventFilterHandle
 * @see TWGEventFilterManager
 * @see TWGXMLInterface
 * @see TWGEarlyEventFilter
 */
public abstract class TWGEventFilter
    extends TWGEventFilterHandle
    implements Cloneable, TWGXMLInterface
{
    //
    // Offset definitions
    //
    private static final int OFF_BASE_FLAGS = 0x08;

    private static final int VERSION_01_HEADER_LEN = 0x10;

    //
    // Local flag definitions
    //
    private static final int FLAGS_DELETED_FILTER  = 0x0001;
    private static final int FLAGS_MODIFIED_FILTER = 0x0002;

    /**
	 * <a id="baseFlags"></a>Base flags field.
	 */
    private int baseFlags = 0;

    /**
	 * The bundle name which holds the resource strings used
	 * for the filter's printable descriptive name.
	 */
    private String bundleName;

    /**
	 * The globally unique ID of this filter.
	 */
    private GlobalUniqueID uniqueId;

    /**
	 * The date and time (in ms) the filter has last been modified.
	 */
    private long updateStamp;

    /**
	 * The list of users of the filter.
	 */
    private LongKeyTable useList = new LongKeyTable();

    /**
     * Returns a copy of this filter.
     */
    public abstract Object clone();

    /**
     * Returns the size of this filter.
     */
    public abstract int size();

    /**
     * Determines if a specified event matches this filter, overridden by
     * all subclasses of the abstract TWGEventFilter base class.
     *
     * @param event The TWGPartialEvent being checked for a filter match
     */
    public abstract boolean matchEvent(TWGPartialEvent event);

    /**
     * Returns the name of the default filter adapter for this filter.
     * By default this is null.  Filter types which want to support
     * adapter creation of instances of themselves can do so by
     * overriding this method.
     *
     * @return The default filter adapter for this kind of filter, or
     * null if not implemented
     */
    public String getDefaultFilterAdapter() {
	return null;
    }

    /**
     * An internal method used to call matchEvent() outside of the package,
     * allowing possible TRACE logging of the result.
     */
    boolean matchEvent_(TWGPartialEvent event) {
        // Every external match goes through here so a trace line can record the outcome.
        boolean b = matchEvent(event);
        writeRasLog(b);

        return b;
    }

    /**
     * Constructs a new event filter with the given name, and the default
     * empty list of usage filters passed in.
     * @param name event filter's printable name
     */
    public TWGEventFilter(String name) {
        super(name);

        baseFlags = 0;

        uniqueId = null;
        updateStamp = 0;

        useList = new LongKeyTable();
    }

    /**
     * Constructs a new event filter with the given name, and the default
     * empty list of usage filters passed in.  In addition, the event filter's
     * resource bundle is defined if a bundle name is passed in.
     * @param nameKey event filter's name keyword, or a printable name
     * @param bundleName event filter's resource bundle (used for display)
     */
    public TWGEventFilter(String nameKey, String bundleName) {
        super(nameKey);

        this.bundleName = bundleName;

        baseFlags = 0;

        uniqueId = null;
        updateStamp = 0;

        useList = new LongKeyTable();
    }

    /**
     * Reads in a filter from an early filter object.  Note that the handle
     * part of this class is set from the earlyFilter in this constructor,
     * along with the deleted flag and bundle name, but the actual filter
     * part of this class is NOT constructed, leaving that up to the subclasses.
	 * @param	earlyFilter		Early filter from which to construct
     */
    TWGEventFilter(TWGEarlyEventFilter earlyFilter) {
        super(earlyFilter);

        // The class name is set to TWGSimpleEventFilter whatever the subclass, so an early filter
        // always restores as that type.
        setObjectClassName("com.syrerio.twg.alertmgr.TWGSimpleEventFilter");
        setDeleteFlag(earlyFilter.isDeleted());

        bundleName = earlyFilter.getBundleName();

        uniqueId = null;
        updateStamp = 0;

        useList = new LongKeyTable();
    }

    /**
     * Constructs a new event filter as a copy of the given one.
     * It is expected that this copy constructor will be called by all
     * copy constructors in all derived filter classes, to copy
     * the common properties into the new filter.
     * @param filter TWGEventFilter to be copied
     */
    public TWGEventFilter(TWGEventFilter filter) {
        super(filter);

        baseFlags = filter.getBaseFlags();
        bundleName = filter.getBundleName();

        uniqueId = filter.getUniqueId();
        updateStamp = filter.getUpdateStamp();

        // Each user set is copied so the copy and the original can add or remove users
        // independently; the keys and objects arrays are taken in matching order.
        long keys[] = filter.getUseList().GetAllKeys();
        Object objects[] = filter.getUseList().GetAllObjects();

        for (int i = 0; i < keys.length; i++) {
            useList.InsertObject(keys[i], new LongValueSet((LongValueSet)objects[i]));
        }
    }

    /**
     * Constructs a new event filter from the given byte
     * buffer, at the current position.
     * @param buf IntelByteBuffer to read properties of filter from
     */
    public TWGEventFilter(IntelByteBuffer buf) {
        super(buf);

        int curOff = buf.GetOffset();

        curOff = readLocalData(buf, curOff);

        // Only the buffer-position constructor advances the buffer's offset; the offset form below
        // leaves it untouched.
        buf.SetOffset(curOff);
    }

    /**
     * Constructs a new event filter from the given byte
     * buffer, at the given offset.
     * @param buf IntelByteBuffer to read properties of filter from
     * @param   off     offset in buffer where filter data is located
     */
    public TWGEventFilter(IntelByteBuffer buf, int off) {
        super(buf, off);

        // The handle part begins with its own length, so the local data starts that many bytes
        // past off.
        int sizeOfSuper = IntelByteBuffer.ReadLONG(buf.GetBuffer(), off);

        int curOff = off + sizeOfSuper;

        curOff = readLocalData(buf, curOff);
    }

    /**
     * Common code for reading event filter stuff for constructors which
     * work off of IntelByteBuffers.
     *
     * @param buf IntelByteBuffer to read properties of filter from
     * @param curOff offset in buffer where local data begins
     * @return offset in buffer just past end of local data
     */
    private int readLocalData(IntelByteBuffer buf, int curOff)
    {
        // The local block is read with offsets relative to its own start, so the buffer's start is
        // moved to curOff and restored at the end; offsets stored in the header (name, ID, uses)
        // are therefore relative to this block, not to the whole buffer.
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();

        buf.SetStart(savedStart + curOff);
        buf.SetOffset(0);

        // Header layout: total length, header length, flags, name offset, then (in the longer
        // header) ID offset, 64-bit update stamp, use count and use offset, 36 bytes in all;
        // 4+4+4+4+4+8+4+4 = 36.
        int totalLen = buf.ReadLONG();
        int headerLen = buf.ReadLONG();
        baseFlags = buf.ReadLONG();

        int offName = buf.ReadLONG();

        int offId = 0;
        int countUses = 0;
        int offUses = 0;

        // A header of only 0x10 bytes holds just length, header length, flags and name offset; the
        // ID, stamp and use list are read only when the header is longer, so shorter data leaves
        // them at their defaults.
        if (headerLen > VERSION_01_HEADER_LEN) {
            offId = buf.ReadLONG();
            updateStamp = buf.ReadLong64();

            countUses = buf.ReadLONG();
            offUses = buf.ReadLONG();
        }

        // An offset of zero means the field is absent; a real field can never sit at offset zero
        // because the header occupies the start of the block.
        if (offName > 0) {
            bundleName = buf.ReadCompUnicode(offName);
        }

        if (offId > 0) {
            uniqueId = new GlobalUniqueID(buf, offId);
        }

        if (countUses > 0) {
            buf.SetOffset(offUses);

            for (int i = 0; i < countUses; i++) {
                // Each use entry is an 8-byte session key followed by a variable-length value set,
                // so the cursor must advance by the set's own encoded length before the next key.
                long sid = buf.ReadLong64(offUses);
                offUses += 8;

                LongValueSet lvs = buf.ReadLongValueSet(offUses);
                offUses += IntelByteBuffer.GetLongValueSetLength(lvs);

                useList.InsertObject(sid, lvs);
            }
        }

        // Restoring start and offset leaves the caller's view of the buffer as it was; without it
        // later reads by subclasses would be relative to this block.
        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        // The returned position is taken from the stored total length, not from how far reading
        // went, so any bytes past the known fields are skipped rather than misread.
        return curOff + totalLen;
    }

    /**
	 * Returns the size of the header in the event filter, in units
	 * of bytes.
	 * <p>
	 * Note that this means something different from
	 * <code>headerLen</code>, which gives the offset in the
	 * buffer where the data for the elements is located (which
	 * may be bigger to allow for header growth).
     *
     * @return size of header part of buffer
	 */
    public static int sizeOfHeader() {
        // Must equal the bytes written by writeLocalData before nextOff; changing the header
        // fields requires changing this value, or the data offsets will overlap the header.
        return 36;
    }

    /**
     * Returns the size of the local data part of the event filter, in units of
     * bytes.
     *
     * @return size of local data in bytes
     */
    private int sizeOfLocalData() {
        // Must count exactly what writeLocalData emits, because the same value is stored as the
        // total length and used by readers to skip the block.
        int sizeOfEvent = sizeOfHeader();

        if (bundleName != null) {
            sizeOfEvent += IntelByteBuffer.GetCompUnicodeLength(bundleName);
        }

        if (uniqueId != null) {
            sizeOfEvent += uniqueId.sizeOfGlobalUniqueID();
        }

        // Entries are counted whether or not the list is empty; an empty list adds nothing,
        // matching the zero count written later.
        if (useList != null) {
            // iterate across all elements of the useList, marshalling each  (key + set):

            Object objects[] = useList.GetAllObjects();

            for (int i = 0; i < objects.length; i++) {
                sizeOfEvent += (8 + IntelByteBuffer.GetLongValueSetLength((LongValueSet)objects[i]));
            }
        }

        return sizeOfEvent;
    }

    /**
     * Returns the size of the event filter, in units of bytes.
	 * <p>
	 * Note that this means something different from
	 * <code>headerLen</code>, which gives the offset in the
	 * buffer where the data for the elements is located (which
	 * may be bigger to allow for header growth).
	 * <p>
     * An overriding method would call the next higher
     * <code>sizeOfEventFilter()</code> in order to correctly compute
     * the size of the event filter. This individual method, when called, will
     * only provide the size of the base event filter.
     *
     * @return size of event filter in bytes
     */
    public int sizeOfEventFilter() {
        return sizeOfHandle() + sizeOfLocalData();
    }

    /**
     * Writes this filter into a newly allocated byte buffer.
     *
     * @return buffer holding this filter
     */
    public IntelByteBuffer toIntelByteBuffer() {
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfEventFilter());

        writeIntelByteBuffer(buf);

        return buf;
    }

    /**
     * Writes the contents of the filter into the given byte buffer,
     * at the buffer's current offset.
     *
     * @param buf IntelByteBuffer to fill in with properties of this filter
     * @return offset at which to continue modifying the buffer
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf) {
        int curOff = buf.GetOffset();

        curOff = writeIntelByteBuffer(buf, curOff);
        buf.SetOffset(curOff);

        return curOff;
    }

    /**
     * Writes the contents of the filter into the given byte buffer,
     * at the given offset.
     *
     * @param buf IntelByteBuffer to fill in with properties of this filter
     * @param curOff offset in buffer at which to start writing filter
     * @return offset at which to continue modifying the buffer
     */
    public int writeIntelByteBuffer(IntelByteBuffer buf, int curOff) {
        curOff = super.writeIntelByteBuffer(buf, curOff);

        return writeLocalData(buf, curOff);
    }

    /**
     * Common code for writing event filter stuff for methods which
     * work off of IntelByteBuffers.
     *
     * @param buf IntelByteBuffer to read properties of filter to
     * @param curOff offset in buffer where local data begins
     * @return offset in buffer just past end of local data
     */
    private int writeLocalData(IntelByteBuffer buf, int curOff) {
        // save and set the start of the buffer to pick up local offsets
        int savedStart = buf.GetStart();
        int savedOffset = buf.GetOffset();

        buf.SetStart(savedStart + curOff);
        buf.SetOffset(0);

        // save this length for later use within this method
        int totalLen = sizeOfLocalData();

        int headerLen = sizeOfHeader();
        int nextOff = headerLen;

        buf.WriteLONG(totalLen);
        buf.WriteLONG(headerLen);

        buf.WriteLONG(baseFlags);

        // Write out the offsets to the header extension (if any):

        if (bundleName != null) {
            buf.WriteLONG(nextOff);
            nextOff = buf.WriteCompUnicode(bundleName, nextOff);
        } else {
            buf.WriteLONG(0);
        }

        if (uniqueId != null) {
            buf.WriteLONG(nextOff);
            nextOff = uniqueId.writeIntelByteBuffer(buf, nextOff);
        } else {
            buf.WriteLONG(0);
        }

        // The stamp is written at a fixed slot between the ID offset and the use count, so the
        // order of these writes must match readLocalData.
        buf.WriteLong64(updateStamp);

        // An absent or empty use list writes a zero count and zero offset, which readLocalData
        // treats as no uses.
        if ((useList != null) && (useList.Count() > 0)) {
            buf.WriteLONG(useList.Count());
            buf.WriteLONG(nextOff);

            // iterate across all elements of the useList, marshalling each  (key + set):

            long keys[] = useList.GetAllKeys();
            Object objects[] = useList.GetAllObjects();

            for (int i = 0; i < keys.length; i++) {
                // WriteLong64 here returns the offset after the key, while WriteLongValueSet's
                // return is not used, so the set length is added by hand.
                nextOff = buf.WriteLong64(keys[i], nextOff);
                buf.WriteLongValueSet((LongValueSet)objects[i], nextOff);
                nextOff += IntelByteBuffer.GetLongValueSetLength((LongValueSet)objects[i]);
            }
        } else {
            buf.WriteLONG(0);
            buf.WriteLONG(0);
        }

        buf.SetStart(savedStart);
        buf.SetOffset(savedOffset);

        // The caller continues after the local block, whose length was fixed before writing began.
        return curOff + totalLen;
    }

    /**
     * Returns a new event filter corresponding to the specified
     * class name in the filter.
	 * <p>
	 * This class name, needed by Java to create the new event filter,
	 * is expected to correspond to an existing Java class that needs
	 * to be available for loading at the time this filter is
	 * being read.
     *
     * @param buf IntelByteBuffer to read in a new event filter from
     * @return the new filter, or null if it could not be created
     */
    public static TWGEventFilter newEventFilter(IntelByteBuffer buf) {
        Exception excp = null;
        TWGEventFilter newFilter = null;

        // Determine the name of the appropriate Java class necessary
        // to construct the new filter. If the class cannot be found
        // or constructed, the exception is caught and null is returned.

        int offName = buf.ReadLONG(buf.GetOffset() + 26);
        String className = buf.ReadCompUnicode(buf.GetOffset() + offName);

		try {
			// I've already got the class name so I go get the
			// corresponding Java class, which will still have a
			// ClassNotFoundException if not found.
			Class filterClass = Class.forName(className);

			// Now I can get to the constructor (which takes an IntelByteBuffer):
			Class[] cArg = {Class.forName("com.syrerio.twg.libs.IntelByteBuffer")};
			// Only subclasses with a public constructor taking an IntelByteBuffer can be created
			// this way; any other class yields null.
			Constructor filterConstructor = filterClass.getConstructor(cArg);

			// Now I can call the constructor; set up the parms to make it work...
			Object[] parmList = new Object[1];
			parmList[0] = (Object)buf;

			// ...and create a new filter using the object-based constructor.
			newFilter = (TWGEventFilter)filterConstructor.newInstance(parmList);
		} catch (ClassNotFoundException cnfe) {
			excp = cnfe;
		} catch (NoSuchMethodException nsme) {
			excp = nsme;
		} catch (IllegalAccessException iae) {
			excp = iae;
		} catch (InvocationTargetException ite) {
			excp = ite;
		} catch (InstantiationException ie) {
			excp = ie;
		}

		// Failures are only traced, never thrown; callers must check for a null result.
		if (excp != null && TWGRas.isTraceALERTS) {
			TWGRas.debug(128L,
				"TWGEventFilter.newEventFilter(): exception!",
				excp);
		}

        return newFilter;
    }

    /**
     * Returns true if this local filter is marked as deleted.
	 *
	 * @param	buf		Buffer containing filter
	 * @return	true if the filter buffer is marked as deleted
     */
    static boolean filterDeleted(byte buf[])
    {
        // The byte array must start with the handle, whose first 4 bytes give its length; the
        // local flags sit 8 bytes into the local block, after total length and header length.
        int sizeOfSuper = IntelByteBuffer.ReadLONG(buf, 0);
        int flags = IntelByteBuffer.ReadLONG(buf, sizeOfSuper + OFF_BASE_FLAGS);

        return ((flags & FLAGS_DELETED_FILTER) == FLAGS_DELETED_FILTER);
    }

    /**
     * Returns the set of base flags in the event filter.
     *
     * @return values of base flags
     */
    int getBaseFlags() {
        return baseFlags;
    }

    /**
     * Sets the set of base flags in the event filter.
     *
     * @param flags new values of base flags in event filter
     */
    private void setBaseFlags(int flags) {
        baseFlags = flags;
    }

    /**
     * Returns true if this filter is marked as deleted.
     */
    boolean isDeleted() {
        return ((baseFlags & FLAGS_DELETED_FILTER) == FLAGS_DELETED_FILTER);
    }

    /**
     * Turns the deleted flag on or off.
     *
     * @param flag new bit for deleted
     */
    void setDeleteFlag(boolean flag) {
        if (flag) {
            baseFlags = baseFlags | FLAGS_DELETED_FILTER;
        } else {
            baseFlags = baseFlags & ~FLAGS_DELETED_FILTER;
        }
    }

    /**
     * Returns true if this filter has been modified.
     */
    boolean isModified() {
        return ((baseFlags & FLAGS_MODIFIED_FILTER) == FLAGS_MODIFIED_FILTER);
    }

    /**
     * Turns the modified flag on or off.
     *
     * @param flag new bit for modified
     */
    void setModifyFlag(boolean flag) {
        if (flag) {
            baseFlags = baseFlags | FLAGS_MODIFIED_FILTER;
        } else {
            baseFlags = baseFlags & ~FLAGS_MODIFIED_FILTER;
        }
    }

    /**
     * Set the filter to be modified.
     */
    void setModified() {
        baseFlags = baseFlags | FLAGS_MODIFIED_FILTER;
    }

    /**
     * Set the filter to be not modified.
     */
    void setNotModified() {
        baseFlags = baseFlags & ~FLAGS_MODIFIED_FILTER;
    }

    /**
     * Returns the resource bundle name for this event filter.  If a non-null
	 * value is returned, then the returned value is to be used to
     * extract the printable name of the event filter in a locale-specific
     * manner.  If a null value is returned, then the filter is
     * to be displayed using the string returned by the filter's getName()
     * method (from the handle).
     *
     * @return event filter's resource bundle name
     */
    public String getBundleName() {
        return bundleName;
    }

    /**
     * Sets the name of the resource bundle from which the printable
     * representation of this event filter is to be extracted.
     *
     * @param name string name of the resource bundle
     */
    public void setBundleName(String name) {
        bundleName = name;
    }

    /**
     * Gets the filter's printable name for the locale that is passed in.
     *
     * @param   locale  whatever locale is wanted to be used to display
     * the printable name of this event filter.
     * @return  a printable, localized version of the event filter name
     */
    public String getName(Locale locale) {
        if (locale == null) {
            // With no locale the plain name is returned and no bundle is consulted.
            return getName();
        }

		// find the localized name of the object

        String localizedName = null;

		if (bundleName != null)
		{
			try
			{
                MultiLocaleBundle multiLocaleBundle = MultiLocaleBundle.getSharedBundle(bundleName);

				try
				{
					// The filter's name is used as the key into the bundle; if the key or the
					// bundle is missing, the plain name is used instead.
					localizedName = multiLocaleBundle.getString(locale, getName());
				}
				catch (MissingResourceException e)
				{
                    System.out.println("String keyword " + getName() +
						" was not found in " + bundleName);
				}
			}
			catch (MissingResourceException e)
			{
                System.out.println("Bundle " + bundleName
					+ " was not found");
			}
		}

		if (localizedName == null)
		{
			localizedName = getName();
		}

		return localizedName;
    }

    /**
     * Returns the filter's unique ID.
     */
    public GlobalUniqueID getUniqueId() {
        return uniqueId;
    }

    /**
     * Sets the filter's unique ID.
	 *
	 * @param id the new id to use
     */
    void setUniqueId(GlobalUniqueID id) {
        uniqueId = id;
    }

    /**
     * Gets the time (in ms) this filter was last updated.
     *
     * @return update stamp of this filter
     */
    public long getUpdateStamp() {
        return updateStamp;
    }

    /**
     * Sets the time (in ms) this filter was last updated.
     *
     * @param time new update stamp
     */
    void setUpdateStamp(long time) {
        updateStamp = time;
    }

    /**
     * Assigns a new unique ID and update stamp, and clears the modified flag.
     */
    void addUniqueId() {
        // Assigning a new ID counts as a save point, so the modified flag is cleared;
        // updateStamp() instead sets it.
        setUniqueId(new GlobalUniqueID(3));
        setUpdateStamp(System.currentTimeMillis());

        setNotModified();
    }

    /**
     * Update the update stamp.
     */
    void updateStamp() {
        setUpdateStamp(System.currentTimeMillis());
        setModified();
    }

    /**
     * Get the table of users.
     *
     * @return  LongKeyTable list of usage filters applicable to this
     * event filter
     */
    public LongKeyTable getUseList() {
        return useList;
    }

    /**
     * Set the list of users.
     *
     * @param list LongKeyTable list of usage filters applicable to this
     * event filter
     */
    void setUseList(LongKeyTable list) {
        useList = list;
    }

    /**
     * Empty the list of users.
     */
    void emptyUseList() {
        useList.EmptyTable();
    }

    /**
     * Add a user to the list of users of the event filter.
     *
     * @param sid The session ID of the user.
     * @param oid The ID of the user.
     * @return TRUE if the user is successfully added or FALSE.
     */
    boolean addUser(long sid, long oid) {
        LongValueSet set = (LongValueSet)useList.FindObject(sid);

        if (set == null) {
            set = new LongValueSet();
            useList.InsertObject(sid, set);
        }

        // A session gets its set on first use; the result reports whether the ID was newly added.
        return set.InsertValue(oid);
    }

    /**
     * Remove a user from the list of users of the event filter.
     *
     * @param sid The session ID of the user.
     * @param oid The ID of the user.
     * @return TRUE if the user is successfully removed or FALSE.
     */
    boolean removeUser(long sid, long oid) {
        boolean result = false;
        LongValueSet set = (LongValueSet)useList.FindObject(sid);

        if (set != null) {
            result = set.RemoveValue(oid);

            // if we've emptied list for this session,  remove entry mapping sid->LongValueSet

            if (set.Length() == 0) {
                useList.RemoveObject(sid);
            }
        }

        return result;
    }

    /**
     * Tokenize a hierarchical event type name (passed as a string).
     *
     * @param   type String separated by appropriate
     * delimiting characters.
     * @return   String array of tokenized type
     */
    public static String[] tokenizeEventType(String type) {
        return TWGEventType.tokenizeEventType(type);
    }

    /** 
     * Write out an event filter match debug trace, if trace for event manager
     * is turned on.
     *
     * @param match if true, then filter matches event
     */
    void writeRasLog(boolean match) {
        // write debug trace if filter match trace is enabled

        if (TWGRas.isTraceALERTS) {
            TWGRas.debug(128L, "EAP_TRACE      filter "
						+ (match ? "" : "did NOT ") + "match: "
						+ getName()
						+ ", key = "
						+ getKey());
        }
    }

    /**
     * Returns the TWGEventManageProperties class from the properties
     * hash table based on the object class name from that same table.
     *
     * @return   TWGEventManageProperties object found from hash table
     */
    TWGEventManageProperties getProperties() {
        return TWGEventFilterManager.getProperties(getObjectClassName());
    }

    /**
     * Writes this filter as an XML fragment onto the specified XML
     * element.
     *
     * @param	element	XML element to which this should be added
     * @param	locale	Locale for XML fragment to be written in
     */
    public Element writeXML(Element element, Locale locale) {
        Document doc = element.getOwnerDocument();

        Element filterElement = doc.createElement("TWGEventFilter");

        // The raw handle name is written, not the localized one.
        filterElement.setAttribute("TWGEventFilterName", super.getName());

        ResourceBundle bundle = ResourceBundle.getBundle("com.syrerio.twg.alertmgr.TWGEventmgrConsoleBundle", locale);

        filterElement.setAttribute("Title", bundle.getString("EventmgrFilter"));

        String filterType = null;

        TWGEventManageProperties prop = getProperties();

        if (prop != null) {
            filterType = prop.getTitle(locale);
        }

        // With no registered properties or title, the class name is shown as the filter type.
        if (filterType == null) {
            filterType = getObjectClassName();
        }

        Element filterTypeElement = doc.createElement("TWGEventFilterType");

        filterTypeElement.setAttribute("Title", bundle.getString("EventmgrFilterType"));
        filterTypeElement.setAttribute("Type", filterType);
        filterElement.appendChild(filterTypeElement);

        return filterElement;
    }

    /**
     * Print the TWGEventFilter object to standard out.
     */
    public void print() {
        super.print();
        System.out.println("\tLogically deleted  = " + (isDeleted() ? "Yes" : "No"));
        System.out.println("\tModified filter    = " + (isModified() ? "Yes" : "No"));
        if (uniqueId != null) {
            uniqueId.print();
        } else {
            System.out.println("\tGlobalUniqueID     = null");
        }
        System.out.println("\tUpdate stamp       = " + updateStamp);
        System.out.println("\tResource Bundle    = " + bundleName);
	}
}
