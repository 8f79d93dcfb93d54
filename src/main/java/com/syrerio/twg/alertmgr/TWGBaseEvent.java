package com.syrerio.twg.alertmgr;

import com.syrerio.twg.engine.TWGManagedObjectFingerprint;
import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;
import java.util.Vector;

/**
 * An event as it travels from its source to the event server and into the event log: the
 * partial event (type, severity, category, text, objects) with its details (TWGEventDetail), the
 * correlator that ties an alert to its resolution, the unique ids of the managed object and the
 * sender, the fingerprint of the managed object, the sender's path and the ids of child events.
 * <p>
 * Its flat form is the partial block of {@link TWGPartialEvent} followed by this block:
 * <pre>
 *   0 LONG overall length, 4 LONG header size (56), 8 LONG number of details,
 *  12 LONG offset of the details, 16 LONG offset of the correlator,
 *  20 LONG length and 24 LONG offset of the managed object unique id,
 *  28 LONG length and 32 LONG offset of the sender unique id,
 *  36 LONG length and 40 LONG offset of the fingerprint,
 *  44 LONG offset of the sender path, 48 LONG number and 52 LONG offset of the child event ids
 * </pre>
 * and then the data, details packed one after another; offsets are relative to the block.
 */
public class TWGBaseEvent extends TWGPartialEvent
{
	private static final int HEADER_SIZE = 56;

	/** Event ids handed out by {@link #generateEventId()}. */
	private static long lastEventId = 0;

	private Vector details = new Vector();
	private TWGEventCorrelator correlator;
	private byte[] managedObjectUniqueId;
	private byte[] senderUniqueId;
	private TWGManagedObjectFingerprint managedObjectFingerprint;
	private String senderPath;
	private long[] childEventIds;

	// ------------------------------------------------------------------ constructors

	/**
	 * A new event, dated now.
	 *
	 * @param family       the family of the event type, "Director" when null
	 * @param qualifiers   the qualifiers of the event type (dots in them become '_')
	 * @param severity     0 fatal, 1 critical, 2 minor, 3 warning, 4 harmless, 5 unknown
	 * @param managedObjectId the object the event is about
	 * @param senderUniqueId  the unique id of the system that sends the event
	 * @param text         the text template; "{n}" stands for substitution variable n
	 * @param locale       the locale of the text
	 * @param subVars      the substitution variables of the text
	 * @param correlator   ties an alert to its resolution
	 * @param category     0 alert, 1 resolution
	 */
	public TWGBaseEvent(String family, String[] qualifiers, short severity, long managedObjectId,
						byte[] senderUniqueId, String text, Locale locale, Object[] subVars,
						TWGEventCorrelator correlator, int category)
	{
		init(family, qualifiers, severity, text, locale, subVars, correlator, category);
		this.managedObjectId = managedObjectId;
		this.senderUniqueId = senderUniqueId;
	}

	/**
	 * A new event about the object with the unique id (the event server finds the object).
	 */
	public TWGBaseEvent(String family, String[] qualifiers, short severity, byte[] managedObjectUniqueId,
						byte[] senderUniqueId, String text, Locale locale, Object[] subVars,
						TWGEventCorrelator correlator, int category)
	{
		init(family, qualifiers, severity, text, locale, subVars, correlator, category);
		this.managedObjectUniqueId = managedObjectUniqueId;
		this.senderUniqueId = senderUniqueId;
	}

	/**
	 * A new event about an object of a group.
	 */
	public TWGBaseEvent(String family, String[] qualifiers, short severity, long groupId, long managedObjectId,
						byte[] senderUniqueId, String text, Locale locale, Object[] subVars,
						TWGEventCorrelator correlator, int category)
	{
		this(family, qualifiers, severity, managedObjectId, senderUniqueId, text, locale, subVars,
			 correlator, category);
		this.groupId = groupId;
	}

	/**
	 * A copy of the event; details and ids are copied, so changes of the copy don't touch it.
	 */
	public TWGBaseEvent(TWGBaseEvent event)
	{
		super(event);
		int n = event.details.size();
		for (int i = 0; i < n; i++)
			details.addElement(new TWGEventDetail((TWGEventDetail)event.details.elementAt(i)));
		correlator = (event.correlator != null) ? new TWGEventCorrelator(event.correlator) : null;
		managedObjectUniqueId = copy(event.managedObjectUniqueId);
		senderUniqueId = copy(event.senderUniqueId);
		managedObjectFingerprint = event.managedObjectFingerprint;
		senderPath = event.senderPath;
		childEventIds = (event.childEventIds != null) ? event.childEventIds.clone() : null;
	}

	/**
	 * Reads an event at the current offset of the buffer and moves the offset past it.
	 */
	public TWGBaseEvent(IntelByteBuffer buf)
	{
		int newOff = readTWGBaseEvent(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	/**
	 * Reads an event at the offset; the buffer's offset doesn't move.
	 */
	public TWGBaseEvent(IntelByteBuffer buf, int off)
	{
		readTWGBaseEvent(buf, off);
	}

	private void init(String family, String[] qualifiers, short severity, String text, Locale locale,
					  Object[] subVars, TWGEventCorrelator correlator, int category)
	{
		typeFamily = (family != null) ? family : "Director";
		if (qualifiers != null && qualifiers.length > 0)
		{
			typeQualifiers = new String[qualifiers.length];
			for (int i = 0; i < qualifiers.length; i++)
				typeQualifiers[i] = (qualifiers[i] != null) ? qualifiers[i].replace('.', '_') : "";
		}
		this.severity = severity;
		this.textTemplate = text;
		this.textLocale = locale;
		this.subVars = (subVars != null) ? subVars.clone() : null;
		this.correlator = correlator;
		this.category = category;
		this.date = System.currentTimeMillis();
	}

	private static byte[] copy(byte[] b)
	{
		return (b != null) ? b.clone() : null;
	}

	/**
	 * A new event id, unique on this system and increasing.
	 */
	public static synchronized long generateEventId()
	{
		long id = System.currentTimeMillis() << 8;
		if (id <= lastEventId)
			id = lastEventId + 1;
		lastEventId = id;
		return id;
	}

	// ------------------------------------------------------------------ details

	public void addEventDetail(TWGEventDetail detail)
	{
		details.addElement(detail);
	}

	/**
	 * The details, TWGEventDetail objects; the vector of this event itself.
	 */
	public Vector getDetails()
	{
		return details;
	}

	public int getNumDetails()
	{
		return details.size();
	}

	/**
	 * The detail at the index, null when there is none.
	 */
	public TWGEventDetail getEventDetail(int index)
	{
		if (index < 0 || index >= details.size())
			return null;
		return (TWGEventDetail)details.elementAt(index);
	}

	/**
	 * The first detail with the id, null when there is none.
	 */
	public TWGEventDetail getEventDetail(String id)
	{
		for (int i = 0; i < details.size(); i++)
		{
			TWGEventDetail d = (TWGEventDetail)details.elementAt(i);
			if (id.equals(d.getId()))
				return d;
		}
		return null;
	}

	// ------------------------------------------------------------------ text and type

	public Object[] getSubVars()
	{
		return subVars;
	}

	public int getNumSubVars()
	{
		return (subVars != null) ? subVars.length : 0;
	}

	public Object getSubVar(int index)
	{
		return subVars[index];
	}

	public void setTextKeyword(String keyword)
	{
		textKeyword = keyword;
	}

	public void setTextBundleName(String bundleName)
	{
		textBundleName = bundleName;
	}

	/**
	 * Names the resource bundle key of the text template, so the text can be shown in other
	 * locales.
	 */
	public void setTextKeywordAndBundleName(String keyword, String bundleName)
	{
		textKeyword = keyword;
		textBundleName = bundleName;
	}

	public void setSeverity(short severity)
	{
		this.severity = severity;
	}

	// ------------------------------------------------------------------ identities

	public long getEventId()
	{
		return eventId;
	}

	public void setEventId(long eventId)
	{
		this.eventId = eventId;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setManagedObjectId(long id)
	{
		managedObjectId = id;
	}

	public void setManagedObjectName(String name)
	{
		managedObjectName = name;
	}

	public byte[] getManagedObjectUniqueId()
	{
		return managedObjectUniqueId;
	}

	public void setManagedObjectUniqueId(byte[] uid)
	{
		managedObjectUniqueId = uid;
	}

	public TWGManagedObjectFingerprint getManagedObjectFingerprint()
	{
		return managedObjectFingerprint;
	}

	public void setManagedObjectFingerprint(TWGManagedObjectFingerprint fingerprint)
	{
		managedObjectFingerprint = fingerprint;
	}

	public void setGroupId(long id)
	{
		groupId = id;
	}

	public void setGroupName(String name)
	{
		groupName = name;
	}

	public void setSenderName(String name)
	{
		senderName = name;
	}

	public byte[] getSenderUniqueId()
	{
		return senderUniqueId;
	}

	/**
	 * The path (protocol and address) the event came from.
	 */
	public void setSenderPath(String path)
	{
		senderPath = path;
	}

	public TWGEventCorrelator getCorrelator()
	{
		return correlator;
	}

	public void setChildEventIds(long[] ids)
	{
		childEventIds = ids;
	}

	// ------------------------------------------------------------------ flags

	private void setFlag(int flag, boolean on)
	{
		if (on)
			flags |= flag;
		else
			flags &= ~flag;
	}

	/**
	 * Marks the event as one taken from the queue of events waiting for another server.
	 */
	public void setQueuedEvent()
	{
		setFlag(FLAG_QUEUED, true);
	}

	/**
	 * Marks the event as one that another event server forwarded.
	 */
	public void setForwardedEvent()
	{
		setFlag(FLAG_FORWARDED, true);
	}

	public boolean isaForwardedEvent()
	{
		return (flags & FLAG_FORWARDED) != 0;
	}

	/**
	 * Marks the event as the copy a primary server sends its backup server.
	 */
	public void setFailoverCopy(boolean failoverCopy)
	{
		setFlag(FLAG_FAILOVER_COPY, failoverCopy);
	}

	public boolean isaFailoverCopy()
	{
		return (flags & FLAG_FAILOVER_COPY) != 0;
	}

	/**
	 * An out-of-band event comes from outside the agents (its sender id names no managed object).
	 */
	public boolean isanOutOfBandEvent()
	{
		return (flags & FLAG_OUT_OF_BAND) != 0;
	}

	/**
	 * Marks the event as one an action sent again after changing it.
	 */
	public void setResent()
	{
		setFlag(FLAG_RESENT, true);
	}

	public boolean isResent()
	{
		return (flags & FLAG_RESENT) != 0;
	}

	// ------------------------------------------------------------------ flat form

	public IntelByteBuffer toIntelByteBuffer()
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOf());
		writeIntelByteBuffer(buf, 0);
		return buf;
	}

	/**
	 * The size of the event's flat form in bytes.
	 */
	public int sizeOf()
	{
		return sizeOfTWGPartialEvent() + sizeOfTWGBaseEvent();
	}

	/**
	 * Writes the event at the offset.
	 *
	 * @return the offset just past the event
	 */
	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		int newOff = writeTWGPartialEvent(buf, off);
		return writeLocalData(buf, newOff);
	}

	int sizeOfTWGBaseEvent()
	{
		int size = HEADER_SIZE;
		for (int i = 0; i < details.size(); i++)
			size += ((TWGEventDetail)details.elementAt(i)).sizeOfTWGEventDetail();
		if (correlator != null)
			size += correlator.sizeOfTWGEventCorrelator();
		if (managedObjectUniqueId != null)
			size += managedObjectUniqueId.length;
		if (senderUniqueId != null)
			size += senderUniqueId.length;
		if (managedObjectFingerprint != null)
			size += managedObjectFingerprint.sizeOf();
		size += sizeOf(senderPath);
		if (childEventIds != null)
			size += 8 * childEventIds.length;
		return size;
	}

	private int writeLocalData(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfTWGBaseEvent();
		int appendOff = HEADER_SIZE;
		buf.WriteLONG(overallLen);
		buf.WriteLONG(HEADER_SIZE);

		int numDetails = details.size();
		buf.WriteLONG(numDetails);
		if (numDetails > 0)
		{
			buf.WriteLONG(appendOff);
			for (int i = 0; i < numDetails; i++)
				appendOff = ((TWGEventDetail)details.elementAt(i)).writeIntelByteBuffer(buf, appendOff);
		}
		else
		{
			buf.WriteLONG(0);
		}

		if (correlator != null)
		{
			buf.WriteLONG(appendOff);
			appendOff = correlator.writeIntelByteBuffer(buf, appendOff);
		}
		else
		{
			buf.WriteLONG(0);
		}

		appendOff = writeBytes(buf, managedObjectUniqueId, appendOff);
		appendOff = writeBytes(buf, senderUniqueId, appendOff);
		appendOff = writeBytes(buf, (managedObjectFingerprint != null) ? managedObjectFingerprint.toByteArray() : null, appendOff);

		appendOff = writeString(buf, senderPath, appendOff);

		if (childEventIds != null)
		{
			buf.WriteLONG(childEventIds.length);
			buf.WriteLONG(appendOff);
			for (int i = 0; i < childEventIds.length; i++)
				appendOff = buf.WriteLong64(childEventIds[i], appendOff);
		}
		else
		{
			buf.WriteLONG(0);
			buf.WriteLONG(0);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	private static int writeBytes(IntelByteBuffer buf, byte[] b, int appendOff)
	{
		if (b == null)
		{
			buf.WriteLONG(0);
			buf.WriteLONG(0);
			return appendOff;
		}
		buf.WriteLONG(b.length);
		buf.WriteLONG(appendOff);
		return buf.WriteCHARArray(b, appendOff);
	}

	/**
	 * Reads the partial block and this class's block at the offset.
	 *
	 * @return the offset just past the event
	 */
	int readTWGBaseEvent(IntelByteBuffer buf, int off)
	{
		int newOff = readTWGPartialEvent(buf, off);
		return readLocalData(buf, newOff);
	}

	private int readLocalData(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size

		int numDetails = buf.ReadLONG();
		int offDetails = buf.ReadLONG();
		details = new Vector(Math.max(numDetails, 1));
		if (numDetails > 0 && offDetails > 0)
		{
			for (int i = 0; i < numDetails; i++)
			{
				TWGEventDetail detail = new TWGEventDetail(buf, offDetails);
				details.addElement(detail);
				offDetails += detail.sizeOfTWGEventDetail();
			}
		}

		int offCorrelator = buf.ReadLONG();
		correlator = (offCorrelator > 0) ? new TWGEventCorrelator(buf, offCorrelator) : null;

		managedObjectUniqueId = readBytes(buf);
		senderUniqueId = readBytes(buf);
		int lenFingerprint = buf.ReadLONG();
		int offFingerprint = buf.ReadLONG();
		managedObjectFingerprint = null;
		if (lenFingerprint > 0 && offFingerprint > 0)
		{
			IntelByteBuffer fp = new IntelByteBuffer(buf.ReadCHARArray(offFingerprint, lenFingerprint));
			managedObjectFingerprint = TWGManagedObjectFingerprint.restore(fp, 0);
		}

		senderPath = readString(buf);

		int numChildren = buf.ReadLONG();
		int offChildren = buf.ReadLONG();
		childEventIds = null;
		if (offChildren > 0)
		{
			childEventIds = new long[numChildren];
			for (int i = 0; i < numChildren; i++)
				childEventIds[i] = buf.ReadLong64(offChildren + 8 * i);
		}

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	private static byte[] readBytes(IntelByteBuffer buf)
	{
		int len = buf.ReadLONG();
		int offBytes = buf.ReadLONG();
		if (offBytes == 0)
			return null;
		return buf.ReadCHARArray(offBytes, len);
	}

	/**
	 * For debug only.
	 */
	public void print()
	{
		System.out.println("\tEvent type         = " + getUglyType());
		System.out.println("\tEvent id           = " + eventId);
		System.out.println("\tDate               = " + getDate());
		System.out.println("\tSeverity           = " + toStringSeverity());
		System.out.println("\tCategory           = " + toStringCategory());
		System.out.println("\tText               = " + getText());
		System.out.println("\tManaged object     = " + managedObjectName + " (" + managedObjectId + ")");
		System.out.println("\tGroup              = " + groupName + " (" + groupId + ")");
		System.out.println("\tSender             = " + senderName);
		System.out.println("\tCorrelator         = " + correlator);
		for (int i = 0; i < details.size(); i++)
			System.out.println("\tDetail             = " + details.elementAt(i));
	}
}
