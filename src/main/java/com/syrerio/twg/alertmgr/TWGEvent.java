package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An event as the event server hands it to filters, actions and consoles: a base event shown in
 * one locale (the localized type and text template set by TWGPublishManager), and able to put
 * its values into the text of an action with the event data substitution variables:
 * <pre>
 *   &amp;text      the event text              &amp;type      the type, localized
 *   &amp;pgmtype   the type as programs name it &amp;date, &amp;time  date and time of the event
 *   &amp;timestamp the time in ms since 1970    &amp;severity, &amp;category  localized names
 *   &amp;rawsev, &amp;rawcat  the names in upper case English (FATAL ... UNKNOWN, ALERT, RESOLUTION)
 *   &amp;system    the managed object's name   &amp;sender   the sender's name
 *   &amp;group     the group's name            &amp;corr     the correlator
 *   &amp;snduid, &amp;sysuid  the unique ids of the sender and the managed object, in hexadecimal
 *   &amp;slot:id   the value of the event detail id
 *   &amp;sysvar:name  the value of the event system variable name
 * </pre>
 * A variable name ends at the first character that isn't a letter (for slot and sysvar names:
 * not a letter, digit, '_' or '.'); an unknown name is left as it is.
 */
public class TWGEvent extends TWGBaseEvent
{
	private static final int HEADER_SIZE = 16;

	private Locale locale;
	private String localizedTextTemplate;

	/**
	 * The event in its own text locale.
	 */
	public TWGEvent(TWGBaseEvent event)
	{
		super(event);
		if (event instanceof TWGEvent)
		{
			locale = ((TWGEvent)event).locale;
			localizedTextTemplate = ((TWGEvent)event).localizedTextTemplate;
		}
		else
		{
			locale = event.getTextLocale();
		}
	}

	/**
	 * The event to be shown in the locale.
	 */
	public TWGEvent(TWGBaseEvent event, Locale locale)
	{
		this(event);
		this.locale = locale;
	}

	/**
	 * Reads an event at the current offset of the buffer (a whole TWGEvent, or a TWGBaseEvent)
	 * and moves the offset past it.
	 */
	public TWGEvent(IntelByteBuffer buf)
	{
		super(buf, buf.GetOffset());
		int off = buf.GetOffset();
		off += buf.ReadLONG(off);
		off += buf.ReadLONG(off);
		if (off < buf.GetBuffer().length - buf.GetStart())
			off = readLocalData(buf, off);
		else
			locale = getTextLocale();
		buf.SetOffset(off);
	}

	/**
	 * The locale the event is shown in.
	 */
	public Locale getLocale()
	{
		return (locale != null) ? locale : Locale.getDefault();
	}

	/**
	 * Sets the text template in the event's locale, which the text is then made from.
	 */
	public void setLocalizedTextTemplate(String template)
	{
		localizedTextTemplate = template;
	}

	public String getText()
	{
		return formatText((localizedTextTemplate != null) ? localizedTextTemplate : textTemplate);
	}

	// ------------------------------------------------------------------ substitution

	public String expandString(String s)
	{
		return expandString(s, TimeZone.getDefault(), true);
	}

	public String expandString(String s, TimeZone timeZone)
	{
		return expandString(s, timeZone, true);
	}

	/**
	 * Puts the event's values into the variables of the string.
	 *
	 * @param s        the string; null gives null
	 * @param timeZone the time zone of &amp;date and &amp;time
	 * @param localize true to show names (severity, category, type) and dates in the event's
	 *                 locale; false for the program's names and US formats, as event consumers
	 *                 such as TEC servers need
	 */
	public String expandString(String s, TimeZone timeZone, boolean localize)
	{
		if (s == null || s.indexOf('&') < 0)
			return s;
		if (timeZone == null)
			timeZone = TimeZone.getDefault();
		Locale loc = localize ? getLocale() : Locale.US;

		StringBuffer sb = new StringBuffer(s.length() + 32);
		int n = s.length();
		int i = 0;
		while (i < n)
		{
			char c = s.charAt(i);
			if (c != '&')
			{
				sb.append(c);
				i++;
				continue;
			}
			int end = i + 1;
			while (end < n && Character.isLetter(s.charAt(end)))
				end++;
			String name = s.substring(i + 1, end).toLowerCase(Locale.US);
			String value = null;
			if ((name.equals("slot") || name.equals("sysvar")) && end < n && s.charAt(end) == ':')
			{
				int idEnd = end + 1;
				while (idEnd < n && isIdChar(s.charAt(idEnd)))
					idEnd++;
				String id = s.substring(end + 1, idEnd);
				if (id.length() > 0)
				{
					value = name.equals("slot") ? slotValue(id) : sysVarValue(id);
					end = idEnd;
				}
			}
			else
			{
				value = variable(name, timeZone, loc, localize);
			}
			if (value == null)
			{
				sb.append(c);
				i++;
			}
			else
			{
				sb.append(value);
				i = end;
			}
		}
		return sb.toString();
	}

	private static boolean isIdChar(char c)
	{
		return Character.isLetterOrDigit(c) || c == '_' || c == '.';
	}

	private String variable(String name, TimeZone timeZone, Locale loc, boolean localize)
	{
		if (name.equals("text"))
			return getText();
		if (name.equals("type"))
			return localize ? getType() : getUglyType();
		if (name.equals("pgmtype"))
			return getUglyType();
		if (name.equals("date"))
			return format(DateFormat.getDateInstance(DateFormat.SHORT, loc), timeZone);
		if (name.equals("time"))
			return format(DateFormat.getTimeInstance(DateFormat.MEDIUM, loc), timeZone);
		if (name.equals("timestamp"))
			return Long.toString(getDateAsLong());
		if (name.equals("severity"))
			return toStringSeverity(getSeverity(), loc);
		if (name.equals("category"))
			return toStringCategory(getCategory(), loc);
		if (name.equals("rawsev"))
			return toStringSeverity(getSeverity(), Locale.US).toUpperCase(Locale.US);
		if (name.equals("rawcat"))
			return toStringCategory(getCategory(), Locale.US).toUpperCase(Locale.US);
		if (name.equals("system"))
			return text(getManagedObjectName());
		if (name.equals("sender"))
			return text(getSenderName());
		if (name.equals("group"))
			return text(getGroupName());
		if (name.equals("corr"))
			return (getCorrelator() != null) ? getCorrelator().toString() : "";
		if (name.equals("snduid"))
			return hex(getSenderUniqueId());
		if (name.equals("sysuid"))
			return hex(getManagedObjectUniqueId());
		return null;
	}

	private String format(DateFormat df, TimeZone timeZone)
	{
		df.setTimeZone(timeZone);
		return df.format(new Date(getDateAsLong()));
	}

	private static String text(String s)
	{
		return (s != null) ? s : "";
	}

	private static String hex(byte[] b)
	{
		return (b != null) ? IntelByteBuffer.BytesToString(b) : "";
	}

	private String slotValue(String id)
	{
		TWGEventDetail detail = getEventDetail(id);
		if (detail == null)
			return "";
		String value = detail.DataToString();
		return (value != null) ? value : "";
	}

	private static String sysVarValue(String name)
	{
		Object value = TWGEventSysVar.readValue(name);
		return (value != null) ? TWGEventSysVar.valueToString(value) : "";
	}

	// ------------------------------------------------------------------ flat form

	/**
	 * Writes the base event and then LONG overall length, LONG header size (16), LONG offset of
	 * the locale, LONG offset of the localized text template.
	 */
	public IntelByteBuffer toIntelByteBuffer()
	{
		IntelByteBuffer buf = new IntelByteBuffer(sizeOf());
		writeIntelByteBuffer(buf, 0);
		return buf;
	}

	public int sizeOf()
	{
		return super.sizeOf() + sizeOfLocalData();
	}

	public int writeIntelByteBuffer(IntelByteBuffer buf, int off)
	{
		int newOff = super.writeIntelByteBuffer(buf, off);
		return writeLocalData(buf, newOff);
	}

	private int sizeOfLocalData()
	{
		return HEADER_SIZE + sizeOf(locale) + sizeOf(localizedTextTemplate);
	}

	private int writeLocalData(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = sizeOfLocalData();
		int appendOff = HEADER_SIZE;
		buf.WriteLONG(overallLen);
		buf.WriteLONG(HEADER_SIZE);
		appendOff = writeLocale(buf, locale, appendOff);
		appendOff = writeString(buf, localizedTextTemplate, appendOff);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	private int readLocalData(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		locale = readLocale(buf);
		localizedTextTemplate = readString(buf);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}
}
