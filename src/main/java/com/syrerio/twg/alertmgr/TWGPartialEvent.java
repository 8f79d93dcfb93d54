package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.TWGMessageFormat;

import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The part of an event that lists of events (the event log view, the command line, the filters
 * that need no details) work with: type, severity, category, date, the managed object, group and
 * sender, the text, and the flags. {@link TWGBaseEvent} adds the details and the identities of
 * the objects.
 * <p>
 * The partial block is the first block of an event's flat form, so a partial event can be read
 * from the bytes of a whole event (the event log reads its records that way):
 * <pre>
 *   0 LONG overall length of the block        4 LONG header size (118)
 *   8 SHORT version                          10 SHORT severity
 *  12 LONG category                          16 SHORT flags
 *  18 Long64 date (ms)                       26 Long64 event id
 *  34 Long64 key                             42 Long64 managed object id
 *  50 Long64 group id
 *  58 LONG offset family, LONG number of qualifiers, LONG offset qualifiers,
 *  70 LONG offset localized family, LONG number of replacement qualifiers, LONG offset of them,
 *  82 LONG offsets of the managed object name, group name, sender name, text template,
 *     text keyword, text bundle name, text locale,
 * 110 LONG number of substitution variables, LONG offset of them
 * </pre>
 * Strings are compressed Unicode and the text locale ASCIIZ; offsets are relative to the block,
 * and 0 stands for a null string.
 */
public class TWGPartialEvent
{
	public static final short SEVERITY_CRITICAL = 1;
	public static final short SEVERITY_UNKNOWN = 5;

	public static final int CATEGORY_ALERT = 0;
	public static final int CATEGORY_RESOLUTION = 1;

	/** Resource keys of the severities, by number: 0 fatal, 1 critical, 2 minor, 3 warning, 4 harmless, 5 unknown. */
	private static final String[] SEVERITY_KEYS = {
		"EVENT_SEVERITY_FATAL", "EVENT_SEVERITY_CRITICAL", "EVENT_SEVERITY_MINOR",
		"EVENT_SEVERITY_WARNING", "EVENT_SEVERITY_HARMLESS", "EVENT_SEVERITY_UNKNOWN"
	};
	private static final String[] CATEGORY_KEYS = {
		"EVENT_CATEGORY_ALERT", "EVENT_CATEGORY_RESOLUTION"
	};
	private static final String SEVERITY_BUNDLE = "com.syrerio.twg.alertmgr.TWGEventSeverityBundle";
	private static final String CATEGORY_BUNDLE = "com.syrerio.twg.alertmgr.TWGEventServerBundle";

	static final int FLAG_QUEUED = 0x0001;
	static final int FLAG_FORWARDED = 0x0002;
	static final int FLAG_FAILOVER_COPY = 0x0004;
	static final int FLAG_OUT_OF_BAND = 0x0008;
	static final int FLAG_RESENT = 0x0010;

	private static final int VERSION = 1;
	private static final int HEADER_SIZE = 118;
	private static final int OFF_FAMILY = 58;

	String typeFamily;
	String[] typeQualifiers;
	String localizedTypeFamily;
	String[] replacementQualifiers;
	short severity = SEVERITY_UNKNOWN;
	int category = CATEGORY_ALERT;
	int flags = 0;
	long date;
	long eventId;
	long key;
	long managedObjectId;
	long groupId;
	String managedObjectName;
	String groupName;
	String senderName;
	String textTemplate;
	String textKeyword;
	String textBundleName;
	Locale textLocale;
	Object[] subVars;

	TWGPartialEvent()
	{
	}

	/**
	 * A copy of the partial fields of the event.
	 */
	TWGPartialEvent(TWGPartialEvent e)
	{
		typeFamily = e.typeFamily;
		typeQualifiers = copy(e.typeQualifiers);
		localizedTypeFamily = e.localizedTypeFamily;
		replacementQualifiers = copy(e.replacementQualifiers);
		severity = e.severity;
		category = e.category;
		flags = e.flags;
		date = e.date;
		eventId = e.eventId;
		key = e.key;
		managedObjectId = e.managedObjectId;
		groupId = e.groupId;
		managedObjectName = e.managedObjectName;
		groupName = e.groupName;
		senderName = e.senderName;
		textTemplate = e.textTemplate;
		textKeyword = e.textKeyword;
		textBundleName = e.textBundleName;
		textLocale = e.textLocale;
		subVars = (e.subVars != null) ? e.subVars.clone() : null;
	}

	/**
	 * Reads the partial block at the current offset of the buffer (also from the bytes of a whole
	 * event) and moves the offset past it.
	 */
	public TWGPartialEvent(IntelByteBuffer buf)
	{
		int newOff = readTWGPartialEvent(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	private static String[] copy(String[] a)
	{
		return (a != null) ? a.clone() : null;
	}

	// ------------------------------------------------------------------ severity and category

	public static int getSeverityCount()
	{
		return SEVERITY_KEYS.length;
	}

	public static int getCategoryCount()
	{
		return CATEGORY_KEYS.length;
	}

	/**
	 * The name of the severity in the default locale; the number itself for one that has no name.
	 */
	public static String toStringSeverity(int severity)
	{
		return toStringSeverity(severity, Locale.getDefault());
	}

	public static String toStringSeverity(int severity, Locale locale)
	{
		if (severity < 0 || severity >= SEVERITY_KEYS.length)
			return Integer.toString(severity);
		return getString(SEVERITY_BUNDLE, SEVERITY_KEYS[severity], locale);
	}

	public static String toStringCategory(int category)
	{
		return toStringCategory(category, Locale.getDefault());
	}

	public static String toStringCategory(int category, Locale locale)
	{
		if (category < 0 || category >= CATEGORY_KEYS.length)
			return Integer.toString(category);
		return getString(CATEGORY_BUNDLE, CATEGORY_KEYS[category], locale);
	}

	private static String getString(String bundleName, String key, Locale locale)
	{
		try
		{
			return ResourceBundle.getBundle(bundleName, (locale != null) ? locale : Locale.getDefault()).getString(key);
		}
		catch (MissingResourceException e)
		{
			return key;
		}
	}

	public String toStringSeverity()
	{
		return toStringSeverity(severity);
	}

	public String toStringCategory()
	{
		return toStringCategory(category);
	}

	// ------------------------------------------------------------------ type

	public String getTypeFamily()
	{
		return typeFamily;
	}

	public String[] getTypeQualifiers()
	{
		return typeQualifiers;
	}

	public int getNumTypeQualifiers()
	{
		return (typeQualifiers != null) ? typeQualifiers.length : 0;
	}

	/**
	 * The family followed by the qualifiers.
	 */
	public String[] getTypeArray()
	{
		int n = getNumTypeQualifiers();
		String[] a = new String[n + 1];
		a[0] = typeFamily;
		if (n > 0)
			System.arraycopy(typeQualifiers, 0, a, 1, n);
		return a;
	}

	/**
	 * The type as the program names it: "family.qualifier1.qualifier2...".
	 */
	public String getUglyType()
	{
		return join(typeFamily, typeQualifiers);
	}

	/**
	 * The type as the user sees it: the localized family and qualifiers where they are set, else
	 * the program's names.
	 */
	public String getType()
	{
		String family = (localizedTypeFamily != null) ? localizedTypeFamily : typeFamily;
		String[] quals = (replacementQualifiers != null) ? replacementQualifiers : typeQualifiers;
		return join(family, quals);
	}

	private static String join(String family, String[] quals)
	{
		StringBuffer sb = new StringBuffer();
		if (family != null)
			sb.append(family);
		if (quals != null)
		{
			for (int i = 0; i < quals.length; i++)
			{
				if (sb.length() > 0)
					sb.append('.');
				sb.append(quals[i]);
			}
		}
		return sb.toString();
	}

	public void setLocalizedTypeFamily(String family)
	{
		localizedTypeFamily = family;
	}

	public void setReplacementQualifiers(String[] qualifiers)
	{
		replacementQualifiers = copy(qualifiers);
	}

	/**
	 * Reads the program's type ("family.qualifier...") of an event from its flat form.
	 */
	public static String readEventType(byte[] data)
	{
		int offFamily = IntelByteBuffer.ReadLONG(data, OFF_FAMILY);
		int numQuals = IntelByteBuffer.ReadLONG(data, OFF_FAMILY + 4);
		int offQuals = IntelByteBuffer.ReadLONG(data, OFF_FAMILY + 8);
		String family = (offFamily > 0) ? IntelByteBuffer.ReadCompUnicode(data, offFamily) : null;
		String[] quals = null;
		if (numQuals > 0 && offQuals > 0)
		{
			quals = new String[numQuals];
			for (int i = 0; i < numQuals; i++)
			{
				quals[i] = IntelByteBuffer.ReadCompUnicode(data, offQuals);
				offQuals = IntelByteBuffer.SkipCompUnicode(data, offQuals);
			}
		}
		return join(family, quals);
	}

	// ------------------------------------------------------------------ fields

	public short getSeverity()
	{
		return severity;
	}

	public int getCategory()
	{
		return category;
	}

	public Date getDate()
	{
		return new Date(date);
	}

	public long getDateAsLong()
	{
		return date;
	}

	public long getKey()
	{
		return key;
	}

	/**
	 * Sets the key of the event's record in the event log.
	 */
	public void setKey(long key)
	{
		this.key = key;
	}

	public long getManagedObjectId()
	{
		return managedObjectId;
	}

	public String getManagedObjectName()
	{
		return managedObjectName;
	}

	public long getGroupId()
	{
		return groupId;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public String getSenderName()
	{
		return senderName;
	}

	public boolean isaQueuedEvent()
	{
		return (flags & FLAG_QUEUED) != 0;
	}

	// ------------------------------------------------------------------ text

	public String getTextTemplate()
	{
		return textTemplate;
	}

	public void setTextTemplate(String template)
	{
		textTemplate = template;
	}

	public String getTextKeyword()
	{
		return textKeyword;
	}

	public String getTextBundleName()
	{
		return textBundleName;
	}

	public Locale getTextLocale()
	{
		return textLocale;
	}

	/**
	 * The event text: the text template with the substitution variables put into its "{n}"
	 * places. A template that doesn't fit its variables is returned as it is.
	 */
	public String getText()
	{
		return formatText(textTemplate);
	}

	String formatText(String template)
	{
		if (template == null)
			return "";
		if (subVars == null || subVars.length == 0)
			return template;
		try
		{
			return TWGMessageFormat.format(template, subVars);
		}
		catch (IllegalArgumentException e)
		{
			return template;
		}
	}

	// ------------------------------------------------------------------ flat form

	public IntelByteBuffer toIntelByteBuffer()
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOfTWGPartialEvent());
		writeTWGPartialEvent(buf, 0);
		return buf;
	}

	int writeTWGPartialEvent(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfTWGPartialEvent();
		buf.WriteLONG(overallLen);
		buf.WriteLONG(HEADER_SIZE);
		buf.WriteSHORT(VERSION);
		buf.WriteSHORT(severity);
		buf.WriteLONG(category);
		buf.WriteSHORT(flags);
		buf.WriteLong64(date);
		buf.WriteLong64(eventId);
		buf.WriteLong64(key);
		buf.WriteLong64(managedObjectId);
		buf.WriteLong64(groupId);

		int appendOff = HEADER_SIZE;
		appendOff = writeString(buf, typeFamily, appendOff);
		appendOff = writeStrings(buf, typeQualifiers, appendOff);
		appendOff = writeString(buf, localizedTypeFamily, appendOff);
		appendOff = writeStrings(buf, replacementQualifiers, appendOff);
		appendOff = writeString(buf, managedObjectName, appendOff);
		appendOff = writeString(buf, groupName, appendOff);
		appendOff = writeString(buf, senderName, appendOff);
		appendOff = writeString(buf, textTemplate, appendOff);
		appendOff = writeString(buf, textKeyword, appendOff);
		appendOff = writeString(buf, textBundleName, appendOff);
		appendOff = writeLocale(buf, textLocale, appendOff);
		appendOff = writeStrings(buf, subVarStrings(), appendOff);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	/**
	 * The substitution variables travel as their text.
	 */
	private String[] subVarStrings()
	{
		if (subVars == null)
			return null;
		String[] s = new String[subVars.length];
		for (int i = 0; i < s.length; i++)
			s[i] = (subVars[i] != null) ? subVars[i].toString() : "";
		return s;
	}

	/*
	 * The flat forms of the event server's objects (events, details, actions, event types,
	 * published texts) share this form of a string: a LONG offset in the header, relative to the
	 * block, and the string (compressed Unicode; a locale as ASCIIZ text) in the data part, or
	 * the offset 0 for a null one.
	 */

	/**
	 * Writes the offset of the string at the buffer's offset and the string at appendOff.
	 *
	 * @return the offset just past the string
	 */
	static int writeString(IntelByteBuffer buf, String s, int appendOff)
	{
		if (s == null)
		{
			buf.WriteLONG(0);
			return appendOff;
		}
		buf.WriteLONG(appendOff);
		return buf.WriteCompUnicode(s, appendOff);
	}

	static int writeLocale(IntelByteBuffer buf, Locale locale, int appendOff)
	{
		if (locale == null)
		{
			buf.WriteLONG(0);
			return appendOff;
		}
		buf.WriteLONG(appendOff);
		return buf.WriteASCIIZ(TWGLocale.toString(locale), appendOff);
	}

	private static int writeStrings(IntelByteBuffer buf, String[] a, int appendOff)
	{
		if (a == null)
		{
			buf.WriteLONG(0);
			buf.WriteLONG(0);
			return appendOff;
		}
		buf.WriteLONG(a.length);
		buf.WriteLONG(appendOff);
		for (int i = 0; i < a.length; i++)
			appendOff = buf.WriteCompUnicode((a[i] != null) ? a[i] : "", appendOff);
		return appendOff;
	}

	int sizeOfTWGPartialEvent()
	{
		int size = HEADER_SIZE;
		size += sizeOf(typeFamily);
		size += sizeOf(typeQualifiers);
		size += sizeOf(localizedTypeFamily);
		size += sizeOf(replacementQualifiers);
		size += sizeOf(managedObjectName);
		size += sizeOf(groupName);
		size += sizeOf(senderName);
		size += sizeOf(textTemplate);
		size += sizeOf(textKeyword);
		size += sizeOf(textBundleName);
		size += sizeOf(textLocale);
		size += sizeOf(subVarStrings());
		return size;
	}

	static int sizeOf(String s)
	{
		return (s != null) ? IntelByteBuffer.GetCompUnicodeLength(s) : 0;
	}

	static int sizeOf(Locale locale)
	{
		return (locale != null) ? IntelByteBuffer.GetASCIIZLength(TWGLocale.toString(locale)) : 0;
	}

	private static int sizeOf(String[] a)
	{
		int size = 0;
		if (a != null)
			for (int i = 0; i < a.length; i++)
				size += IntelByteBuffer.GetCompUnicodeLength((a[i] != null) ? a[i] : "");
		return size;
	}

	int readTWGPartialEvent(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		buf.ReadSHORT(); // version
		severity = buf.ReadSHORT();
		category = buf.ReadLONG();
		flags = buf.ReadSHORT() & 0xffff;
		date = buf.ReadLong64();
		eventId = buf.ReadLong64();
		key = buf.ReadLong64();
		managedObjectId = buf.ReadLong64();
		groupId = buf.ReadLong64();
		typeFamily = readString(buf);
		typeQualifiers = readStrings(buf);
		localizedTypeFamily = readString(buf);
		replacementQualifiers = readStrings(buf);
		managedObjectName = readString(buf);
		groupName = readString(buf);
		senderName = readString(buf);
		textTemplate = readString(buf);
		textKeyword = readString(buf);
		textBundleName = readString(buf);
		textLocale = readLocale(buf);
		subVars = readStrings(buf);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	/**
	 * Reads the offset of a string at the buffer's offset, and the string there.
	 */
	static String readString(IntelByteBuffer buf)
	{
		int offString = buf.ReadLONG();
		return (offString > 0) ? buf.ReadCompUnicode(offString) : null;
	}

	static Locale readLocale(IntelByteBuffer buf)
	{
		int offLocale = buf.ReadLONG();
		return (offLocale > 0) ? TWGLocale.toLocale(buf.ReadASCIIZ(offLocale)) : null;
	}

	private static String[] readStrings(IntelByteBuffer buf)
	{
		int num = buf.ReadLONG();
		int offStrings = buf.ReadLONG();
		if (offStrings == 0)
			return null;
		String[] a = new String[num];
		for (int i = 0; i < num; i++)
		{
			a[i] = buf.ReadCompUnicode(offStrings);
			offStrings += IntelByteBuffer.GetCompUnicodeLength(a[i]);
		}
		return a;
	}
}
