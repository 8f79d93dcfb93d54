package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Locale;

/**
 * One record of the publish-by-locale data store: the text of a keyword (an event type, a detail
 * label or reference, a text template) in one locale, with the version it was published under and
 * the logical delete flag.
 */
public class LocaleStringWithKey
{
	private String keyword;
	private Locale locale;
	private String localeSpecificString;
	private int version;
	private boolean logicalDelete = false;

	public LocaleStringWithKey(String keyword, Locale locale, String localeSpecificString, int version)
	{
		this.keyword = keyword;
		this.locale = locale;
		this.localeSpecificString = localeSpecificString;
		this.version = version;
	}

	/**
	 * Reads a record at the current offset of the buffer and moves the offset past it.
	 */
	public LocaleStringWithKey(IntelByteBuffer buf)
	{
		int newOff = readLocaleStringWithKey(buf, buf.GetOffset());
		buf.SetOffset(newOff);
	}

	private int readLocaleStringWithKey(IntelByteBuffer buf, int off)
	{
		int savedStart = buf.GetStart();
		int savedOffset = buf.GetOffset();
		buf.SetStart(savedStart + off);
		buf.SetOffset(0);

		int overallLen = buf.ReadLONG();
		buf.ReadLONG(); // header size
		version = buf.ReadLONG();
		logicalDelete = (buf.ReadSHORT() != 0);
		keyword = TWGPartialEvent.readString(buf);
		locale = TWGPartialEvent.readLocale(buf);
		localeSpecificString = TWGPartialEvent.readString(buf);

		buf.SetStart(savedStart);
		buf.SetOffset(savedOffset);
		return off + overallLen;
	}

	/**
	 * Writes the record:
	 * <pre>
	 *   LONG overall length, LONG header size (26), LONG version, SHORT logical delete flag,
	 *   LONG offset of the keyword, LONG offset of the locale, LONG offset of the text,
	 *   keyword (compressed Unicode), locale (ASCIIZ), text (compressed Unicode)
	 * </pre>
	 */
	public IntelByteBuffer toIntelByteBuffer()
	{
		int overallLen = sizeOfLocaleStringWithKey();
		IntelByteBuffer buf = new IntelByteBuffer(overallLen);
		buf.WriteLONG(overallLen);
		buf.WriteLONG(sizeOfHdr());
		buf.WriteLONG(version);
		buf.WriteSHORT(logicalDelete ? 1 : 0);
		int appendOff = sizeOfHdr();
		appendOff = TWGPartialEvent.writeString(buf, keyword, appendOff);
		appendOff = TWGPartialEvent.writeLocale(buf, locale, appendOff);
		TWGPartialEvent.writeString(buf, localeSpecificString, appendOff);
		buf.SetOffset(0);
		return buf;
	}

	private static int sizeOfHdr()
	{
		return 26;
	}

	private int sizeOfLocaleStringWithKey()
	{
		return sizeOfHdr() + TWGPartialEvent.sizeOf(keyword) + TWGPartialEvent.sizeOf(locale)
			+ TWGPartialEvent.sizeOf(localeSpecificString);
	}

	public String getKeyword()
	{
		return keyword;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public String getLocaleSpecificString()
	{
		return localeSpecificString;
	}

	public int getVersion()
	{
		return version;
	}

	public boolean isLogicallyDeleted()
	{
		return logicalDelete;
	}

	public void setLogicalDeleteFlag(boolean flag)
	{
		logicalDelete = flag;
	}

	public void print()
	{
		System.out.println("\tKeyword       = " + keyword);
		System.out.println("\tLocale        = " + TWGLocale.toString(locale));
		System.out.println("\tText          = " + localeSpecificString);
		System.out.println("\tVersion       = " + version);
		System.out.println("\tDeleted       = " + logicalDelete);
	}
}
