package com.syrerio.twg.log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UTFDataFormatException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * One message of a {@link TWGLog}.
 * <p>
 * Stored layout (big-endian), the same in the log files and on the wire:
 * <pre>
 *   8  category
 *   4  level (1 the least detail, higher numbers more)
 *   4  correlator (the ID of the system the message is about, or 0)
 *   8  time stamp (milliseconds since 1970)
 *   2  length of the text in modified UTF-8, then the text
 * </pre>
 * A text of the form <code>#bundle:key|arg0|arg1...</code> is a message of a resource bundle
 * (<code>#:key...</code> for the log's own bundle, <code>TWGLogResources</code>), put together in
 * the reader's locale. In the text, <code>[name]</code> stands for the value of the log
 * definition <var>name</var>; a definition value <code>#t=</code><var>milliseconds</var> is a
 * time, shown in the reader's locale.
 */
public class TWGLogMsg
{
	private static final String DEFAULT_BUNDLE = "com.syrerio.twg.log.TWGLogResources";
	private static final int MAX_UTF_LENGTH = 65535;

	private static DateFormat dateFormat =
		DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

	long category = 0L;
	int level = 0;
	int correlator = 0;
	Date timeStamp = null;
	String text = null;

	/**
	 * An empty message, filled in by its maker.
	 */
	public TWGLogMsg()
	{
	}

	/**
	 * A new message, stamped now.
	 */
	TWGLogMsg(String text, long category, int level, int correlator)
	{
		this.text = text;
		this.category = category;
		this.level = level;
		this.correlator = correlator;
		this.timeStamp = new Date();
	}

	/**
	 * Reads the message at the file pointer, leaving the pointer after it. The text is kept as
	 * written.
	 */
	public TWGLogMsg(RandomAccessFile raf) throws IOException
	{
		category = raf.readLong();
		level = raf.readInt();
		correlator = raf.readInt();
		timeStamp = new Date(raf.readLong());
		text = raf.readUTF();
	}

	/**
	 * Reads the next message of the stream (as written by {@link #toByteArray()}) and puts its
	 * text together for the locale.
	 *
	 * @param in the stream
	 * @param locale the reader's locale
	 * @param logDefs the definitions of the log, or null
	 * @exception UTFDataFormatException the stream holds no whole message
	 */
	public TWGLogMsg(InputStream in, Locale locale, Properties logDefs) throws UTFDataFormatException
	{
		byte[] head = new byte[26];
		readFully(in, head);
		category = getLong(head, 0);
		level = getInt(head, 8);
		correlator = getInt(head, 12);
		timeStamp = new Date(getLong(head, 16));
		int utfLength = ((head[24] & 0xff) << 8) | (head[25] & 0xff);
		byte[] utf = new byte[utfLength];
		readFully(in, utf);
		text = resolve(decodeUTF(utf), locale, logDefs);
	}

	private static void readFully(InputStream in, byte[] buf) throws UTFDataFormatException
	{
		int off = 0;
		try
		{
			while (off < buf.length)
			{
				int n = in.read(buf, off, buf.length - off);
				if (n < 0)
					throw new UTFDataFormatException("TWGLogMsg: message cut short");
				off += n;
			}
		}
		catch (UTFDataFormatException e)
		{
			throw e;
		}
		catch (IOException e)
		{
			throw new UTFDataFormatException("TWGLogMsg: " + e);
		}
	}

	private static long getLong(byte[] b, int off)
	{
		return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
	}

	private static int getInt(byte[] b, int off)
	{
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16)
			| ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	/**
	 * Decodes modified UTF-8, as written by <code>DataOutput.writeUTF</code>.
	 */
	private static String decodeUTF(byte[] utf) throws UTFDataFormatException
	{
		StringBuffer sb = new StringBuffer(utf.length);
		int i = 0;
		while (i < utf.length)
		{
			int c = utf[i] & 0xff;
			if (c < 0x80)
			{
				sb.append((char) c);
				i++;
			}
			else if ((c & 0xe0) == 0xc0)
			{
				if (i + 1 >= utf.length || (utf[i + 1] & 0xc0) != 0x80)
					throw new UTFDataFormatException("TWGLogMsg: bad UTF-8 at " + i);
				sb.append((char) (((c & 0x1f) << 6) | (utf[i + 1] & 0x3f)));
				i += 2;
			}
			else if ((c & 0xf0) == 0xe0)
			{
				if (i + 2 >= utf.length || (utf[i + 1] & 0xc0) != 0x80 || (utf[i + 2] & 0xc0) != 0x80)
					throw new UTFDataFormatException("TWGLogMsg: bad UTF-8 at " + i);
				sb.append((char) (((c & 0x0f) << 12) | ((utf[i + 1] & 0x3f) << 6) | (utf[i + 2] & 0x3f)));
				i += 3;
			}
			else
				throw new UTFDataFormatException("TWGLogMsg: bad UTF-8 at " + i);
		}
		return sb.toString();
	}

	/**
	 * Puts a bundle message together and replaces the definition references.
	 */
	static String resolve(String raw, Locale locale, Properties logDefs)
	{
		String s = raw;
		if (s != null && s.startsWith("#") && s.indexOf(':') > 0)
		{
			int colon = s.indexOf(':');
			String bundleName = s.substring(1, colon);
			if (bundleName.length() == 0)
				bundleName = DEFAULT_BUNDLE;
			String rest = s.substring(colon + 1);
			String[] parts = rest.split("\\|", -1);
			try
			{
				ResourceBundle bundle = ResourceBundle.getBundle(bundleName,
					locale == null ? Locale.getDefault() : locale);
				String pattern = bundle.getString(parts[0]);
				Object[] args = new Object[parts.length - 1];
				System.arraycopy(parts, 1, args, 0, args.length);
				s = (args.length == 0) ? pattern : MessageFormat.format(pattern, args);
			}
			catch (MissingResourceException e)
			{
				// no bundle text: show the key and its arguments
				s = rest.replace('|', ' ');
			}
			catch (IllegalArgumentException e)
			{
				s = rest.replace('|', ' ');
			}
		}
		if (s != null && logDefs != null && s.indexOf('[') >= 0)
		{
			StringBuffer out = new StringBuffer(s.length());
			int pos = 0;
			int open;
			while ((open = s.indexOf('[', pos)) >= 0)
			{
				int close = s.indexOf(']', open);
				if (close < 0)
					break;
				String value = logDefs.getProperty(s.substring(open + 1, close));
				out.append(s, pos, open);
				if (value == null)
					out.append(s, open, close + 1);
				else
					out.append(defValue(value, locale));
				pos = close + 1;
			}
			out.append(s.substring(pos));
			s = out.toString();
		}
		return s;
	}

	private static String defValue(String value, Locale locale)
	{
		if (value.startsWith("#t="))
		{
			try
			{
				Date d = new Date(Long.parseLong(value.substring(3)));
				return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM,
					locale == null ? Locale.getDefault() : locale).format(d);
			}
			catch (NumberFormatException e)
			{
				return value;
			}
		}
		return value;
	}

	/**
	 * Sets the date format of {@link #toString()} to the one of the default locale.
	 */
	public static void setDefaultDateFormat()
	{
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
	}

	/**
	 * Moves the file pointer after the message that a reader took last: the message at
	 * <var>offset</var> if it has the time stamp, else (the file changed since) after the last
	 * message of the file with a time stamp at or before it.
	 */
	public static void checkLocation(RandomAccessFile raf, long offset, long timeStamp) throws IOException
	{
		long length = raf.length();
		if (offset >= 0 && offset < length)
		{
			raf.seek(offset);
			try
			{
				TWGLogMsg msg = new TWGLogMsg(raf);
				if (msg.timeStamp.getTime() == timeStamp)
					return;
			}
			catch (IOException e)
			{
				// not a message boundary; search below
			}
		}
		raf.seek(0);
		long pos = 0;
		while (pos < length)
		{
			TWGLogMsg msg = new TWGLogMsg(raf);
			if (msg.timeStamp.getTime() > timeStamp)
				break;
			pos = raf.getFilePointer();
		}
		raf.seek(pos);
	}

	/**
	 * Returns the message in its stored layout.
	 */
	public byte[] toByteArray()
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream(32 + (text == null ? 0 : text.length()));
		DataOutputStream out = new DataOutputStream(buf);
		try
		{
			out.writeLong(category);
			out.writeInt(level);
			out.writeInt(correlator);
			out.writeLong(timeStamp == null ? 0L : timeStamp.getTime());
			out.writeUTF(fitText(text));
			out.flush();
		}
		catch (IOException e)
		{
			// a byte array stream doesn't fail
		}
		return buf.toByteArray();
	}

	/**
	 * Cuts a text whose modified UTF-8 form is too long for the layout.
	 */
	private static String fitText(String s)
	{
		if (s == null)
			return "";
		int bytes = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			bytes += (c >= 0x0001 && c <= 0x007f) ? 1 : (c > 0x07ff ? 3 : 2);
			if (bytes > MAX_UTF_LENGTH)
				return s.substring(0, i);
		}
		return s;
	}

	public long category()
	{
		return category;
	}

	public int level()
	{
		return level;
	}

	public int correlator()
	{
		return correlator;
	}

	public Date timeStamp()
	{
		return timeStamp;
	}

	public String text()
	{
		return text;
	}

	public String toString()
	{
		return (timeStamp == null ? "" : dateFormat.format(timeStamp) + "  ") + (text == null ? "" : text);
	}
}
